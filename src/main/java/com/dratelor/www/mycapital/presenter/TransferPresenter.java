/*
 * Runs the transfer and balance requests for the transfer screen on an IO thread and delivers
 * their results to the view on the Android main thread. loadTransfer turns any emitted
 * TransferModel into a success signal and an HTTP error into a failure signal. loadBalance chains
 * two requests: it stores the caller's wallet list in a field, issues a balance request, and
 * passes both lists to the view together.
 */
package com.dratelor.www.mycapital.presenter;

import com.dratelor.www.home.model.MyCapitalModel;
import com.dratelor.www.http.ErrorConsumer;
import com.dratelor.www.http.RetrofitServiceFactory;
import com.dratelor.www.mycapital.model.TransferModel;
import com.dratelor.www.trade.mode.EntrustVerifyResult;
import com.veldelor.grab.api.model.ResEntity;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import retrofit2.HttpException;

public class TransferPresenter implements TransferContract.Presenter {
    /**
     * Written inside loadBalance's flatMap before the second request starts and read in its
     * success consumer. When showCapital runs it holds the first-stage list from the most recent
     * loadBalance emission.
     */
    private List<MyCapitalModel> myWalletList;
    private TransferContract.View view;

    public TransferPresenter(TransferContract.View view) {
        this.view = view;
    }

    @Override
    public void loadTransfer(Observable<TransferModel> transferOb) {
        transferOb.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<TransferModel>() {
                               @Override
                               public void accept(TransferModel transferModel) throws Exception {
                                   // The content of the emitted TransferModel is not inspected;
                                   // any emission counts as success.
                                   view.showTransferSuccess();
                               }
                           }
                        , new ErrorConsumer<EntrustVerifyResult>() {

                            @Override
                            public void handleError(HttpException httpException) {
                                // Only HTTP failures reach the view here, and the view receives no
                                // details about the exception.
                                view.showTransferFail();
                            }

                            @Override
                            public void handleErrorBody(EntrustVerifyResult bean) {
                            }
                        });
    }

    @Override
    public void loadBalance(Observable<List<MyCapitalModel>> myWalletOb) {
        myWalletOb.flatMap(new Function<List<MyCapitalModel>, ObservableSource<ResEntity<List<MyCapitalModel>>>>() {
            @Override
            public ObservableSource<ResEntity<List<MyCapitalModel>>> apply(List<MyCapitalModel> myCapitalModel) throws Exception {
                // Kept in a field rather than passed along, because flatMap emits only the second
                // request's result; the subscriber pairs the two lists through this field.
                myWalletList = myCapitalModel;
                return RetrofitServiceFactory.getGrabMealService().getBalance("1");
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResEntity<List<MyCapitalModel>>>() {

                               @Override
                               public void accept(ResEntity<List<MyCapitalModel>> listResEntity) throws Exception {
                                   // The first argument is the caller's own list and the second is
                                   // the result of the balance request.
                                   view.showCapital(myWalletList, listResEntity.result);
                               }
                           }
                        , new ErrorConsumer<EntrustVerifyResult>() {

                            @Override
                            public void handleError(HttpException httpException) {
                            }

                            @Override
                            public void handleErrorBody(EntrustVerifyResult bean) {

                            }
                        });

    }
}
