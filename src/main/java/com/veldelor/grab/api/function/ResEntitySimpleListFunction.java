package com.veldelor.grab.api.function;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.functions.Function;

/**
 * For endpoints that return a bare JSON array: a null list becomes an empty one.
 */
public class ResEntitySimpleListFunction<T> implements Function<List<T>, List<T>> {

    @Override
    public List<T> apply(List<T> list) throws Exception {
        return list != null ? list : new ArrayList<T>();
    }
}
