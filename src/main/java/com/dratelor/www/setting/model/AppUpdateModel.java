package com.dratelor.www.setting.model;

/**
 * Latest app version: version "x.y.z", isforce 1 = forced, content, APK url.
 */
public class AppUpdateModel {

    private String version;
    private int isforce;
    private String content;
    private String url;

    public String getVersion() {
        return version;
    }

    public int getIsforce() {
        return isforce;
    }

    public String getContent() {
        return content;
    }

    public String getUrl() {
        return url;
    }
}
