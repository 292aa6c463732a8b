package com.alibaba.wireless.security.jaq;

/**
 * Stand-in for the exception type of the Alibaba security SDK, which no package registry serves.
 */
public class JAQException extends Exception {

    public JAQException(String message) {
        super(message);
    }
}
