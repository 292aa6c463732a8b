/*
 * Declares a Presenter entry point that takes an Observable of record models, and a View with one
 * callback that shows records and one that shows an empty state. The View extends BaseView.
 */
package com.dratelor.www.legalcurrency.presenter;

import com.dratelor.www.legalcurrency.model.LegalCurrencyRecordModel;
import com.dratelor.www.util.BaseView;

import io.reactivex.Observable;

public class LegalCurrencyRecordContract {
    public interface Presenter{
        void legalCurrencyBuy(Observable<LegalCurrencyRecordModel> observable);
    }

    public interface View extends BaseView{
        void showNoRecord();
        void showLegalCurrencyRecord(LegalCurrencyRecordModel model);
    }
}
