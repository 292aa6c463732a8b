/*
 * Pairs a Presenter with two entry points, each taking an Observable of order-detail models, with
 * a View that offers one display callback per entry point. The View also extends BaseView.
 */
package com.dratelor.www.legalcurrency.presenter;

import com.dratelor.www.legalcurrency.model.LegalCurrencyOrderDetailModel;
import com.dratelor.www.util.BaseView;

import io.reactivex.Observable;

public class LegalCurrencyBuyOrderDetailContract {
    public interface Presenter{
        void legalCurrencyBuy(Observable<LegalCurrencyOrderDetailModel> observable);

        void legalCurrencyOrderDetail(Observable<LegalCurrencyOrderDetailModel> observable);
    }

    public interface View extends BaseView{
        void showBuyView(LegalCurrencyOrderDetailModel model);
        void showOrderDetailView(LegalCurrencyOrderDetailModel model);
    }
}
