/*
 * Sets an activity window's status bar colour and icon tone, doing nothing below API 21 and
 * changing the icon flag only on API 23 and up.
 */
package com.veldelor.grab.utils;

import android.app.Activity;
import android.os.Build;
import android.support.annotation.ColorInt;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Status bar colouring.
 */
public class StatusbarUtils {

    /**
     * Colours the status bar (API 21+). lightStatusBar asks for dark icons (API 23+), for light
     * colours. Earlier versions keep the system bar.
     */
    public static void setStatusBarColor(Activity a, @ColorInt int color, boolean lightStatusBar) {
        if (a == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        Window window = a.getWindow();
        // A translucent status bar flag would override the colour, and the system bar background
        // flag must be set for setStatusBarColor to take effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = window.getDecorView();
            // Only the light-status-bar bit is changed, so other system UI flags already set on
            // the decor view stay as they are.
            int flags = decorView.getSystemUiVisibility();
            if (lightStatusBar) {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            decorView.setSystemUiVisibility(flags);
        }
    }
}
