/*
 * Passes data from caller-built Observables to the View given at construction: each method
 * subscribes on the io scheduler, handles results on the Android main thread and forwards them to
 * a View callback. loadMyWalletBalance chains the wallet list into a deploy request and keeps the
 * list in a field, so the main-thread consumer can pick a balance from it after showing the deploy
 * view. The password and code checks turn failures into checkPasswordFail or checkCodeFail calls.
 * They pass a server message when one can be read and null otherwise.
 */
package com.dratelor.www.legalcurrency.presenter;

import com.dratelor.www.home.model.MyCapitalModel;
import com.dratelor.www.http.ErrorConsumer;
import com.dratelor.www.http.RetrofitServiceFactory;
import com.dratelor.www.legalcurrency.model.BankInfoModel;
import com.dratelor.www.legalcurrency.model.LegalCurrencyDeployModel;
import com.dratelor.www.trade.mode.EntrustOrderResult;
import com.dratelor.www.trade.mode.EntrustVerifyResult;
import com.dratelor.www.util.HttpExceptionUtil;
import com.veldelor.grab.utils.StringUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import retrofit2.HttpException;

public class LegalCurrencySellPresenter implements LegalCurrencySellContract.Presenter {

    private LegalCurrencySellContract.View view;
    /**
     * Written inside the flatMap on the io thread and read by the subscriber on the main thread;
     * it holds the latest wallet list, which is read only after the deploy response for that list
     * has arrived.
     */
    private List<MyCapitalModel> myCapitalModelList;


    public LegalCurrencySellPresenter(LegalCurrencySellContract.View view) {
        this.view = view;
    }

    @Override
    public void loadMyWalletBalance(Observable<List<MyCapitalModel>> observable, boolean twd) {
        // The wallet list is captured before the deploy request is issued, so the deploy model and
        // the balances reach the view in the same emission; nothing is shown until both the wallet
        // observable and getDeploy have emitted.
        observable.flatMap(new Function<List<MyCapitalModel>, ObservableSource<LegalCurrencyDeployModel>>() {
                    @Override
                    public ObservableSource<LegalCurrencyDeployModel> apply(List<MyCapitalModel> myCapitalModels) throws Exception {
                        myCapitalModelList = myCapitalModels;
                        return RetrofitServiceFactory.getGrabMealService().getDeploy();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<LegalCurrencyDeployModel>() {
                    @Override
                    public void accept(LegalCurrencyDeployModel legalCurrencyDeployModel) throws Exception {
                        // The deploy view is updated before the balance. The loop stops at the
                        // first matching currency id, so with duplicate ids the earliest entry
                        // wins; if none matches, showAvailableBalance receives null.
                        view.showDeployView(legalCurrencyDeployModel);
                        // Balance of currency 7 when twd, otherwise of currency 1
                        MyCapitalModel capital88Model = null;
                        for (MyCapitalModel model : myCapitalModelList) {
                            if (twd) {
                                if (model.getCurrencyId() == 7) {
                                    capital88Model = model;
                                    break;
                                }
                            } else {
                                if (model.getCurrencyId() == 1) {
                                    capital88Model = model;
                                    break;
                                }
                            }
                        }
                        view.showAvailableBalance(capital88Model);
                    }
                }, new ErrorConsumer<EntrustVerifyResult>() {
                    @Override
                    public void handleErrorBody(EntrustVerifyResult entrustVerifyResult) {
                    }

                    @Override
                    public void handleError(HttpException httpException) {
                    }
                });
    }

    @Override
    public void legalCurrencyDeploy(Observable<LegalCurrencyDeployModel> observable) {
        // Unlike loadMyWalletBalance, only the deploy view is refreshed here and the balance is
        // left as it was.
        observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<LegalCurrencyDeployModel>() {
                    @Override
                    public void accept(LegalCurrencyDeployModel legalCurrencyDeployModel) throws Exception {
                        view.showDeployView(legalCurrencyDeployModel);
                    }
                }, new ErrorConsumer<EntrustVerifyResult>() {
                    @Override
                    public void handleErrorBody(EntrustVerifyResult entrustVerifyResult) {
                    }

                    @Override
                    public void handleError(HttpException httpException) {
                    }
                });
    }

    @Override
    public void getAllBank(Observable<List<BankInfoModel>> observable) {
        // An empty list still goes to showBank; showNoBank is called from handleError.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<BankInfoModel>>() {
                    @Override
                    public void accept(List<BankInfoModel> bankInfoModels) throws Exception {
                        view.showBank(bankInfoModels);
                    }
                }, new ErrorConsumer<EntrustVerifyResult>() {
                    @Override
                    public void handleError(HttpException error) {
                        view.showNoBank();
                    }

                    @Override
                    public void handleErrorBody(EntrustVerifyResult entrustVerifyResult) {

                    }
                });
    }

    @Override
    public void passwordCheck(Observable<EntrustOrderResult> observable) {
        // Success passes the whole EntrustOrderResult to checkPasswordSuccess; on failure the view
        // gets the server msg only when handleErrorBody receives a non-empty one, and null
        // otherwise.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<EntrustOrderResult>() {
                    @Override
                    public void accept(EntrustOrderResult entrustOrderResult) throws Exception {
                        view.checkPasswordSuccess(entrustOrderResult);
                    }
                }, new ErrorConsumer<EntrustVerifyResult>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Transport errors reach neither handleError nor handleErrorBody.
                        if (!(throwable instanceof HttpException)) {
                            view.checkPasswordFail(null);
                        }
                        // Dispatch still goes through ErrorConsumer after the transport case is
                        // handled, so an HttpException can reach the handlers below.
                        super.accept(throwable);
                    }

                    @Override
                    public void handleErrorBody(EntrustVerifyResult entrustVerifyResult) {
                        // A null body and an empty msg are treated alike, both giving
                        // checkPasswordFail(null).
                        if (entrustVerifyResult == null || StringUtils.isEmpty(entrustVerifyResult.msg)) {
                            view.checkPasswordFail(null);
                        } else {
                            view.checkPasswordFail(entrustVerifyResult.msg);
                        }
                    }

                    @Override
                    public void handleError(HttpException httpException) {
                        view.checkPasswordFail(null);
                    }
                });
    }

    @Override
    public void codeCheck(Observable<EntrustVerifyResult> observable) {
        // Errors here do not go through ErrorConsumer: a plain Consumer asks HttpExceptionUtil for
        // a verify result from any throwable type.
        observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<EntrustVerifyResult>() {
                    @Override
                    public void accept(EntrustVerifyResult entrustVerifyResult) throws Exception {
                        view.checkCodeSuccess(entrustVerifyResult);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A null throwable produces no view call at all.
                        if (throwable != null) {
                            EntrustVerifyResult entrustVerificationResult =
                                    HttpExceptionUtil.getEntrustVerifyResult(throwable);
                            // If no verify result can be extracted from the throwable,
                            // checkCodeFail receives null.
                            if (entrustVerificationResult != null) {
                                view.checkCodeFail(entrustVerificationResult.msg);
                            } else {
                                view.checkCodeFail(null);
                            }
                        }
                    }
                });
    }
}
