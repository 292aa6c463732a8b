package com.github.tifezh.kchartlib.chart.formatter;

import java.util.Date;

/**
 * Stand-in for the kchartlib axis label formatter (not served by any registry).
 */
public interface IDateTimeFormatter {

    String format(Date date);
}
