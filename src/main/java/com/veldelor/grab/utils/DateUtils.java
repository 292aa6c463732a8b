package com.veldelor.grab.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Times are epoch milliseconds throughout.
 */
public class DateUtils {

    private static final long ONE_DAY_MILLIS = 24L * 60 * 60 * 1000;
    private static final String DATE_TIME_PATTERN = "yyyy-MM-dd HH:mm:ss";

    /**
     * Formats time (ms) with pattern in the device time zone. A value under one day is a duration
     * (a countdown passes its remaining ms with "mm:ss"), so it is formatted in UTC and 90000
     * gives "01:30" in every zone.
     */
    public static String getFormatDate(long time, String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
        if (time >= 0 && time < ONE_DAY_MILLIS) {
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
        }
        return format.format(new Date(time));
    }

    /**
     * "HH:mm MM/dd", such as "09:05 12/31".
     */
    public static String parseHMMD(long time) {
        return getFormatDate(time, "HH:mm MM/dd");
    }

    public static long millis() {
        return System.currentTimeMillis();
    }

    /**
     * "yyyy-MM-dd HH:mm:ss" in the device time zone to epoch ms; 0 when the text does not match.
     */
    public static long dateTimeToTimeStamp(String dateTime) {
        try {
            return new SimpleDateFormat(DATE_TIME_PATTERN, Locale.US).parse(dateTime).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
    }
}
