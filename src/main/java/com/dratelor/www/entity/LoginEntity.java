package com.dratelor.www.entity;

/**
 * Reply of login and register: data is the session token.
 */
public class LoginEntity {

    private String data;

    public String getData() {
        return data;
    }
}
