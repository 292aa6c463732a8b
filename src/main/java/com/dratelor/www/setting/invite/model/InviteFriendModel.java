/*
 * Read-only invited-friend entry: the friend's id, user name and full name, the reward already
 * completed and the reward still expected, both as doubles, and a numeric coin id; getters only.
 */
package com.dratelor.www.setting.invite.model;

/**
 * A friend the user invited, with the rewards earned through them.
 */
public class InviteFriendModel {

    private String userId;
    private String userName;
    private String fullName;
    private double completedReward;
    private double expectedReward;
    private int coinId;

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getFullName() {
        return fullName;
    }

    public double getCompletedReward() {
        return completedReward;
    }

    public double getExpectedReward() {
        return expectedReward;
    }

    public int getCoinId() {
        return coinId;
    }
}
