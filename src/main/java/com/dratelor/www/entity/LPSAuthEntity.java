package com.dratelor.www.entity;

/**
 * Reply of the password-reset check: data is the token for the reset step.
 */
public class LPSAuthEntity {

    private String data;

    public String getData() {
        return data;
    }
}
