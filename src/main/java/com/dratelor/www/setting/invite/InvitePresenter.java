/*
 * Runs the invite screen's two requests and hands the results back to its view. The invite summary
 * is fetched on the io scheduler and delivered on the main thread to showInviteBaseInfo. The
 * poster body is read and written to InviteActivity.posterPath entirely on io. After that, only
 * the resulting file path is posted to the UI thread through sharePosterURL. Errors from either
 * request go to an ErrorConsumer.
 */
package com.dratelor.www.setting.invite;

import android.app.Activity;

import com.dratelor.www.http.ErrorConsumer;
import com.dratelor.www.setting.invite.model.InviteBaseInfoModel;
import com.dratelor.www.trade.mode.EntrustVerifyResult;
import com.veldelor.grab.utils.FileUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;

import okhttp3.ResponseBody;

import retrofit2.HttpException;

public class InvitePresenter implements InviteContract.Presenter {

    /**
     * The view that receives results. getSharePoster also casts it to an Activity to reach the UI
     * thread.
     */
    private InviteContract.View view;

    public InvitePresenter(InviteContract.View view) {
        this.view = view;
    }

    @Override
    public void loadInviteBaseInfo(Observable<InviteBaseInfoModel> observable) {
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<InviteBaseInfoModel>() {
                    @Override
                    public void accept(InviteBaseInfoModel invitedBaseInfoModel) throws Exception {
                        // Delivery is skipped when the presenter was built without a view.
                        if (null != view) {
                            view.showInviteBaseInfo(invitedBaseInfoModel);
                        }
                    }
                }, new ErrorConsumer<EntrustVerifyResult>() {
                    @Override
                    public void handleErrorBody(EntrustVerifyResult errorBody) {
                    }

                    @Override
                    public void handleError(HttpException e) {
                    }
                });
    }

    @Override
    public void getSharePoster(Observable<ResponseBody> observable) {
        //保存到本地
        observable.subscribeOn(Schedulers.io()).observeOn(Schedulers.io())
                .subscribe(new Consumer<ResponseBody>() {
                    @Override
                    public void accept(ResponseBody resultData) throws Exception {
                        // bytes() reads the whole response body into memory before anything is
                        // written.
                        byte[] bs = resultData.bytes();

                        File file = FileUtils.newFileWithPath(InviteActivity.posterPath);
                        // Opening with append false replaces any earlier poster at the same path.
                        // The finally block closes the stream even if the write throws, and that
                        // exception then reaches the error consumer.
                        FileOutputStream fos = new FileOutputStream(file, false);
                        try {
                            fos.write(bs);
                            fos.flush();
                        } finally {
                            fos.close();
                        }

                        // The path is passed back on the UI thread because this callback runs on
                        // io and the view updates the screen.
                        final String url = file.getPath();
                        ((Activity) view).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                view.sharePosterURL(url);
                            }
                        });

                    }
                }, new ErrorConsumer<EntrustVerifyResult>() {
                    @Override
                    public void handleError(HttpException e) {
                    }

                    @Override
                    public void handleErrorBody(EntrustVerifyResult errorBody) {
                    }
                });
    }
}
