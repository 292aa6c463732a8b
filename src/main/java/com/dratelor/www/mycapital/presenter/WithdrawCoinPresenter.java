/*
 * Subscribes to the withdraw screen's three request streams on an IO thread and reports their
 * outcomes on the main thread. Each success value is passed unchanged to the matching view
 * callback. Failures are handled differently per stream. A withdrawal reports a failure only from
 * a parsed error body, and wallet info reports no failure at all. The password check reports every
 * failure path with the best message it can find, and falls back to null so the view can pick its
 * own default text.
 */
package com.dratelor.www.mycapital.presenter;

import com.dratelor.www.http.ErrorConsumer;
import com.dratelor.www.mycapital.model.SingleWalletInfoModel;
import com.dratelor.www.trade.mode.EntrustOrderResult;
import com.dratelor.www.trade.mode.EntrustVerifyResult;
import com.veldelor.grab.utils.StringUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import retrofit2.HttpException;

public class WithdrawCoinPresenter implements WithdrawCoinContract.Presenter{
    private WithdrawCoinContract.View view;

    public WithdrawCoinPresenter(WithdrawCoinContract.View view) {
        this.view = view;
    }

    @Override
    public void loadWithdrawCoin(Observable<EntrustVerifyResult> withdrawCoinOb) {
        withdrawCoinOb.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<EntrustVerifyResult>() {
                    @Override
                    public void accept(EntrustVerifyResult verifyResult) throws Exception {
                        view.showWithdrawCoinSuccess(verifyResult);
                    }
                }, new ErrorConsumer<EntrustVerifyResult>() {
                    @Override
                    public void handleError(HttpException httpException) {
                    }

                    @Override
                    public void handleErrorBody(EntrustVerifyResult bean) {
                        // A missing body and a body whose msg StringUtils.isEmpty accepts are
                        // treated the same and reported as null.
                        if (bean==null || StringUtils.isEmpty(bean.msg)){
                            view.showWithdrawCoinFail(null);
                        }else {
                            view.showWithdrawCoinFail(bean.msg);
                        }
                    }
                });
    }

    @Override
    public void loadSingleWalletInfo(Observable<SingleWalletInfoModel> singleWalletOb) {
        singleWalletOb.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<SingleWalletInfoModel>() {
                               @Override
                               public void accept(SingleWalletInfoModel singleWalletInfoModel) throws Exception {
                                   view.showCurrencyInfo(singleWalletInfoModel);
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

    /**
     * Unlike the other two methods, this one overrides accept itself, so a failure that is not an
     * HttpException still produces a checkPasswordFail call.
     */
    @Override
    public void passwordCheck(Observable<EntrustOrderResult> passwordCheckOb) {
        passwordCheckOb.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<EntrustOrderResult>() {
                               @Override
                               public void accept(EntrustOrderResult entrustOrderResult) throws Exception {
                                   view.checkPasswordSuccess(entrustOrderResult);
                               }
                           }
                        , new ErrorConsumer<EntrustVerifyResult>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // Transport errors reach neither handleError nor handleErrorBody.
                                if (!(throwable instanceof HttpException)) {
                                    // The null message tells the view that there is no server text
                                    // to show.
                                    view.checkPasswordFail(null);
                                }
                                // Runs for every throwable after the check above, so the base
                                // consumer's own handling still applies, including its dispatch of
                                // HTTP errors.
                                super.accept(throwable);
                            }

                            @Override
                            public void handleError(HttpException httpException) {
                                if (httpException!=null){
                                    // Uses the exception's HTTP status message rather than
                                    // anything from the response body.
                                    view.checkPasswordFail(httpException.message());
                                }
                            }

                            @Override
                            public void handleErrorBody(EntrustVerifyResult bean) {
                                // Prefers the server's msg. A missing body or an empty msg falls
                                // back to null, as in loadWithdrawCoin.
                                if(bean!=null&& !StringUtils.isEmpty(bean.msg)){
                                    view.checkPasswordFail(bean.msg);
                                }else {
                                    view.checkPasswordFail(null);
                                }
                            }
                        });
    }
}
