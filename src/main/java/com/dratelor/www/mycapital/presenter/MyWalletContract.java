/*
 * Contract for the wallet list: the presenter loads a list of MyCapitalModel balances, and the
 * view has showMyWalletCapital for that list plus a separate showNoContent callback.
 */
package com.dratelor.www.mycapital.presenter;

import com.dratelor.www.home.model.MyCapitalModel;
import com.dratelor.www.util.BaseView;

import io.reactivex.Observable;

import java.util.List;

public class MyWalletContract {
    public interface View extends BaseView {
        void showMyWalletCapital(List<MyCapitalModel> capitalModels);
        void showNoContent();
    }

    public interface Presenter {
        void loadMyWalletBalance(Observable<List<MyCapitalModel>> getMyWalletObservable);
    }
}
