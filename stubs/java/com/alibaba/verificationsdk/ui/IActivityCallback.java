package com.alibaba.verificationsdk.ui;

import java.util.Map;

/**
 * Stand-in for the result callback of the Alibaba no-CAPTCHA SDK (not served by any registry).
 * resultCode 1 is a success with the key "sessionID"; 0 is a failure with "errorCode" and
 * "errorMsg".
 */
public interface IActivityCallback {

    void onNotifyBackPressed();

    void onResult(int resultCode, Map<String, String> data);
}
