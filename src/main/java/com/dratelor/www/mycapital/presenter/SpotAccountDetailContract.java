/*
 * Defines the view and presenter for one spot-account currency: its details, a record list, and
 * coin-trade records loaded page by page.
 */
package com.dratelor.www.mycapital.presenter;

import com.dratelor.www.home.model.MyCapitalModel;
import com.dratelor.www.mycapital.model.CoinTradeRecordModel;
import com.dratelor.www.mycapital.model.SpotAccountRecordModel;
import com.dratelor.www.util.BaseView;

import io.reactivex.Observable;

import java.util.List;

public class SpotAccountDetailContract {

    public interface View extends BaseView {
        void showRecord(SpotAccountRecordModel model);

        /**
         * isLoadMore is passed through unchanged from loadCoinRecord.
         */
        void showCoinRecord(CoinTradeRecordModel model, boolean isLoadMore);

        void showCurrencyInfo(MyCapitalModel modelEntity);

        void showNoContent();

        void stopLoadMore();
    }

    public interface Presenter {

        /**
         * Unlike loadCoinRecord, this takes no paging flag, and its view callback receives none.
         */
        void loadRecord(Observable<SpotAccountRecordModel> observable);

        void loadSpotAccountDetailInfo(Observable<List<MyCapitalModel>> observable, int currencyId);

        void loadCoinRecord(Observable<CoinTradeRecordModel> observable, boolean isLoadMore);
    }
}
