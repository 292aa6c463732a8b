/*
 * Pairs the presenter's two verification-code request entry points with the view callbacks that
 * receive their outcome.
 */
package com.dratelor.www.util.presenter;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

public class SecondCheckContract {


    public interface Presenter {

        void getSmsCode(Observable<ResponseBody> observable);

        void getEmailCode(Observable<ResponseBody> observable);
    }

    public interface View {

        void sendCodeSuccess();

        void sendCodeFail(String error);
    }
}
