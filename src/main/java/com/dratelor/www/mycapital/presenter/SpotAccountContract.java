/*
 * Pairs a view that shows spot-account balances or an empty state with a presenter that loads
 * those balances from an observable.
 */
package com.dratelor.www.mycapital.presenter;

import com.dratelor.www.home.model.MyCapitalModel;
import com.dratelor.www.util.BaseView;

import io.reactivex.Observable;

import java.util.List;

public class SpotAccountContract {

    public interface View extends BaseView {

        void showSpotAccountCapital(List<MyCapitalModel> myCapitalModel);

        void showNoContent();
    }

    public interface Presenter {

        void loadSpotAccountBalance(Observable<List<MyCapitalModel>> observable);
    }
}
