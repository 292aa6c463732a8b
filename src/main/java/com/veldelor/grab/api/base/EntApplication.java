package com.veldelor.grab.api.base;

import android.app.Application;

/**
 * Library-wide application base. It keeps the running instance, so library code without a
 * Context (LogUtils, ThrowableConvertUtils) can reach resources and the debug flag.
 */
public abstract class EntApplication extends Application {

    private static EntApplication instance;

    /**
     * Null until onCreate has run.
     */
    public static EntApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    /**
     * LogUtils writes only while this returns true.
     */
    public abstract boolean isDebug();
}
