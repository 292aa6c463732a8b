/*
 * Pairs a presenter that takes RxJava Observables for the activity account and for the mission
 * list with a view that receives the account amount and the missions, which arrive as separate
 * daily and hot lists.
 */
package com.dratelor.www.setting.mission;

import com.dratelor.www.setting.mission.model.ActivityAccountModel;
import com.dratelor.www.setting.mission.model.MissionModel;
import com.dratelor.www.util.BaseView;

import io.reactivex.Observable;

import java.util.List;

public class MissionContract {
    public interface Presenter {
        void loadActivityAccount(Observable<ActivityAccountModel> observable);
        void loadMissions(Observable<List<MissionModel>> observable);
    }
    public interface View extends BaseView{
        void showActivityAccountAmount(ActivityAccountModel balanceModel);
        void showDailyMission(List<MissionModel> list);
        void showHotMissions(List<MissionModel> list);
    }
}
