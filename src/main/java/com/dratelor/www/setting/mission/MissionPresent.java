/*
 * Implements the mission presenter. Each load method subscribes to an Observable supplied by the
 * caller, runs the source on the IO scheduler and delivers results on the Android main thread to
 * the view given to the constructor. Mission lists are split by isHot() into a MissionGroup, and
 * the view then receives the daily list first and the hot list second.
 */
package com.dratelor.www.setting.mission;

import com.dratelor.www.http.ErrorConsumer;
import com.dratelor.www.setting.mission.model.ActivityAccountModel;
import com.dratelor.www.setting.mission.model.MissionModel;
import com.dratelor.www.trade.mode.EntrustVerifyResult;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import retrofit2.HttpException;

public class MissionPresent implements MissionContract.Presenter {
    /**
     * Set once by the constructor; every callback checks it for null, so a null view only
     * suppresses output.
     */
    private MissionContract.View view;

    public MissionPresent(MissionContract.View missionView){
        this.view = missionView;
    }
    @Override
    public void loadActivityAccount(Observable<ActivityAccountModel> observable) {
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<ActivityAccountModel>() {
            @Override
            public void accept(ActivityAccountModel activityAccountModel) throws Exception {
                if(view!=null){
                    view.showActivityAccountAmount(activityAccountModel);
                }
            }
        }, new ErrorConsumer<EntrustVerifyResult>() {
            @Override
            public void handleError(HttpException error) {

            }

            @Override
            public void handleErrorBody(EntrustVerifyResult errorBody) {

            }
        });
    }

    @Override
    public void loadMissions(Observable<List<MissionModel>> observable) {
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Function<List<MissionModel>, ObservableSource<MissionGroup>>() {
                    @Override
                    public ObservableSource<MissionGroup> apply(List<MissionModel> missionModels) throws Exception {
                        MissionGroup missionGroup  = new MissionGroup();
                        List<MissionModel> hotMissions = new ArrayList<>();
                        List<MissionModel> dailyList = new ArrayList<>();
                        //拆分热门任务与每日任务
                        for(MissionModel model : missionModels){
                            if(model.isHot()){
                                hotMissions.add(model);
                            }else{
                                dailyList.add(model);
                            }
                        }
                        missionGroup.setDailyMissions(dailyList);
                        missionGroup.setHotMissions(hotMissions);
                        return Observable.just(missionGroup);
                    }
                })
                .subscribe(new Consumer<MissionGroup>() {
                    @Override
                    public void accept(MissionGroup missionGroup) throws Exception {
                        // The daily list reaches the view before the hot list.
                        if(view!=null && missionGroup!=null){
                            view.showDailyMission(missionGroup.getDailyMissions());
                            view.showHotMissions(missionGroup.getHotMissions());
                        }
                    }
                }, new ErrorConsumer<EntrustVerifyResult>() {
                    @Override
                    public void handleError(HttpException error) {

                    }

                    @Override
                    public void handleErrorBody(EntrustVerifyResult errorBody) {

                    }
                });
    }
}
