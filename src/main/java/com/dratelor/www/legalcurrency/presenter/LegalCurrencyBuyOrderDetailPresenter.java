/*
 * Turns two order-detail requests into view updates. Each method subscribes to the Observable the
 * caller built and runs its upstream on RxJava's io scheduler. It then delivers the model on
 * Android's main thread to showBuyView or showOrderDetailView. The presenter keeps only the view
 * given to its constructor.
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

public class LegalCurrencyBuyOrderDetailPresenter implements LegalCurrencyBuyOrderDetailContract.Presenter{
    private LegalCurrencyBuyOrderDetailContract.View view;

    public LegalCurrencyBuyOrderDetailPresenter(LegalCurrencyBuyOrderDetailContract.View view){
        this.view = view;
    }

    @Override
    public void legalCurrencyBuy(Observable<LegalCurrencyOrderDetailModel> observable) {
        // subscribe starts the request as soon as this method is called. observeOn makes accept
        // run on the main thread, where the view may touch its widgets.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<LegalCurrencyOrderDetailModel>() {
                    @Override
                    public void accept(LegalCurrencyOrderDetailModel legalCurrencyBuyModel) throws Exception {
                        view.showBuyView(legalCurrencyBuyModel);
                    }

                }, new ErrorConsumer<EntrustVerifyResult>() {

                    // The error hooks receive the error body typed as EntrustVerifyResult or the
                    // HttpException. Both bodies are empty, so on failure the view gets no call
                    // from this presenter.
                    @Override
                    public void handleErrorBody(EntrustVerifyResult errorBodyResult) {

                    }

                    @Override
                    public void handleError(HttpException e) {

                    }
                });
    }

    @Override
    public void legalCurrencyOrderDetail(Observable<LegalCurrencyOrderDetailModel> observable) {
        // Same pipeline as legalCurrencyBuy, differing only in the view method that receives the
        // model.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<LegalCurrencyOrderDetailModel>() {
                    @Override
                    public void accept(LegalCurrencyOrderDetailModel legalCurrencyBuyModel) throws Exception {
                        view.showOrderDetailView(legalCurrencyBuyModel);
                    }

                }, new ErrorConsumer<EntrustVerifyResult>() {

                    @Override
                    public void handleErrorBody(EntrustVerifyResult errorBodyResult) {

                    }

                    @Override
                    public void handleError(HttpException e) {

                    }
                });
    }
}
