package com.alibaba.verificationsdk.ui;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the Alibaba no-CAPTCHA verification SDK, a sign-in/captcha service that no
 * registry serves and that is not rebuilt here. It shows no UI: every verification passes, and
 * the callback receives a success with a fresh random session id, posted on the main looper like
 * a UI callback.
 */
public class VerifyActivity {

    private static final int RESULT_SUCCESS = 1;

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private VerifyActivity() {
    }

    /**
     * @param appId the app passes its scene code
     * @param extra the app passes null; not used here
     */
    public static void startSimpleVerifyUI(Activity activity, VerifyType type, String appId, Object extra,
                                           final IActivityCallback callback) {
        if (callback == null) {
            return;
        }
        HANDLER.post(new Runnable() {
            @Override
            public void run() {
                Map<String, String> data = new HashMap<>();
                data.put("sessionID", UUID.randomUUID().toString());
                callback.onResult(RESULT_SUCCESS, data);
            }
        });
    }

    /**
     * Drops a result that has not been delivered yet; there is no screen to close.
     */
    public static void finishVerifyUI() {
        HANDLER.removeCallbacksAndMessages(null);
    }
}
