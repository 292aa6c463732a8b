package com.veldelor.grab.api;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.veldelor.grab.R;
import com.veldelor.grab.api.api.ResponseException;
import com.veldelor.grab.api.base.EntApplication;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import retrofit2.HttpException;
import retrofit2.Response;

/**
 * Turns a request error into a message for a toast.
 */
public class ThrowableConvertUtils {

    /**
     * Order: timeout, no connection, the server's own msg (ResponseException, or the JSON error
     * body of an HttpException when it is still unread), the HTTP code, then a general failure
     * text. Strings come from the running EntApplication; before it exists, the message of the
     * throwable is returned.
     */
    public static String convertThrowable2String(Throwable throwable) {
        Context context = EntApplication.getInstance();
        if (context == null) {
            return throwable != null ? String.valueOf(throwable.getMessage()) : "";
        }
        if (throwable instanceof SocketTimeoutException) {
            return context.getString(R.string.request_timeout_please_try_again);
        }
        if (throwable instanceof UnknownHostException || throwable instanceof ConnectException) {
            return context.getString(R.string.net_work_exception);
        }
        if (throwable instanceof ResponseException && !TextUtils.isEmpty(throwable.getMessage())) {
            return throwable.getMessage();
        }
        if (throwable instanceof HttpException) {
            HttpException httpException = (HttpException) throwable;
            String msg = readErrorMsg(httpException.response());
            if (!TextUtils.isEmpty(msg)) {
                return msg;
            }
            return context.getString(R.string.grab_server_error, httpException.code());
        }
        return context.getString(R.string.grab_request_failed);
    }

    /**
     * The "msg" field of a JSON object error body, or null. The body can be read only once, so
     * this gives null when a caller has read it already.
     */
    private static String readErrorMsg(Response<?> response) {
        if (response == null || response.errorBody() == null) {
            return null;
        }
        try {
            JsonElement element = new JsonParser().parse(response.errorBody().string());
            if (element != null && element.isJsonObject()) {
                JsonObject object = element.getAsJsonObject();
                JsonElement msg = object.get("msg");
                if (msg != null && msg.isJsonPrimitive()) {
                    return msg.getAsString();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
