package com.github.tifezh.kchartlib.chart.formatter;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Stand-in for the kchartlib day label formatter (not served by any registry): "2018/06/30".
 */
public class DateFormatter implements IDateTimeFormatter {

    @Override
    public String format(Date date) {
        return date == null ? "" : new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(date);
    }
}
