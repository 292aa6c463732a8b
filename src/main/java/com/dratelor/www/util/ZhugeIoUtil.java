/*
 * Sends events to the Zhuge analytics SDK using the application context. An event is sent either
 * bare or with one string property.
 */
package com.dratelor.www.util;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.dratelor.www.base.BaseApplication;
import com.zhuge.analysis.stat.ZhugeSDK;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 诸葛统计工具类
 */

public class ZhugeIoUtil {
    /**
     * 诸葛统计
     */
    public static final void zhugeTrack(@NonNull String event, @NonNull String key, @Nullable String value) {
        JSONObject props = new JSONObject();
        try {
            // A null value becomes an empty string, so the key is still sent with the event.
            value = value == null ? "" : value;
            props.put(key, value);
            ZhugeSDK.getInstance().track(BaseApplication.getApplication(), event, props);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static final void zhugeTrack(@NonNull String event) {
        ZhugeSDK.getInstance().track(BaseApplication.getApplication(), event);
    }
}
