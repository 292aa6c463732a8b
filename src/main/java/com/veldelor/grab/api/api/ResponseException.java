package com.veldelor.grab.api.api;

/**
 * Thrown by the api.function mappers when a reply cannot be used: no envelope, an envelope that
 * reports an error, or no result where one is needed. It carries the server's code and message.
 */
public class ResponseException extends RuntimeException {

    private final String code;

    public ResponseException(String code, String msg) {
        super(msg);
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
