package com.veldelor.grab.api.api;

import android.content.Context;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * One Retrofit instance for one base URL: Gson bodies, RxJava2 call adapter, and an OkHttp client
 * that runs this object's intercept first and the given logging interceptor after it.
 * Subclasses call attachBaseUrl from their constructor, then createService.
 */
public class SimpleClient implements Interceptor {

    private Retrofit retrofit;

    public SimpleClient() {
    }

    protected void attachBaseUrl(Context context, String baseUrl, HttpLoggingInterceptor logging) {
        retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(getOkhttpBuilder(logging).build())
                // Before Gson, so NoBodyEntity replies may have an empty body.
                .addConverterFactory(new NoBodyConverterFactory())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    /**
     * Subclasses may add interceptors to the returned builder; they run after the logging one.
     */
    protected OkHttpClient.Builder getOkhttpBuilder(HttpLoggingInterceptor logging) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.addInterceptor(this);
        if (logging != null) {
            builder.addInterceptor(logging);
        }
        return builder;
    }

    /**
     * Passes the request on unchanged. Subclasses override it to add headers.
     */
    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        return chain.proceed(chain.request());
    }

    public <T> T createService(Class<T> service) {
        return retrofit.create(service);
    }

    /**
     * Reads any body, empty or not, as a new NoBodyEntity; other types go to the next factory.
     */
    private static class NoBodyConverterFactory extends Converter.Factory {

        @Override
        public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations,
                                                                Retrofit retrofit) {
            if (type != NoBodyEntity.class) {
                return null;
            }
            return new Converter<ResponseBody, NoBodyEntity>() {
                @Override
                public NoBodyEntity convert(ResponseBody value) {
                    value.close();
                    return new NoBodyEntity();
                }
            };
        }
    }
}
