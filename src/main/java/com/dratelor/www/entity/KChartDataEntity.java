package com.dratelor.www.entity;

import java.util.List;

/**
 * Candlestick reply. Each line is [timestamp ms, open, high, low, close, volume] as strings.
 */
public class KChartDataEntity {

    private boolean success;
    private DataBean data;

    public boolean isSuccess() {
        return success;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<List<String>> lines;

        public List<List<String>> getLines() {
            return lines;
        }
    }
}
