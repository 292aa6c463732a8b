/*
 * Runs a caller-built SMS or email code request on the io scheduler and reports the outcome to the
 * view on the main thread. Success is reported whatever the response body holds. A failure passes
 * on the message of the result parsed from the error, or else a text conversion of the throwable.
 */
package com.dratelor.www.util.presenter;

import com.dratelor.www.trade.mode.EntrustVerifyResult;
import com.dratelor.www.util.HttpExceptionUtil;
import com.veldelor.grab.api.ThrowableConvertUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import okhttp3.ResponseBody;

public class SecondCheckPresenter implements SecondCheckContract.Presenter {

    /**
     * Supplied once at construction, and both request methods report to it.
     */
    private SecondCheckContract.View view;

    public SecondCheckPresenter(SecondCheckContract.View view) {
        this.view = view;
    }


    /**
     * Subscribing here starts the request. The response body is ignored, because only its arrival
     * counts as success.
     */
    @Override
    public void getSmsCode(Observable<ResponseBody> observable) {
        observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResponseBody>() {
                    // Runs on the main thread because of observeOn, so the view may update its UI
                    // directly.
                    @Override
                    public void accept(ResponseBody body) throws Exception {
                        view.sendCodeSuccess();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        EntrustVerifyResult result = HttpExceptionUtil.getEntrustVerifyResult(e);
                        // Errors that yield no result are reported with a message for the error's kind.
                        if (result != null) {
                            view.sendCodeFail(result.msg);
                        } else {
                            view.sendCodeFail(ThrowableConvertUtils.convertThrowable2String(e));
                        }
                    }
                });
    }

    /**
     * Same flow as the SMS request; the two differ only in which request the caller passes in.
     */
    @Override
    public void getEmailCode(Observable<ResponseBody> observable) {
        observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResponseBody>() {
                    @Override
                    public void accept(ResponseBody body) throws Exception {
                        view.sendCodeSuccess();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        // Same fallback as the SMS handler: a parsed result supplies its message,
                        // and otherwise the throwable is converted to text.
                        EntrustVerifyResult result = HttpExceptionUtil.getEntrustVerifyResult(e);
                        if (result != null) {
                            view.sendCodeFail(result.msg);
                        } else {
                            view.sendCodeFail(ThrowableConvertUtils.convertThrowable2String(e));
                        }
                    }
                });
    }
}
