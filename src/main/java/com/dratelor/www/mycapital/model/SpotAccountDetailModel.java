package com.dratelor.www.mycapital.model;

/**
 * 现货账户具体明细
 */
public class SpotAccountDetailModel {
}
