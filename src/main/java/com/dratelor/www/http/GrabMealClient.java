/*
 * Retrofit client wrapper, kept one per base URL in a concurrent map, that adds a header
 * interceptor and an API exception interceptor to the OkHttp setup from SimpleClient. It also acts
 * as the logger for the HTTP logging interceptor and formats JSON messages separately. That
 * interceptor is attached at level NONE.
 */
package com.dratelor.www.http;

import android.app.Application;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.veldelor.grab.api.api.SimpleClient;
import com.veldelor.grab.utils.LogUtils;

import java.io.IOException;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

public class GrabMealClient extends SimpleClient implements HttpLoggingInterceptor.Logger {

    /**
     * Clients keyed by the base URL path passed to getInstance.
     */
    private static final ConcurrentHashMap<String, GrabMealClient> CLIENT_MAP = new ConcurrentHashMap<>();
    /**
     * One header interceptor shared by every client.
     */
    private static final Interceptor entTokenizedInterceptor = new EntTokenizedInterceptor();

    public static GrabMealClient getInstance(Application application, String path) {
        // Creates and stores a client the first time a path is seen; later calls with the same
        // path get the stored one.
        if (CLIENT_MAP.get(path) == null) {
            CLIENT_MAP.put(path, new GrabMealClient(application, path));
        }
        return CLIENT_MAP.get(path);
    }

    private GrabMealClient(Context context, String baseUrl) {
        super();
        // At level NONE the logging interceptor emits nothing, so log is not called unless the
        // level is raised.
        attachBaseUrl(context, baseUrl,
                new HttpLoggingInterceptor(this).setLevel(HttpLoggingInterceptor.Level.NONE));
    }

    @Override
    protected OkHttpClient.Builder getOkhttpBuilder(HttpLoggingInterceptor loggingInterceptor) {
        OkHttpClient.Builder clientBuilder = super.getOkhttpBuilder(loggingInterceptor);
        // Added on top of whatever the parent builder already configured.
        clientBuilder.addInterceptor(new ApiExceptionFeedInterceptor());
        return clientBuilder;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        // Header handling is delegated to the shared EntTokenizedInterceptor.
        return entTokenizedInterceptor.intercept(chain);
    }

    @Override
    public void log(@NonNull String message) {
        logHttp(message);
    }

    protected void logHttp(String message) {
        if (TextUtils.isEmpty(message)) {
            return;
        }
        try {
            // Messages wrapped in braces or brackets are logged as JSON for pretty printing;
            // anything else goes out as plain text under the same tag.
            if ((message.startsWith("{") && message.endsWith("}"))
                    || (message.startsWith("[") && message.endsWith("]"))) {
                LogUtils.json("http", message);
            } else {
                LogUtils.d("http", message);
            }
        } catch (OutOfMemoryError e) {
            System.gc();
            e.printStackTrace();
        }
    }
}
