/*
 * Holds the figures for one currency in a virtual wallet: balance totals, withdrawal limits and
 * fees, confirmations, network fee and a CNY conversion value. It is a plain bean with a getter
 * and setter per field and no checks. Amounts can be zero or negative, and the limits need not be
 * ordered: minWithdrawAmount may exceed maxWithdrawAmount unless whatever fills the bean ensures
 * otherwise.
 */
package com.dratelor.www.mycapital.model;

/**
 * 具体虚拟钱包信息
 */
public class SingleWalletInfoModel {
    /**
     * All amounts are doubles, so sums of them carry binary floating-point rounding; for example
     * 0.1 + 0.2 gives 0.30000000000000004.
     */
    private double totalAmount;//总额
    private double frozenAmount;//冻结余额
    private double availableBalance;//可用余额
    private double useWithdraw;//可提现额
    private double limitValue;//限制已提
    private double withdrawFee;//提现手续费
    private double minWithdrawAmount;//最小提现金额
    private double maxWithdrawAmount;//最大提现金额

    /**
     * Stored as a double although setComfirms takes an int; the int is widened on assignment, so
     * setting 6 makes getComfirms return 6.0.
     */
    private double comfirms;//到账所需确认数
    private double networkFee;//网络费用

    private double cny;//换算配置（人民币）

    public double getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(double totalAmount) {
        this.totalAmount = totalAmount;
    }

    public double getFrozenAmount() {
        return frozenAmount;
    }

    public void setFrozenAmount(double frozenAmount) {
        this.frozenAmount = frozenAmount;
    }

    public double getAvailableBalance() {
        return availableBalance;
    }

    public void setAvailableBalance(double availableBalance) {
        this.availableBalance = availableBalance;
    }

    public double getUseWithdraw() {
        return useWithdraw;
    }

    public void setUseWithdraw(double useWithdraw) {
        this.useWithdraw = useWithdraw;
    }

    public double getLimitValue() {
        return limitValue;
    }

    public void setLimitValue(double limitValue) {
        this.limitValue = limitValue;
    }

    public double getWithdrawFee() {
        return withdrawFee;
    }

    public void setWithdrawFee(double withdrawFee) {
        this.withdrawFee = withdrawFee;
    }

    public double getMinWithdrawAmount() {
        return minWithdrawAmount;
    }

    public void setMinWithdrawAmount(double minWithdrawAmount) {
        this.minWithdrawAmount = minWithdrawAmount;
    }

    public double getMaxWithdrawAmount() {
        return maxWithdrawAmount;
    }

    public void setMaxWithdrawAmount(double maxWithdrawAmount) {
        this.maxWithdrawAmount = maxWithdrawAmount;
    }

    public double getComfirms() {
        return comfirms;
    }

    public void setComfirms(int comfirms) {
        this.comfirms = comfirms;
    }

    public double getNetworkFee() {
        return networkFee;
    }

    public void setNetworkFee(double networkFee) {
        this.networkFee = networkFee;
    }


    public double getCny() {
        return cny;
    }

    public void setCny(double cny) {
        this.cny = cny;
    }
}
