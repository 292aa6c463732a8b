package com.veldelor.grab.api.function;

import com.veldelor.grab.api.api.ResponseException;
import com.veldelor.grab.api.model.ResEntity;

import io.reactivex.functions.Function;

/**
 * Passes the envelope on unchanged. A null result is allowed here; callers check it.
 * <p>
 * Raw on purpose: the app's bases map Observable&lt;? extends ResEntity&lt;T&gt;&gt; and
 * Observable&lt;T extends ResEntity&gt; with it and compose with differently typed transformers,
 * which only an unchecked (raw) Function accepts.
 */
@SuppressWarnings("rawtypes")
public class ResEntityFunction<T> implements Function {

    @Override
    public Object apply(Object resEntity) throws Exception {
        ResEntity entity = (ResEntity) resEntity;
        if (entity == null) {
            throw new ResponseException(null, null);
        }
        if (entity.hasError) {
            throw new ResponseException(entity.code, entity.msg);
        }
        return entity;
    }
}
