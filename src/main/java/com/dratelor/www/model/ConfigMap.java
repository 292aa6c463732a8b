package com.dratelor.www.model;

import java.util.Map;

/**
 * Quotes of one config entry (INDEXES / RATES): code to value.
 */
public class ConfigMap {

    private Map<String, Double> quotes;

    public Map<String, Double> getQuotes() {
        return quotes;
    }
}
