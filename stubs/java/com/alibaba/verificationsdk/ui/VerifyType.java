package com.alibaba.verificationsdk.ui;

/**
 * Stand-in for the verification kinds of the Alibaba no-CAPTCHA SDK (not served by any
 * registry); the app only asks for NOCAPTCHA.
 */
public enum VerifyType {
    NOCAPTCHA
}
