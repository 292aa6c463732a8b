/*
 * Pairs the commission list screen with its loader: the presenter takes a request observable plus
 * a load-more flag and reports back through the view's list, empty, failure and end-of-list
 * callbacks.
 */
package com.dratelor.www.setting.invite.commission;

import com.dratelor.www.setting.invite.model.InviteCommissionModel;
import com.dratelor.www.setting.invite.model.PageListBean;
import com.dratelor.www.util.BaseView;

import io.reactivex.Observable;

public class InviteCommissionContract {
    public interface View extends BaseView {

        void showCommissionList(PageListBean<InviteCommissionModel> listBean, boolean isLoadMore);

        void showNoContent();

        void stopLoadMore();

        void loadDataFailed();
    }


    public interface Presenter {

        void loadCommission(Observable<PageListBean<InviteCommissionModel>> observable, boolean isLoadMore);

    }

}
