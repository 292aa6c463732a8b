/*
 * Plain holder for an entrust verification result: a code string and a msg string.
 */
package com.dratelor.www.trade.mode;

/**
 * 委托验证的结果
 */
public class EntrustVerifyResult {
    public String code;
    public String msg;
}
