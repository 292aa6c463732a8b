package com.dratelor.www.legalcurrency.model;

import com.dratelor.www.entity.BankListEntity;

/**
 * One of the user's bank cards (userBankinfo/getAll): the BankListEntity data with accessors.
 */
public class BankInfoModel extends BankListEntity {


    public int getFid() {
        return fid;
    }

    public String getFname() {
        return fname;
    }

    public String getFbanknumber() {
        return fbanknumber;
    }
}
