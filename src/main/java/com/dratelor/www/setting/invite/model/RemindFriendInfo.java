package com.dratelor.www.setting.invite.model;

/**
 * Share texts and link used to remind an invited friend.
 */
public class RemindFriendInfo {

    private String title;
    private String subtitle;
    private String thumbnailLink;
    private String recallLink;

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getThumbnailLink() {
        return thumbnailLink;
    }

    public String getRecallLink() {
        return recallLink;
    }
}
