/*
 * Pairs the transfer screen with its presenter: the view passes ready request observables to the
 * Presenter, which answers through the View's success, failure and account callbacks.
 */
package com.dratelor.www.setting.mission.transfer;

import com.dratelor.www.setting.mission.model.ActivityAccountModel;
import com.dratelor.www.util.BaseView;
import com.veldelor.grab.api.api.NoBodyEntity;

import io.reactivex.Observable;

public class ActiveAccountTransferContract {
    public interface Presenter {
        void loadTransfer(Observable<NoBodyEntity> observable);
        void loadActivityAccount(Observable<ActivityAccountModel> observable);

    }

    public interface View extends BaseView {
        void showTransferSuccess();
        void showTransferFail();
        void showActivityAccount(ActivityAccountModel activityAccountModel);

    }
}
