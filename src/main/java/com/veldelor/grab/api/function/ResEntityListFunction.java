/*
 * Maps a list envelope to its list for RxJava. A null envelope, or one with hasError set, throws
 * ResponseException; otherwise result is emitted.
 */
package com.veldelor.grab.api.function;

import com.veldelor.grab.api.api.ResponseException;
import com.veldelor.grab.api.model.ResEntity;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.functions.Function;

/**
 * Unwraps a list result. A missing list becomes an empty one.
 */
public class ResEntityListFunction<T> implements Function<ResEntity<List<T>>, List<T>> {

    @Override
    public List<T> apply(ResEntity<List<T>> entity) throws Exception {
        if (entity == null) {
            throw new ResponseException(null, null);
        }
        if (entity.hasError) {
            throw new ResponseException(entity.code, entity.msg);
        }
        // A fresh list is returned here, since RxJava cannot emit null.
        return entity.result != null ? entity.result : new ArrayList<T>();
    }
}
