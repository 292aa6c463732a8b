/*
 * Describes one trading pair as a plain Gson bean, the element type of ConfigModel's PAIRS list.
 * With no annotations, every JSON key must match a field name exactly. The class only stores
 * values, with no validation or derived logic.
 */
package com.dratelor.www.model;

public class ConfigPair {
	private int contractId;
	private String type;
	private String symbol;
	private int commodityId;
	private int currencyId;
	/**
	 * Price tick and lot size each come in twice, as a String and as a double in the matching raw
	 * field. Gson and the setters fill the two independently, so nothing here keeps them in
	 * agreement.
	 */
	private String priceTick;
	private double rawPriceTick;
	private String lotSize;
	private double rawLotSize;
	/**
	 * The fee ratios stay Strings and must be parsed before any arithmetic.
	 */
	private String takerFeeRatio;
	private String makerFeeRatio;
	/**
	 * Numeric fields missing from the JSON default to 0.
	 */
	private int maxGear;
	private int sort;
	private int status;

	public int getContractId() {
		return contractId;
	}

	public void setContractId(int contractId) {
		this.contractId = contractId;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getSymbol() {
		return symbol;
	}

	public void setSymbol(String symbol) {
		this.symbol = symbol;
	}

	public int getCommodityId() {
		return commodityId;
	}

	public void setCommodityId(int commodityId) {
		this.commodityId = commodityId;
	}

	public int getCurrencyId() {
		return currencyId;
	}

	public void setCurrencyId(int currencyId) {
		this.currencyId = currencyId;
	}

	public String getPriceTick() {
		return priceTick;
	}

	public void setPriceTick(String priceTick) {
		this.priceTick = priceTick;
	}

	public double getRawPriceTick() {
		return rawPriceTick;
	}

	public void setRawPriceTick(double rawPriceTick) {
		this.rawPriceTick = rawPriceTick;
	}

	public String getLotSize() {
		return lotSize;
	}

	public void setLotSize(String lotSize) {
		this.lotSize = lotSize;
	}

	public double getRawLotSize() {
		return rawLotSize;
	}

	public void setRawLotSize(double rawLotSize) {
		this.rawLotSize = rawLotSize;
	}

	public String getTakerFeeRatio() {
		return takerFeeRatio;
	}

	public void setTakerFeeRatio(String takerFeeRatio) {
		this.takerFeeRatio = takerFeeRatio;
	}

	public String getMakerFeeRatio() {
		return makerFeeRatio;
	}

	public void setMakerFeeRatio(String makerFeeRatio) {
		this.makerFeeRatio = makerFeeRatio;
	}

	public int getMaxGear() {
		return maxGear;
	}

	public void setMaxGear(int maxGear) {
		this.maxGear = maxGear;
	}

	public int getSort() {
		return sort;
	}

	public void setSort(int sort) {
		this.sort = sort;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}
}
