/*
 * Top-level Gson target for the configuration payload, holding four lists read from the upper-case
 * keys CURRENCYS, INDEXES, PAIRS and RATES. A key absent from the JSON leaves its list null, so
 * callers should check before iterating.
 */
package com.dratelor.www.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ConfigModel {

	@SerializedName("CURRENCYS")
	private List<ConfigCurrency> currencys;
	@SerializedName("INDEXES")
	private List<ConfigMap> indexs;
	/**
	 * The PAIRS list is exposed through getParis and setParis.
	 */
	@SerializedName("PAIRS")
	private List<ConfigPair> paris;
	@SerializedName("RATES")
	private List<ConfigMap> rates;

	public List<ConfigCurrency> getCurrencys() {
		return currencys;
	}

	public void setCurrencys(List<ConfigCurrency> currencys) {
		this.currencys = currencys;
	}

	public List<ConfigMap> getIndexs() {
		return indexs;
	}

	public void setIndexs(List<ConfigMap> indexs) {
		this.indexs = indexs;
	}

	public List<ConfigPair> getParis() {
		return paris;
	}

	public void setParis(List<ConfigPair> paris) {
		this.paris = paris;
	}

	public List<ConfigMap> getRates() {
		return rates;
	}

	public void setRates(List<ConfigMap> rates) {
		this.rates = rates;
	}
}
