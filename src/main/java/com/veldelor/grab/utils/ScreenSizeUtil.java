package com.veldelor.grab.utils;

import android.content.Context;

/**
 * Screen metrics from the context's resources.
 */
public class ScreenSizeUtil {

    /**
     * Rounded to the nearest pixel.
     */
    public static int dp2Px(Context c, float dp) {
        return (int) (dp * c.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context c) {
        return c.getResources().getDisplayMetrics().widthPixels;
    }
}
