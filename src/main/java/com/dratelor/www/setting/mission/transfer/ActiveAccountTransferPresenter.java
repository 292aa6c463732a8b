/*
 * Subscribes to the request observables the transfer screen builds, runs them on the IO scheduler
 * and delivers results on the Android main thread. It then reports each outcome to the view given
 * in the constructor. A transfer success or HTTP error becomes a success or failure callback, and
 * a loaded account model is forwarded for display.
 */
package com.dratelor.www.setting.mission.transfer;

import com.dratelor.www.http.ErrorConsumer;
import com.dratelor.www.setting.mission.model.ActivityAccountModel;
import com.dratelor.www.trade.mode.EntrustVerifyResult;
import com.veldelor.grab.api.api.NoBodyEntity;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import retrofit2.HttpException;

public class ActiveAccountTransferPresenter implements ActiveAccountTransferContract.Presenter {

    private ActiveAccountTransferContract.View view;

    /**
     * The view is held for the presenter's whole life and receives every callback.
     */
    public ActiveAccountTransferPresenter(ActiveAccountTransferContract.View view) {
        this.view = view;
    }

    @Override
    public void loadTransfer(Observable<NoBodyEntity> observable) {
        // On success the empty body is ignored and only the view is told. handleError shows the
        // failure, while handleErrorBody does nothing.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<NoBodyEntity>() {
                               @Override
                               public void accept(NoBodyEntity listData) throws Exception {
                                view.showTransferSuccess();
                               }
                           }, new ErrorConsumer<EntrustVerifyResult>() {
                               @Override
                               public void handleError(HttpException e) {
                                   view.showTransferFail();
                               }

                               @Override
                               public void handleErrorBody(EntrustVerifyResult model) {

                               }
                           }
                );
    }

    @Override
    public void loadActivityAccount(Observable<ActivityAccountModel> observable) {
        // Account data is passed on only when a view is set. Both error hooks are empty, so a
        // failed load leaves the screen without coins.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ActivityAccountModel>() {
                               @Override
                               public void accept(ActivityAccountModel listData) throws Exception {
                                   if (view != null){
                                       view.showActivityAccount(listData);
                                   }
                               }
                           }, new ErrorConsumer<EntrustVerifyResult>() {
                               @Override
                               public void handleError(HttpException e) {

                               }

                               @Override
                               public void handleErrorBody(EntrustVerifyResult model) {

                               }
                           }
                );
    }


}
