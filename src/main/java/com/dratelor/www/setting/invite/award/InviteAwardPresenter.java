/*
 * Subscribes to request observables passed in by the caller and sends their results to the
 * invite-award view: loadAward handles paged friend lists and loadRemindFriendInfo handles the
 * reminder details. Each call runs the request on the io scheduler and delivers results on the
 * Android main thread, so every view callback happens on the UI thread. The view is set once at
 * construction and null-checked before each callback.
 */
package com.dratelor.www.setting.invite.award;

import com.dratelor.www.http.ErrorConsumer;
import com.dratelor.www.setting.invite.model.InviteFriendModel;
import com.dratelor.www.setting.invite.model.PageListBean;
import com.dratelor.www.setting.invite.model.RemindFriendInfo;
import com.dratelor.www.trade.mode.EntrustVerifyResult;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import retrofit2.HttpException;

public class InviteAwardPresenter implements InviteAwardContract.Presenter {

    /**
     * Checked for null in every callback, though nothing in this class clears it.
     */
    private InviteAwardContract.View view;

    public InviteAwardPresenter(InviteAwardContract.View view) {
        this.view = view;
    }

    @Override
    public void loadAward(Observable<PageListBean<InviteFriendModel>> observable, final boolean isLoadMore) {
        // isLoadMore separates a first-page load from an appended page, and only a first-page load
        // can switch the view to its empty state.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<PageListBean<InviteFriendModel>>() {
                    @Override
                    public void accept(PageListBean<InviteFriendModel> listBean) throws Exception {
                        if (view != null) {
                            view.showAwardList(listBean, isLoadMore);
                            // An empty first page (total 0) shows the empty state after the list
                            // is handed over; a load-more page with total 0 leaves the existing
                            // rows alone.
                            if (!isLoadMore && listBean.getTotal() < 1) {
                                view.showNoContent();
                            }
                        }
                    }
                }, new ErrorConsumer<EntrustVerifyResult>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // loadDataFailed runs for any error, before the parent ErrorConsumer
                        // handling, so the view can clear its loading flag.
                        if (view != null) {
                            view.loadDataFailed();
                        }
                        super.accept(throwable);
                    }

                    @Override
                    public void handleErrorBody(EntrustVerifyResult body) {
                        if (view != null && !isLoadMore) {
                            view.showNoContent();
                        }
                    }

                    @Override
                    public void handleError(HttpException error) {
                        if (view != null && !isLoadMore) {
                            view.showNoContent();
                        }
                    }
                });
    }

    @Override
    public void loadRemindFriendInfo(Observable<RemindFriendInfo> observable) {
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<RemindFriendInfo>() {
                    @Override
                    public void accept(RemindFriendInfo remindFriendInfo) throws Exception {
                        if (view != null) {
                            view.setRemindFriendInfo(remindFriendInfo);
                        }
                    }
                }, new ErrorConsumer<EntrustVerifyResult>() {
                    // Both hooks are empty, so a failed reminder request leaves the view
                    // unchanged.
                    @Override
                    public void handleError(HttpException error) {

                    }

                    @Override
                    public void handleErrorBody(EntrustVerifyResult body) {

                    }
                });
    }

}
