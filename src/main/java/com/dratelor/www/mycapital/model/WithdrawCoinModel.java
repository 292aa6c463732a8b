package com.dratelor.www.mycapital.model;

/**
 * 虚拟币提现具体资料
 */
public class WithdrawCoinModel {
}
