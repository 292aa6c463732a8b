/*
 * Static helpers for failed network calls. One turns a Retrofit HTTP error body into an
 * EntrustVerifyResult. The other handles an expired token by logging the user out locally and
 * showing a toast. The two helpers share no state.
 */
package com.dratelor.www.util;

import com.dratelor.www.R;
import com.dratelor.www.base.BaseApplication;
import com.dratelor.www.http.AccountManager;
import com.dratelor.www.trade.mode.EntrustVerifyResult;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.veldelor.grab.utils.ToastUtils;

import java.io.IOException;

import retrofit2.HttpException;

public class HttpExceptionUtil {

    public static EntrustVerifyResult getEntrustVerifyResult(Throwable throwable) {
        if (throwable instanceof HttpException) {
            HttpException exception = (HttpException) throwable;
            try {
                // The raw error body is read as a string and parsed with Gson. An IO or JSON parse
                // failure, or a throwable that is not an HttpException, ends in null.
                String errorMessage = exception.response().errorBody().string();
                return new Gson().fromJson(errorMessage, EntrustVerifyResult.class);
            } catch (IOException | JsonParseException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * 返回Token失效的处理
     */
    public static void tokenIsInValid() {
        // Acts only while a user is logged in, so later calls after the local logout show no
        // further toast.
        if (AccountManager.getInstance().isUserLogined()) {
            AccountManager.getInstance().localLogout(null);
            ToastUtils.showToast(BaseApplication.getApplication(), R.string.token_is_invalid);
        }
    }
}
