/*
 * Pairs a view and a presenter for showing a charge address: the presenter loads a ChargeCoinModel
 * and hands it to View.showAddress.
 */
package com.dratelor.www.mycapital.presenter;

import com.dratelor.www.mycapital.model.ChargeCoinModel;
import com.dratelor.www.util.BaseView;

import io.reactivex.Observable;

public class ChargeCoinContract {
    public interface View extends BaseView {
        void showAddress(ChargeCoinModel chargeCoinModel);
    }

    public interface Presenter{
        void loadChargeAddress(Observable<ChargeCoinModel> getDateObservable);
    }
}
