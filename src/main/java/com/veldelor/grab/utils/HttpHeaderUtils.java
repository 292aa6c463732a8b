package com.veldelor.grab.utils;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

/**
 * Device values sent as request headers. OkHttp rejects null and non-ASCII header values, so
 * every String here is non-null and printable ASCII.
 */
public class HttpHeaderUtils {

    /**
     * The SIM operator's numeric MCC+MNC code, such as "46000"; "" without a SIM.
     */
    public static String getSysCarrier(Context c) {
        String carrier = null;
        try {
            TelephonyManager manager = (TelephonyManager) c.getSystemService(Context.TELEPHONY_SERVICE);
            if (manager != null) {
                carrier = manager.getSimOperator();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return toHeaderValue(carrier);
    }

    public static int getPhoneHeight(Context c) {
        return c.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getPhoneWidth(Context c) {
        return c.getResources().getDisplayMetrics().widthPixels;
    }

    public static String getSysRelease() {
        return toHeaderValue(Build.VERSION.RELEASE);
    }

    public static String getDeviceBrand() {
        return toHeaderValue(Build.BRAND);
    }

    public static String getSystemModel() {
        return toHeaderValue(Build.MODEL);
    }

    public static String getPhoneImei(Context c) {
        return toHeaderValue(SystemUtils.getImei(c));
    }

    /**
     * Null becomes "", and characters outside printable ASCII are dropped.
     */
    private static String toHeaderValue(String value) {
        if (value == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char ch = value.charAt(i);
            if (ch >= 0x20 && ch < 0x7f) {
                builder.append(ch);
            }
        }
        return builder.toString().trim();
    }
}
