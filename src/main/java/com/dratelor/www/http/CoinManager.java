/*
 * Keeps in-memory currency data taken from the shared configuration: the raw currency list, plus a
 * slimmer list of id, symbol and display precision built from it. getCoinList fills both through
 * BaseConfigManager. After that, the lookup methods scan them linearly. Before the data arrives,
 * they fall back to 8 decimal places, null or an empty name. The two filter methods split a given
 * currency list into the CNYT and TWD entries and all the others.
 */
package com.dratelor.www.http;

import android.text.TextUtils;

import com.dratelor.www.model.ConfigCurrency;
import com.dratelor.www.setting.model.MoneyKindModel;
import com.veldelor.grab.utils.LogUtils;
import com.veldelor.grab.utils.NumberUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CoinManager {

    private static CoinManager manager;
    /**
     * Raw currency list used by the object lookups; each successful load replaces the reference
     * with the list it received.
     */
    private List<ConfigCurrency> coinList = new ArrayList<>();
    /**
     * Derived list used by the precision and name lookups; it is cleared and refilled in place, so
     * the instance returned by getMoneyKindModels stays current.
     */
    private List<MoneyKindModel> mMoneyKindModels = new ArrayList<>();

    private CoinManager(){

    }

    public static CoinManager getInstance(){
        if (manager == null){
            manager = new CoinManager();
        }
        return manager;
    }

    public List<MoneyKindModel> getMoneyKindModels() {
        return mMoneyKindModels;
    }

    /**
     * When the config is not cached, the result arrives later, so lookups made right after this
     * call may still see the old or empty lists. Failures are ignored and both lists stay as they
     * were.
     */
    public void getCoinList(){
        BaseConfigManager.getInstance().getConfigCurrency(new BaseConfigManager.OnRequestCurrenciesResultListener() {
            @Override
            public void onRequestSuccess(List<ConfigCurrency> configCurrency) {
                if (configCurrency != null) {
                    coinList = configCurrency;
                    transformCurrency(configCurrency);
                }
            }

            @Override
            public void onRequestFailed(String code, String errMsg) {

            }
        });
    }

    private void transformCurrency(List<ConfigCurrency> data){
        LogUtils.i("transformCurrency----" );
        // An empty or null input keeps the previous models instead of clearing them.
        if (data != null && data.size() > 0) {
            mMoneyKindModels.clear();
            for (ConfigCurrency currency : data){
                MoneyKindModel model = new MoneyKindModel();
                model.symbol = currency.getSymbol();
                model.id = currency.getId();
                model.displayPrecision = currency.getDisplayPrecision();
                mMoneyKindModels.add(model);
            }
        }
    }

    /**
     * 根据id获取币种
     */
    public ConfigCurrency getCoinObjectlById(int id){
        // Returns the first currency whose public id field matches, or null.
        for (ConfigCurrency coin:coinList
             ) {
            if (coin.id == id){
                return coin;
            }
        }
        return null;
    }

    /**
     * 根据币种名称获取对象
     */
    public ConfigCurrency getCoinObjectlByName(String coinName){
        for (ConfigCurrency coin:coinList
                ) {
            // A null name never matches; this compares getCoinName, not the symbol used by
            // getCoinScalByName.
            if (coinName != null && coinName.equals(coin.getCoinName())){
                return coin;
            }
        }
        return null;
    }

    /**
     * Falls back to keepEightNum formatting when the models are empty or no id matches; a matching
     * id with displayPrecision 2 gives roundByScale(value, 2) instead.
     */
    public String getCoinValueById(int id, double value){
        if (mMoneyKindModels == null || mMoneyKindModels.isEmpty()) return NumberUtil.keepEightNum(value);
        String result = NumberUtil.keepEightNum(value);
        for (MoneyKindModel coin:mMoneyKindModels) {
            if (coin.id == id){
                result = NumberUtil.roundByScale(value, coin.displayPrecision);
                break;
            }
        }
        return result;
    }

    /**
     * 根据币种名获取该币种的精度
     * @param name 币种名
     */
    public int getCoinScalByName(String name){
        // Null or empty names and unknown symbols all return the default precision 8; symbol
        // matching is case-sensitive.
        if (TextUtils.isEmpty(name)) return 8;
        for (MoneyKindModel coin:mMoneyKindModels) {
            if (TextUtils.equals(name, coin.symbol)){
                return coin.displayPrecision;
            }
        }
        return 8;
    }

    /**
     * 根据币种id获取该币种的精度
     * @param id 币种id
     */
    public int getCoinScalById(int id){
        // Unknown ids, or no models loaded yet, return the default precision 8.
        for (MoneyKindModel coin:mMoneyKindModels) {
            if (coin.id == id){
                return coin.displayPrecision;
            }
        }
        return 8;
    }

    /**
     * 根据id获取币种名称
     * @param id 币种id
     */
    public String getCoinNameById(int id){
        // Returns an empty string rather than null when no model has this id.
        for (MoneyKindModel coin:mMoneyKindModels) {
            if (coin.id == id){
                return coin.symbol;
            }
        }
        return "";
    }

    /**
     * Works on a copy, so the caller's list is never changed. It drops entries whose symbol is
     * CNYT or TWD, so [BTC, CNYT, ETH] gives [BTC, ETH].
     */
    public List<ConfigCurrency> getDigitalCurrencies(List<ConfigCurrency> allCurrencies) {
        if (allCurrencies == null) {
            return null;
        }
        List<ConfigCurrency> currencies = new ArrayList<>();
        currencies.addAll(allCurrencies);
        Iterator<ConfigCurrency> currencyIterator = currencies.iterator();
        while(currencyIterator.hasNext()){
            ConfigCurrency currency = currencyIterator.next();
            if (TextUtils.equals("CNYT", currency.getSymbol()) || TextUtils.equals("TWD", currency.getSymbol())) {
                currencyIterator.remove();
            }
        }
        return currencies;
    }

    public List<ConfigCurrency> getLegalCurrencies(List<ConfigCurrency> allCurrencies) {
        // Returns null, not an empty list, for null or empty input; otherwise a new list holding
        // only the CNYT and TWD entries in input order, which may itself be empty.
        if (allCurrencies == null || allCurrencies.size() < 1) {
            return null;
        }
        List<ConfigCurrency> currencies = new ArrayList<>();
        Iterator<ConfigCurrency> currencyIterator = allCurrencies.iterator();
        while(currencyIterator.hasNext()){
            ConfigCurrency currency = currencyIterator.next();
            if (TextUtils.equals("CNYT", currency.getSymbol()) || TextUtils.equals("TWD", currency.getSymbol())) {
                currencies.add(currency);
            }
        }
        return currencies;
    }
}
