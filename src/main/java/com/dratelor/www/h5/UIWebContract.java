/*
 * Declares the callbacks UIWebActivity gives its presenter, several of them requests made from the
 * web page, plus a Presenter interface with no methods.
 */
package com.dratelor.www.h5;

import com.dratelor.www.util.BaseView;

public class UIWebContract {

    public interface View extends BaseView {

        void showToast(String msg);

        void onLoaded();

        void updateTitle(String title);

        void backNative();

        void callbackJavascript(String javascript);

        void logout();

        void requestLogin(String callback);

        void goNative(String focus, String json);

        //h5调用 终端展示分享菜单view
        void callShare(String sharePanel, String shareInfo);
    }

    public interface Presenter {

    }
}
