/*
 * Subscribes to a commission page request on the io scheduler and hands the result to the view on
 * the Android main thread. A successful page is passed to the view, and an empty first page also
 * switches the view to its empty state. On error, the view's loading flag is cleared before
 * ErrorConsumer's own handling runs.
 */
package com.dratelor.www.setting.invite.commission;

import com.dratelor.www.http.ErrorConsumer;
import com.dratelor.www.setting.invite.model.InviteCommissionModel;
import com.dratelor.www.setting.invite.model.PageListBean;
import com.dratelor.www.trade.mode.EntrustVerifyResult;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import retrofit2.HttpException;

public class InviteCommissionPresenter implements InviteCommissionContract.Presenter {
    InviteCommissionContract.View view;

    public InviteCommissionPresenter(InviteCommissionContract.View view) {
        this.view = view;
    }

    @Override
    public void loadCommission(Observable<PageListBean<InviteCommissionModel>> observable, final boolean isLoadMore) {
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<PageListBean<InviteCommissionModel>>() {
                    @Override
                    public void accept(PageListBean<InviteCommissionModel> listBean) throws Exception {
                        if (view != null) {
                            view.showCommissionList(listBean, isLoadMore);
                            // The check uses total, not list size: a first page whose total is 0
                            // shows the empty state after showCommissionList has run.
                            if (!isLoadMore && listBean.getTotal() < 1) {
                                view.showNoContent();
                            }
                        }
                    }
                }, new ErrorConsumer<EntrustVerifyResult>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (view != null) {
                            view.loadDataFailed();
                        }
                        super.accept(throwable);
                    }

                    @Override
                    public void handleErrorBody(EntrustVerifyResult body) {
                        // Only first-page failures with an error body show the empty state; a
                        // failed load-more keeps the rows already shown.
                        if (view != null && !isLoadMore) {
                            view.showNoContent();
                        }
                    }

                    // Left empty, so an HTTP error does not switch the view to the empty state,
                    // unlike an error body.
                    @Override
                    public void handleError(HttpException error) {
                    }
                });
    }

}
