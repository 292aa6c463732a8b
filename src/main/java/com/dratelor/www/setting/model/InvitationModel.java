/*
 * Serializable bean that pairs a recommendcode string with an int count through plain getters and
 * setters, with no validation, so a null code or a negative count is stored as given.
 */
package com.dratelor.www.setting.model;

import java.io.Serializable;

public class InvitationModel implements Serializable {

    private String recommendcode;
    private int count;

    public String getRecommendcode() {
        return recommendcode;
    }

    public void setRecommendcode(String recommendcode) {
        this.recommendcode = recommendcode;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
