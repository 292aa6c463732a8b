package com.umeng.socialize;

/**
 * Stand-in for the platform keys of the Umeng share SDK, which no package registry serves. The
 * keys are only kept; nothing talks to WeChat.
 */
public class PlatformConfig {

    private static String weixinAppId;
    private static String weixinAppSecret;

    public static void setWeixin(String appId, String appSecret) {
        weixinAppId = appId;
        weixinAppSecret = appSecret;
    }
}
