/*
 * Runs a caller-built ChargeCoinModel request and passes the result to the view. The endpoint is
 * chosen by the caller; this class only sets the threads and delivers the result.
 */
package com.dratelor.www.mycapital.presenter;

import com.dratelor.www.http.ErrorConsumer;
import com.dratelor.www.mycapital.model.ChargeCoinModel;
import com.dratelor.www.trade.mode.EntrustVerifyResult;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import retrofit2.HttpException;

public class ChargeCoinPresenter implements ChargeCoinContract.Presenter {
    private ChargeCoinContract.View view;

    public ChargeCoinPresenter(ChargeCoinContract.View view) {
        this.view = view;
    }

    @Override
    public void loadChargeAddress(Observable<ChargeCoinModel> getDateObservable) {
        // The request runs on the io scheduler and the result is observed on the Android main
        // thread, so showAddress is called on the main thread.
        getDateObservable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ChargeCoinModel>() {
                    @Override
                    public void accept(ChargeCoinModel chargeCoinModel) throws Exception {
                        view.showAddress(chargeCoinModel);
                    }
                },new ErrorConsumer<EntrustVerifyResult>() {
                    // Both error callbacks are empty, so a failed request reaches no view method
                    // and the screen keeps its previous state.
                    @Override
                    public void handleError(HttpException errorBody) {

                    }

                    @Override
                    public void handleErrorBody(EntrustVerifyResult errorBody) {

                    }
                });
    }
}
