package com.dratelor.www.entity;

/**
 * A bank the platform supports, shown in the bank picker.
 */
public class PlatformBankEntity {

    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
