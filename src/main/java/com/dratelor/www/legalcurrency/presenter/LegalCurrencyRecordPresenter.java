/*
 * Loads the record list and passes it to the view. The single method subscribes to the caller's
 * Observable, does the upstream work on RxJava's io scheduler and calls showLegalCurrencyRecord on
 * Android's main thread. The presenter holds only the view passed to its constructor.
 */
package com.dratelor.www.legalcurrency.presenter;

import com.dratelor.www.http.ErrorConsumer;
import com.dratelor.www.legalcurrency.model.LegalCurrencyRecordModel;
import com.dratelor.www.trade.mode.EntrustVerifyResult;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import retrofit2.HttpException;

public class LegalCurrencyRecordPresenter implements LegalCurrencyRecordContract.Presenter{
    private LegalCurrencyRecordContract.View view;

    public LegalCurrencyRecordPresenter(LegalCurrencyRecordContract.View view){
        this.view = view;
    }

    @Override
    public void legalCurrencyBuy(Observable<LegalCurrencyRecordModel> observable) {
        // showNoRecord is not called from this presenter. An empty result reaches
        // showLegalCurrencyRecord like any other model, so the view must tell an empty list apart
        // itself.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<LegalCurrencyRecordModel>() {
                    @Override
                    public void accept(LegalCurrencyRecordModel legalCurrencyRecordModel) throws Exception {
                        view.showLegalCurrencyRecord(legalCurrencyRecordModel);
                    }

                }, new ErrorConsumer<EntrustVerifyResult>() {

                    // Both error hooks have empty bodies, so a failed request leaves the view
                    // without any call.
                    @Override
                    public void handleErrorBody(EntrustVerifyResult errorBodyResult) {

                    }

                    @Override
                    public void handleError(HttpException e) {

                    }
                });
    }
}
