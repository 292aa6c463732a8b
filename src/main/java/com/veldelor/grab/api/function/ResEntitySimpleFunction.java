package com.veldelor.grab.api.function;

import com.veldelor.grab.api.api.ResponseException;
import com.veldelor.grab.api.model.ResEntity;

import io.reactivex.functions.Function;

/**
 * Unwraps result. RxJava cannot emit null, so a missing result fails like a server error.
 */
public class ResEntitySimpleFunction<T> implements Function<ResEntity<T>, T> {

    @Override
    public T apply(ResEntity<T> entity) throws Exception {
        if (entity == null) {
            throw new ResponseException(null, null);
        }
        if (entity.hasError || entity.result == null) {
            throw new ResponseException(entity.code, entity.msg);
        }
        return entity.result;
    }
}
