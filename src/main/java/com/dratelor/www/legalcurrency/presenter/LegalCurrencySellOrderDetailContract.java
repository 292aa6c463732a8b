/*
 * Declares one Presenter entry point that takes an Observable of order-detail models, and a View
 * that shows the result through showOrderDetailView. The View also extends BaseView.
 */
package com.dratelor.www.legalcurrency.presenter;

import com.dratelor.www.legalcurrency.model.LegalCurrencyOrderDetailModel;
import com.dratelor.www.util.BaseView;

import io.reactivex.Observable;

public class LegalCurrencySellOrderDetailContract {
    public interface Presenter{
        void legalCurrencyOrderDetail(Observable<LegalCurrencyOrderDetailModel> observable);
    }

    public interface View extends BaseView{
        void showOrderDetailView(LegalCurrencyOrderDetailModel model);
    }
}
