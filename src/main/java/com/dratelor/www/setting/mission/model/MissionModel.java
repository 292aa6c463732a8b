/*
 * Holds one mission as parsed by Gson, with plain getters and setters over each field. Every field
 * except specifyCoinId takes its JSON key from its own name. Keys absent from the JSON leave the
 * Java defaults of 0, false or null.
 */
package com.dratelor.www.setting.mission.model;

import com.google.gson.annotations.SerializedName;

public class MissionModel {

    private int id;
    private String name;
    private boolean status;
    private String bizEvent;
    /**
     * This JSON key is written in snake case, unlike the other keys, so the annotation is needed
     * for this field to be filled.
     */
    @SerializedName("specify_coin_id")
    private int specifyCoinId;
    private String ruleDescr;
    private String buttonDescr;
    private String iconLink;
    /**
     * amount is an int while displayAmount is a separate string, so the two are set independently
     * and nothing here keeps them in agreement.
     */
    private int amount;
    private String appEvent;
    /**
     * The field is named isHot, so its JSON key is isHot, while its accessors are isHot and
     * setHot.
     */
    private boolean isHot;
    private String appLink;
    private String htmlLink;
    private String displayAmount;

    public String getDisplayAmount() {
        return displayAmount;
    }

    public void setDisplayAmount(String displayAmount) {
        this.displayAmount = displayAmount;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns the status flag, which stays false when the JSON has no status key.
     */
    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public String getBizEvent() {
        return bizEvent;
    }

    public void setBizEvent(String bizEvent) {
        this.bizEvent = bizEvent;
    }

    public int getSpecifyCoinId() {
        return specifyCoinId;
    }

    public void setSpecifyCoinId(int specifyCoinId) {
        this.specifyCoinId = specifyCoinId;
    }

    public String getRuleDescr() {
        return ruleDescr;
    }

    public void setRuleDescr(String ruleDescr) {
        this.ruleDescr = ruleDescr;
    }

    public String getButtonDescr() {
        return buttonDescr;
    }

    public void setButtonDescr(String buttonDescr) {
        this.buttonDescr = buttonDescr;
    }

    public String getIconLink() {
        return iconLink;
    }

    public void setIconLink(String iconLink) {
        this.iconLink = iconLink;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public String getAppEvent() {
        return appEvent;
    }

    public void setAppEvent(String appEvent) {
        this.appEvent = appEvent;
    }

    public boolean isHot() {
        return isHot;
    }

    public void setHot(boolean hot) {
        isHot = hot;
    }

    public String getAppLink() {
        return appLink;
    }

    public void setAppLink(String appLink) {
        this.appLink = appLink;
    }

    public String getHtmlLink() {
        return htmlLink;
    }

    public void setHtmlLink(String htmlLink) {
        this.htmlLink = htmlLink;
    }
}
