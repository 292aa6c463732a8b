/*
 * RxJava error consumer that passes HTTP failures to handleError and then tries to parse the JSON
 * error body into the subclass's type argument T for handleErrorBody. Throwables other than
 * HttpException are ignored. A body that fails to parse is dropped without calling
 * handleErrorBody.
 */
package com.dratelor.www.http;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import io.reactivex.functions.Consumer;

import java.lang.reflect.ParameterizedType;

import retrofit2.HttpException;
import retrofit2.Response;

public abstract class ErrorConsumer<T> implements Consumer<Throwable> {

    public abstract void handleErrorBody(T error);

    public abstract void handleError(HttpException throwable);

    @Override
    public void accept(Throwable throwable) throws Exception {
        if (throwable instanceof  HttpException) {
            handleError((HttpException)throwable);
            HttpException httpException = (HttpException)throwable;
            Response response=httpException.response();
            if (response != null && response.errorBody() != null) {
                Gson gson = new Gson();
                T baseMsgResult;
                try {
                    // T is read from the subclass's generic superclass, so this needs a direct
                    // subclass with a concrete type argument, such as an anonymous new
                    // ErrorConsumer<SomeError>() { ... }. Reading string() consumes the error
                    // body.
                    baseMsgResult = gson.fromJson(response.errorBody().string(),
                            ((ParameterizedType)getClass().getGenericSuperclass()).getActualTypeArguments()[0]);
                } catch (JsonParseException e) {
                    return;
                }
                handleErrorBody(baseMsgResult);
            }
        }
    }
}
