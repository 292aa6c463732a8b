/*
 * Pairs the presenter and view interfaces for the entrusted order list. The presenter receives
 * request Observables that the caller has already built, one for a page of orders and one for a
 * cancellation. It reports back only through the view callbacks declared here.
 */
package com.dratelor.www.entrustedmanager.presenter;

import com.dratelor.www.entrustedmanager.model.EntrustedManagerModel;
import com.dratelor.www.mycapital.model.CancelEntrustOrderModel;
import com.dratelor.www.util.BaseView;

import io.reactivex.Observable;

public class EntrustedManagementContract {
    public interface Presenter {
        /**
         * loadMore is false for the first page and true for a page appended below it. On an empty
         * or failed load the presenter uses it to pick showNoContent for the first page or
         * stopLoadMore for a later page.
         */
        void loadEntrustedManagementRecord(Observable<EntrustedManagerModel> observable, boolean loadMore);

        void cancelEntrustedOrder(Observable<CancelEntrustOrderModel> model);
    }

    public interface View extends BaseView {
        /**
         * 显示委托管理记录
         *
         * @param entrustedManagerModel
         */
        void showEntrustedManagementRecord(EntrustedManagerModel entrustedManagerModel, boolean loadMore);

        void stopLoadMore();

        void showNoContent();

        /**
         * Exactly one of these two callbacks runs per cancel request: success when a result
         * arrives, failure on an HTTP error.
         */
        void cancelEntrustedOrderSuccess();

        void cancelEntrustedOrderFail();
    }
}
