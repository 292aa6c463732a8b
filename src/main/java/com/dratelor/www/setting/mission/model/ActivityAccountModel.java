/*
 * Holds the activity account response as parsed by Gson: two summary amounts and the per-coin list
 * that the detail dialog receives.
 */
package com.dratelor.www.setting.mission.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ActivityAccountModel {

    /**
     * The JSON key grandTotal maps to totalAmount and total maps to withDrawAmount; accounts uses
     * its own field name as the key.
     */
    @SerializedName("grandTotal")
    private double totalAmount;
    @SerializedName("total")
    private double withDrawAmount;
    private List<ActivityAccountCoinModel> accounts;

    public double getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(double totalAmount) {
        this.totalAmount = totalAmount;
    }

    public double getWithDrawAmount() {
        return withDrawAmount;
    }

    public void setWithDrawAmount(double withDrawAmount) {
        this.withDrawAmount = withDrawAmount;
    }

    public List<ActivityAccountCoinModel> getAccounts() {
        return accounts;
    }

    public void setAccounts(List<ActivityAccountCoinModel> accounts) {
        this.accounts = accounts;
    }
}
