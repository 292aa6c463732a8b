/*
 * Pairs the presenter and view interfaces for the entrusted order history list. It has the same
 * loadMore paging contract as the open-order list, but no cancel action.
 */
package com.dratelor.www.entrustedmanager.presenter;

import com.dratelor.www.entrustedmanager.model.EntrustedManagerHistoryModel;
import com.dratelor.www.util.BaseView;

import io.reactivex.Observable;

public class EntrustedManagementHistoryContract {
    public interface Presenter {
        void loadEntrustedManagementHistoryRecord(Observable<EntrustedManagerHistoryModel> observable, boolean loadMore);
    }

    public interface View extends BaseView {
        void showEntrustedManagementHistoryRecord(EntrustedManagerHistoryModel entrustedManagerHistoryModel, boolean loadMore);

        void stopLoadMore();

        void showNoContent();
    }
}
