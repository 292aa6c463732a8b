/*
 * Carries one home-tab banner entry: id, status, title, display location, image and jump URLs,
 * language, online and offline times as longs, content and terminal type.
 */
package com.dratelor.www.home.model;

public class HomeTabBannerModel{
    public int id;      //ID
    public int status;  //状态
    public String title;    //标题
    public int location;
    public String url;
    public String skipUrl;  //跳转链接
    public String language; //语言
    public long starTime;   //上线时间
    public long endTime;    //下线时间
    public String content;  //内容
    public String terminalType; //终端类型
    public String thumbUrl;

    /**
     * Builds a debug string from every field except thumbUrl, wrapping the string values in single
     * quotes.
     */
    @Override
    public String toString() {
        return "HomeTabBannerModel{" +
                "id=" + id +
                ", status=" + status +
                ", title='" + title + '\'' +
                ", location=" + location +
                ", url='" + url + '\'' +
                ", skipUrl='" + skipUrl + '\'' +
                ", language='" + language + '\'' +
                ", starTime=" + starTime +
                ", endTime=" + endTime +
                ", content='" + content + '\'' +
                ", terminalType='" + terminalType + '\'' +
                '}';
    }
}
