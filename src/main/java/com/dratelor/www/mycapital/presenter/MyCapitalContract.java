/*
 * Contract for the capital overview. One presenter method loads wallet balances and the other
 * loads spot account balances, and the view gets each total back as two preformatted strings, one
 * in BTC and one in CNY.
 */
package com.dratelor.www.mycapital.presenter;

import com.dratelor.www.home.model.MyCapitalModel;
import com.dratelor.www.util.BaseView;

import io.reactivex.Observable;

import java.util.List;

public class MyCapitalContract {
    public interface View extends BaseView {
        void showMyWalletCapital(String totalCapitalBTC, String totalCapitalCNY);
        void showSpotAccountCapital(String totalCapitalBTC, String totalCapitalCNY);
    }

    public interface Presenter {
        void loadMyWalletBalance(Observable<List<MyCapitalModel>> getMyCapitalObservable);
        void loadSpotAccountBalance(Observable<List<MyCapitalModel>> getMyCapitalObservable);
    }
}
