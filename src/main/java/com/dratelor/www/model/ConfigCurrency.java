/*
 * Holds one currency's settings as Gson reads them from JSON: identity and display fields, deposit
 * and withdrawal limits and fees, confirmation counts, flags and type strings. Fields with
 * @SerializedName read the named JSON key, and the rest take their key from the field name under
 * Gson's default naming. Every field has a plain getter and setter with no checks. The class also
 * acts as a CoinListInterface item by returning id and symbol, and Serializable allows Java
 * serialization of the whole object.
 */
package com.dratelor.www.model;

import com.dratelor.www.mycapital.CoinListInterface;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ConfigCurrency implements Serializable,CoinListInterface {
	public static final String SMALL_TYPE_MEMO = "SINGLE_ACCOUNT_SERIES";

	/**
	 * The JSON key is currencyId, not id, and getCoinId returns this same value. Like symbol and
	 * displayPrecision, the field is public, so callers can change it without going through the
	 * setter.
	 */
	@SerializedName("currencyId")
	public int id;

	public String symbol;

	private String fullName;

	public int displayPrecision;

    /**
     * The JSON key is all lower case, and Gson matches names exactly, so without the annotation
     * this field would stay at 0.
     */
    @SerializedName("sortid")
	private int sortId;

	/**
	 * Because the field name itself starts with is, the getters come out as isIsRecharge and the
	 * like, and callers must use those names as they are. A key missing from the JSON leaves the
	 * flag false.
	 */
	@SerializedName("isrecharge")
	private boolean isRecharge;

	@SerializedName("iswithdraw")
	private boolean isWithdraw;

	/**
	 * Deposit and withdrawal amounts are doubles with no range check here; a key absent from the
	 * JSON leaves 0.0.
	 */
	private double minDeposit;

	private double maxDeposit;

	private double minWithdrawQuantity;

	@SerializedName("maxwithdraw")
	private double maxWithdraw;

	private double depositFee;

	private double withdrawFeeRatio;

	private double withdrawFlatFee;

	private boolean isAccountCurrency;

	@SerializedName("coinlogo")
	private String coinLogo;

	private String currencyType;

	/**
	 * presetFee has no annotation, so it is read only from a key spelled exactly presetFee.
	 */
	private double presetFee;
	
	private String postageCurrency;

    /**
     * The two confirmation counts come from differently styled keys: rechargeconfirmation is
     * mapped by the annotation, while withdrawConfirmation uses its field name.
     */
    @SerializedName("rechargeconfirmation")
	private int rechargeConfirmation;

    private int withdrawConfirmation;
	
	private int minWithdrawPrecision;

    private double withdrawQuotaKyc1;

    private double withdrawQuotaKyc2;

	private int status;

	private double withdrawThreshold;

	/**
	 * Both share flags are read from lower-case keys and are false when the key is absent.
	 */
	@SerializedName("istempshare")
	private boolean isTempShare;
	@SerializedName("isshare")
	private boolean isShare;
	
	private String type;
	
	private String smallType;

	public String getSmallType() {
		return smallType;
	}

	public void setSmallType(String smallType) {
		this.smallType = smallType;
	}
	
	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getSymbol() {
		return symbol;
	}

	public void setSymbol(String symbol) {
		this.symbol = symbol;
	}

	public String getFullName() {
		return fullName;
	}

	public void setFullName(String fullName) {
		this.fullName = fullName;
	}

	public int getDisplayPrecision() {
		return displayPrecision;
	}

	public void setDisplayPrecision(int displayPrecision) {
		this.displayPrecision = displayPrecision;
	}

	public int getSortId() {
		return sortId;
	}

	public void setSortId(int sortId) {
		this.sortId = sortId;
	}

	public boolean isIsRecharge() {
		return isRecharge;
	}

	public void setIsRecharge(boolean isRecharge) {
		this.isRecharge = isRecharge;
	}

	public boolean isIsWithdraw() {
		return isWithdraw;
	}

	public void setIsWithdraw(boolean isWithdraw) {
		this.isWithdraw = isWithdraw;
	}

	public double getMinDeposit() {
		return minDeposit;
	}

	public void setMinDeposit(double minDeposit) {
		this.minDeposit = minDeposit;
	}

	public double getMaxDeposit() {
		return maxDeposit;
	}

	public void setMaxDeposit(double maxDeposit) {
		this.maxDeposit = maxDeposit;
	}

	public double getMinWithdrawQuantity() {
		return minWithdrawQuantity;
	}

	public void setMinWithdrawQuantity(double minWithdrawQuantity) {
		this.minWithdrawQuantity = minWithdrawQuantity;
	}

	public double getMaxWithdraw() {
		return maxWithdraw;
	}

	public void setMaxWithdraw(double maxWithdraw) {
		this.maxWithdraw = maxWithdraw;
	}

	public double getDepositFee() {
		return depositFee;
	}

	public void setDepositFee(double depositFee) {
		this.depositFee = depositFee;
	}

	public double getWithdrawFeeRatio() {
		return withdrawFeeRatio;
	}

	public void setWithdrawFeeRatio(double withdrawFeeRatio) {
		this.withdrawFeeRatio = withdrawFeeRatio;
	}

	public double getWithdrawFlatFee() {
		return withdrawFlatFee;
	}

	public void setWithdrawFlatFee(double withdrawFlatFee) {
		this.withdrawFlatFee = withdrawFlatFee;
	}

	public boolean isIsAccountCurrency() {
		return isAccountCurrency;
	}

	public void setIsAccountCurrency(boolean isAccountCurrency) {
		this.isAccountCurrency = isAccountCurrency;
	}

	public String getCoinLogo() {
		return coinLogo;
	}

	public void setCoinLogo(String coinLogo) {
		this.coinLogo = coinLogo;
	}

	public String getCurrencyType() {
		return currencyType;
	}

	public void setCurrencyType(String currencyType) {
		this.currencyType = currencyType;
	}

	public String getPostageCurrency() {
		return postageCurrency;
	}

	public void setPostageCurrency(String postageCurrency) {
		this.postageCurrency = postageCurrency;
	}

	public int getRechargeConfirmation() {
		return rechargeConfirmation;
	}

	public void setRechargeConfirmation(int rechargeConfirmation) {
		this.rechargeConfirmation = rechargeConfirmation;
	}

	public int getWithdrawConfirmation() {
		return withdrawConfirmation;
	}

	public void setWithdrawConfirmation(int withdrawConfirmation) {
		this.withdrawConfirmation = withdrawConfirmation;
	}

	public int getMinWithdrawPrecision() {
		return minWithdrawPrecision;
	}

	public void setMinWithdrawPrecision(int minWithdrawPrecision) {
		this.minWithdrawPrecision = minWithdrawPrecision;
	}

	public double getWithdrawQuotaKyc1() {
		return withdrawQuotaKyc1;
	}

	public void setWithdrawQuotaKyc1(double withdrawQuotaKyc1) {
		this.withdrawQuotaKyc1 = withdrawQuotaKyc1;
	}

	public double getWithdrawQuotaKyc2() {
		return withdrawQuotaKyc2;
	}

	public void setWithdrawQuotaKyc2(double withdrawQuotaKyc2) {
		this.withdrawQuotaKyc2 = withdrawQuotaKyc2;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public double getWithdrawThreshold() {
		return withdrawThreshold;
	}

	public void setWithdrawThreshold(double withdrawThreshold) {
		this.withdrawThreshold = withdrawThreshold;
	}

	public boolean isIsTempShare() {
		return isTempShare;
	}

	public void setIsTempShare(boolean isTempShare) {
		this.isTempShare = isTempShare;
	}

	public boolean isIsShare() {
		return isShare;
	}

	public void setIsShare(boolean isShare) {
		this.isShare = isShare;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public double getPresetFee() {
		return presetFee;
	}

	public void setPresetFee(double presetFee) {
		this.presetFee = presetFee;
	}

	/**
	 * Gives a coin list the number from the JSON currencyId, which is the same value getId
	 * returns.
	 */
	@Override
	public int getCoinId() {
		return id;
	}
	/**
	 * The coin list shows the symbol as the coin's name, not fullName.
	 */
	@Override
	public String getCoinName() {
		return symbol;
	}
}
