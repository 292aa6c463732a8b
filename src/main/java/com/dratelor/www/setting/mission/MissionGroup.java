/*
 * Holds one mission list split into hot and daily missions, as MissionPresent.loadMissions builds
 * it before both lists go to the view. Both fields stay null until their setters run, and each
 * list is stored and returned as given.
 */
package com.dratelor.www.setting.mission;

import com.dratelor.www.setting.mission.model.MissionModel;

import java.util.List;

public class MissionGroup {

    private List<MissionModel> hotMissions;
    private List<MissionModel> dailyMissions;

    public List<MissionModel> getHotMissions() {
        return hotMissions;
    }

    public void setHotMissions(List<MissionModel> hotMissions) {
        this.hotMissions = hotMissions;
    }

    public List<MissionModel> getDailyMissions() {
        return dailyMissions;
    }

    public void setDailyMissions(List<MissionModel> dailyMissions) {
        this.dailyMissions = dailyMissions;
    }
}
