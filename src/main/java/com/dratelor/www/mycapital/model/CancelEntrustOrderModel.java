package com.dratelor.www.mycapital.model;

/**
 * 取消委托订单
 */
public class CancelEntrustOrderModel {
}
