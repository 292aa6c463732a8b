/*
 * Contract for one wallet's detail screen, with three loads: coin trade records, financial
 * records, and the single-currency info that goes to showCurrencyInfo together with a currencyId
 * argument. Both record loads take an isLoadMore flag, and the matching view methods receive the
 * model alongside such a flag. The view also offers showNoContent and stopLoadMore callbacks.
 */
package com.dratelor.www.mycapital.presenter;

import com.dratelor.www.mycapital.model.CoinTradeRecordModel;
import com.dratelor.www.mycapital.model.MyWalletFinancialRecordModel;
import com.dratelor.www.mycapital.model.SingleWalletInfoModel;
import com.dratelor.www.util.BaseView;

import io.reactivex.Observable;

public class MyWalletDetailContract {
    public interface View extends BaseView {
        void showCoinRecord(CoinTradeRecordModel model, boolean isLoadMore);
        void showRecord(MyWalletFinancialRecordModel model, boolean isLoadMore);
        void showCurrencyInfo(SingleWalletInfoModel model);
        void showNoContent();
        void stopLoadMore();
    }

    public interface Presenter {
        void loadCoinRecord(Observable<CoinTradeRecordModel> getCoinRecord,
                            boolean isLoadMore);
        void loadRecord(Observable<MyWalletFinancialRecordModel> getRecord,
                        boolean isLoadMore);
        void loadSingleWalletInfo(Observable<SingleWalletInfoModel> getSingleWalletInfo,
                                  int currencyId);
    }
}
