package com.dratelor.www.share;

/**
 * What an H5 page asks to share: type "url" or "img", title, desc, imgUrl, link.
 */
public class ShareContent {

    private String type;
    private String title;
    private String desc;
    private String imgUrl;
    private String link;

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getLink() {
        return link;
    }
}
