package com.tendcloud.tenddata;

import android.content.Context;

/**
 * Stand-in for the TalkingData analytics SDK entry point, which no package registry serves.
 * Nothing is collected or sent; the calls only let the application start up.
 */
public class TCAgent {

    /** Whether the SDK would log; the app switches it off. */
    public static boolean LOG_ON = true;

    public static void init(Context context) {
    }

    public static void setReportUncaughtExceptions(boolean report) {
    }
}
