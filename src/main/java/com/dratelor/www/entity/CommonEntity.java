package com.dratelor.www.entity;

public class CommonEntity {


    /**
     * hasError : false
     * msg : 成功
     * code : 000
     */

    public boolean hasError;
    public String msg;
    /**
     * Kept as a String so a code such as "000" keeps its leading zeros.
     */
    public String code;
}
