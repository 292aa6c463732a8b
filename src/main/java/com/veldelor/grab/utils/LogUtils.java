package com.veldelor.grab.utils;

import android.util.Log;

import com.veldelor.grab.api.base.EntApplication;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * android.util.Log wrapper that writes only while the running EntApplication says isDebug().
 * Before the application exists nothing is written.
 */
public class LogUtils {

    private static final String DEFAULT_TAG = "grab";
    private static final int JSON_INDENT = 2;

    private static boolean isDebug() {
        EntApplication application = EntApplication.getInstance();
        return application != null && application.isDebug();
    }

    public static void d(String msg) {
        d(DEFAULT_TAG, msg);
    }

    public static void d(String tag, String msg) {
        if (isDebug()) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void i(String msg) {
        i(DEFAULT_TAG, msg);
    }

    public static void i(String tag, String msg) {
        if (isDebug()) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void e(String msg) {
        if (isDebug()) {
            Log.e(DEFAULT_TAG, String.valueOf(msg));
        }
    }

    public static void w(String msg) {
        if (isDebug()) {
            Log.w(DEFAULT_TAG, String.valueOf(msg));
        }
    }

    /**
     * Pretty-prints a JSON object or array; other text is logged as it is.
     */
    public static void json(String tag, String json) {
        if (!isDebug() || json == null) {
            return;
        }
        String text = json.trim();
        try {
            if (text.startsWith("{")) {
                text = new JSONObject(text).toString(JSON_INDENT);
            } else if (text.startsWith("[")) {
                text = new JSONArray(text).toString(JSON_INDENT);
            }
        } catch (JSONException e) {
            // Not valid JSON: logged unchanged.
        }
        Log.d(tag, text);
    }
}
