package com.dratelor.www.mycapital.model;

/**
 * 划转
 */
public class TransferModel {
}
