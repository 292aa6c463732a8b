/*
 * Plain serializable data holder with public fields and no methods, so values are read and written
 * directly without checks.
 */
package com.dratelor.www.setting.model;

import java.io.Serializable;

public class ChargeMoneyAddressModel implements Serializable{

    public String fadderess;

    public int fcoinid;

    public long fcreatetime;

    public int fid;

    public String fremark;

    public int fuid;

    public String moneyName;
}
