/*
 * OkHttp interceptor that rebuilds each outgoing request with the account token and a fixed set of
 * client and device headers, then passes it down the chain. The URL is rebuilt from the original
 * without changes. Headers are appended with addHeader, so a header the request already has is
 * kept alongside the new value.
 */
package com.dratelor.www.http;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.dratelor.www.base.BaseApplication;
import com.dratelor.www.user.languageselect.ChangeLanguageHelper;
import com.veldelor.grab.utils.HttpHeaderUtils;
import com.veldelor.grab.utils.StringUtils;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class EntTokenizedInterceptor implements Interceptor {

    /**
     * Header name carrying the account token; sent only when a token is present.
     */
    private final static String DEFAULT_PARAMETER_TOKEN_KEY = "authorization"; // key of token
    /**
     * Header name for the caller type, always sent with the value 3003.
     */
    private final static String DEFAULT_PARAMETER_CLIENT_TYPE = "caller";// client_type,caller=3003,调用者

    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        // The rebuilt request, not the original, is passed on, so later interceptors and the
        // server see the added headers.
        Request request = newRequestBuilder(chain.request()).build();
        return chain.proceed(request);
    }

    protected Request.Builder newRequestBuilder(@Nullable Request request) {
        // Starting from newBuilder keeps the incoming method, body and existing headers.
        Request.Builder builder = request == null ? new Request.Builder() : request.newBuilder();
        HttpUrl httpUrl = addHttpParameters(request);
        addHttpHeaders(builder);
        return builder.url(httpUrl);
    }

    private HttpUrl addHttpParameters(@Nullable Request request) {
        // Copies the request URL without adding any query parameters.
        HttpUrl.Builder urlBuilder = request.url().newBuilder();
        return urlBuilder.build();
    }

    private void addHttpHeaders(@Nullable Request.Builder builder) {
        // An empty or missing token skips the authorization header instead of sending an empty
        // value.
        if (!StringUtils.isEmpty(AccountManager.getInstance().getToken())) {
            builder.addHeader(DEFAULT_PARAMETER_TOKEN_KEY, AccountManager.getInstance().getToken());
        }
        // Carrier, screen size, OS and device values are read again on every request; the client
        // version strings and numbers are fixed in code.
        builder.addHeader(DEFAULT_PARAMETER_CLIENT_TYPE, "3003")
                .addHeader("Accept-Language", ChangeLanguageHelper.getAppLocalLanguage())
                .addHeader("provider", HttpHeaderUtils.getSysCarrier(BaseApplication.getApplication()))
                .addHeader("height", String.valueOf(HttpHeaderUtils.getPhoneHeight(BaseApplication.getApplication())))
                .addHeader("width", String.valueOf(HttpHeaderUtils.getPhoneWidth(BaseApplication.getApplication())))
                .addHeader("osName", "A")
                .addHeader("osVersion", HttpHeaderUtils.getSysRelease())
                .addHeader("deviceMfrs", HttpHeaderUtils.getDeviceBrand())
                .addHeader("deviceModel", HttpHeaderUtils.getSystemModel())
                .addHeader("clientVersion", "2.1.3")
                .addHeader("versionType", String.valueOf(0))
                .addHeader("deviceNo", HttpHeaderUtils.getPhoneImei(BaseApplication.getApplication()))
                .addHeader("versionCode", String.valueOf(2103))
                .addHeader("Content-Type", "application/json; charset=UTF-8")
                .addHeader("Connection", "close");
    }
}
