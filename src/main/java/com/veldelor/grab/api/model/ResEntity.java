package com.veldelor.grab.api.model;

/**
 * Response envelope {code, msg, hasError, result} used by most endpoints. The api.function
 * mappers unwrap result, and a reply with hasError set becomes a ResponseException.
 */
public class ResEntity<T> {

    public String code;
    public String msg;
    public boolean hasError;
    public T result;
}
