package com.umeng.socialize.bean;

/**
 * Stand-in for the share targets of the Umeng share SDK (not served by any registry).
 */
public enum SHARE_MEDIA {
    WEIXIN,
    WEIXIN_CIRCLE,
    QQ,
    SINA
}
