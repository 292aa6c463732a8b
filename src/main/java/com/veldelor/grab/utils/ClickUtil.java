package com.veldelor.grab.utils;

import android.os.SystemClock;

/**
 * Drops repeated taps: one instance per guarded action.
 */
public class ClickUtil {

    private static final long MIN_CLICK_INTERVAL = 1000;

    private long lastClickTime = -1;

    public ClickUtil() {
    }

    /**
     * False for a tap within MIN_CLICK_INTERVAL ms of the last accepted one.
     */
    public boolean checkIsValidClick() {
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime >= 0 && now - lastClickTime < MIN_CLICK_INTERVAL) {
            return false;
        }
        lastClickTime = now;
        return true;
    }
}
