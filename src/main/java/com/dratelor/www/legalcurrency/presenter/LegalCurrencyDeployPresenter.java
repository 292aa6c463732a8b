/*
 * Fetches the buy and sell limits model and hands it to the view. legalCurrencyDeploy subscribes
 * to the caller's Observable, runs the upstream on the io scheduler and calls showDeployView on
 * Android's main thread. The view comes from the constructor and is the only state kept.
 */
package com.dratelor.www.legalcurrency.presenter;

import com.dratelor.www.http.ErrorConsumer;
import com.dratelor.www.legalcurrency.model.LegalCurrencyDeployModel;
import com.dratelor.www.trade.mode.EntrustVerifyResult;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import retrofit2.HttpException;

public class LegalCurrencyDeployPresenter implements LegalCurrencyDeployContract.Presenter{
    private LegalCurrencyDeployContract.View view;

    public LegalCurrencyDeployPresenter(LegalCurrencyDeployContract.View view){
        this.view = view;
    }

    @Override
    public void legalCurrencyDeploy(Observable<LegalCurrencyDeployModel> deployModelObservable) {
        // Subscribing here starts the request immediately. observeOn keeps the view call on the
        // main thread.
        deployModelObservable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<LegalCurrencyDeployModel>() {
                    @Override
                    public void accept(LegalCurrencyDeployModel deployModel) throws Exception {
                        view.showDeployView(deployModel);
                    }

                }, new ErrorConsumer<EntrustVerifyResult>() {

                    // Receives the error body typed as EntrustVerifyResult. Only its code and msg
                    // are read, and the view gets no callback from this path or from handleError.
                    @Override
                    public void handleErrorBody(EntrustVerifyResult errorBodyResult) {
                        String code = errorBodyResult.code;
                        String msg = errorBodyResult.msg;
                    }

                    @Override
                    public void handleError(HttpException e) {

                    }
                });
    }
}
