/*
 * Holds one user's invite summary: referral code and link, number of invited friends, two award
 * totals and a commission rate, all behind plain getters and setters. Only the commission getter
 * changes its value on the way out.
 */
package com.dratelor.www.setting.invite.model;

public class InviteBaseInfoModel {
    //邀请码
    private String  referralCode;
    //邀请链接
    private String referralLink;
    //已邀请好友
    private String totalRefered;
    //总邀请认购奖励
    private double invitationAwardTotal;
    //总邀请佣金奖励
    private double commissionAwardTotal;
    //佣金比例
    private String commissionProportion;

    public String getReferralCode() {
        return referralCode;
    }

    public void setReferralCode(String referralCode) {
        this.referralCode = referralCode;
    }

    public String getReferralLink() {
        return referralLink;
    }

    public void setReferralLink(String referralLink) {
        this.referralLink = referralLink;
    }

    public String getTotalRefered() {
        return totalRefered;
    }

    public void setTotalRefered(String totalRefered) {
        this.totalRefered = totalRefered;
    }

    public double getInvitationAwardTotal() {
        return invitationAwardTotal;
    }

    public void setInvitationAwardTotal(double invitationAwardTotal) {
        this.invitationAwardTotal = invitationAwardTotal;
    }

    public double getCommissionAwardTotal() {
        return commissionAwardTotal;
    }

    public void setCommissionAwardTotal(double commissionAwardTotal) {
        this.commissionAwardTotal = commissionAwardTotal;
    }

    /**
     * Appends a percent sign to the stored text, so a stored "5" is returned as "5%". An unset
     * value comes back as "null%", because string concatenation renders null that way.
     */
    public String getCommissionProportion() {
        return commissionProportion + "%";
    }

    public void setCommissionProportion(String commissionProportion) {
        this.commissionProportion = commissionProportion;
    }
}
