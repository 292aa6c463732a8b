/*
 * Pairs the invite screen's presenter with its view. The presenter receives prepared observables
 * for the invite summary and the share poster. The view receives the summary, the saved poster's
 * path, or a poster bitmap.
 */
package com.dratelor.www.setting.invite;

import android.graphics.Bitmap;

import com.dratelor.www.setting.invite.model.InviteBaseInfoModel;
import com.dratelor.www.util.BaseView;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

public class InviteContract {
    public interface Presenter {
        void loadInviteBaseInfo(Observable<InviteBaseInfoModel> observable);

        void getSharePoster(Observable<ResponseBody> observable);
    }

    public interface View extends BaseView {
        void showInviteBaseInfo(InviteBaseInfoModel baseInfoModel);

        void sharePosterURL(String url);

        void sharePoster(Bitmap posterBitmap);
    }
}
