/*
 * Loads a sell order's detail and passes it to the view. legalCurrencyOrderDetail subscribes to
 * the caller's Observable, runs the upstream on RxJava's io scheduler and calls
 * showOrderDetailView on Android's main thread. The only state is the view given to the
 * constructor.
 */
package com.dratelor.www.legalcurrency.presenter;

import com.dratelor.www.http.ErrorConsumer;
import com.dratelor.www.legalcurrency.model.LegalCurrencyOrderDetailModel;
import com.dratelor.www.trade.mode.EntrustVerifyResult;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import retrofit2.HttpException;

public class LegalCurrencySellOrderDetailPresenter implements LegalCurrencySellOrderDetailContract.Presenter{
    private LegalCurrencySellOrderDetailContract.View view;

    public LegalCurrencySellOrderDetailPresenter(LegalCurrencySellOrderDetailContract.View view){
        this.view = view;
    }

    @Override
    public void legalCurrencyOrderDetail(Observable<LegalCurrencyOrderDetailModel> observable) {
        // subscribe triggers the request at once. observeOn moves the accept call onto the main
        // thread so the view may update its widgets there.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<LegalCurrencyOrderDetailModel>() {
                    @Override
                    public void accept(LegalCurrencyOrderDetailModel model) throws Exception {
                        view.showOrderDetailView(model);
                    }

                }, new ErrorConsumer<EntrustVerifyResult>() {

                    // The error body arrives typed as EntrustVerifyResult, and HTTP failures go to
                    // handleError. Both bodies are empty, so failures produce no view call.
                    @Override
                    public void handleErrorBody(EntrustVerifyResult errorBodyResult) {

                    }

                    @Override
                    public void handleError(HttpException e) {

                    }
                });
    }
}
