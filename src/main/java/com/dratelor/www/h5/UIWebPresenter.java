/*
 * Bridges calls from a page's JavaScript to the hosting screen. Each @JavascriptInterface method
 * either answers the page directly or forwards the request to the UIWebContract.View. To answer
 * directly, it builds a "javascript:fn(json)" URL and hands it to view.callbackJavascript. The
 * page passes the name of its own callback function, which is pasted verbatim into that URL, so it
 * must be a valid JavaScript expression. Several methods wrap the view call in a one-item
 * Observable scheduled on the Android main thread, since bridge methods are invoked off the UI
 * thread, while others call the view straight from the bridge thread.
 */
package com.dratelor.www.h5;

import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.dratelor.www.base.BaseApplication;
import com.dratelor.www.http.AccountManager;
import com.dratelor.www.user.languageselect.ChangeLanguageHelper;
import com.google.gson.Gson;
import com.veldelor.grab.utils.HttpHeaderUtils;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

public class UIWebPresenter implements UIWebContract.Presenter {

    /**
     * Screen that receives forwarded calls; it may be null, and every method checks for that
     * before touching it.
     */
    private UIWebContract.View view;
    protected CompositeDisposable mCompositeDisposable;

    public UIWebPresenter(UIWebContract.View view) {
        this.view = view;
        mCompositeDisposable = new CompositeDisposable();
    }


    /**
     * When a user is logged in and has an entity, the entity is serialized with Gson and returned
     * at once: for example, loginback "onLogin" yields "javascript:onLogin({...})". Otherwise the
     * callback name is handed to view.requestLogin.
     */
    @JavascriptInterface
    public void requestLogin(final String loginback) {
        if (view != null) {
            if (AccountManager.getInstance().isUserLogined() && AccountManager.getInstance().getUserEntity() != null) {
                Gson gson = new Gson();
                String userInfo = gson.toJson(AccountManager.getInstance().getUserEntity());
                view.callbackJavascript("javascript:" + loginback + "(" + userInfo + ")");
            } else {
                view.requestLogin(loginback);
            }
        }


    }

    /**
     * Runs view.onLoaded on the main thread: subscribeOn(mainThread) schedules the emitter there,
     * and because it emits synchronously the consumer runs on that same thread. The empty string
     * is only a trigger and its value is ignored.
     */
    @JavascriptInterface
    public void onLoaded() {
        io.reactivex.Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> e) throws Exception {
                e.onNext("");
                e.onComplete();
            }
        }).subscribeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
            @Override
            public void accept(String result) throws Exception {
                if (view != null) {
                    view.onLoaded();
                }
            }
        });
    }

    /**
     * Same main-thread hop as onLoaded, ending in view.logout.
     */
    @JavascriptInterface
    public void logout() {
        io.reactivex.Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> e) throws Exception {
                e.onNext("");
                e.onComplete();
            }
        }).subscribeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
            @Override
            public void accept(String result) throws Exception {
                if (view != null) {
                    view.logout();
                }
            }
        });
    }

    /**
     * Collects request-header style values into a map, serializes it with Gson into one JSON
     * object and passes it to the page function named headerback. Key order in the JSON follows
     * HashMap iteration, so the page has to read keys by name, not by position.
     */
    @JavascriptInterface
    public void callHeader(final String headerback) {

        Map<String, String> map = new HashMap<>();
        map.put("caller", "3003");
        map.put("Accept-Language", ChangeLanguageHelper.getAppLocalLanguage());
        map.put("Accept-Language", ChangeLanguageHelper.getAppLocalLanguage());
        map.put("provider", HttpHeaderUtils.getSysCarrier(BaseApplication.getApplication()));
        // Screen sizes become strings by concatenation with an empty string.
        map.put("height", HttpHeaderUtils.getPhoneHeight(BaseApplication.getApplication()) + "");
        map.put("width", HttpHeaderUtils.getPhoneWidth(BaseApplication.getApplication()) + "");
        map.put("osName", "A");
        map.put("osVersion", HttpHeaderUtils.getSysRelease());
        map.put("deviceMfrs", HttpHeaderUtils.getDeviceBrand());
        map.put("deviceModel", HttpHeaderUtils.getSystemModel());
        map.put("clientVersion", "2.1.3");
        map.put("versionType", String.valueOf(0));
        map.put("deviceNo", HttpHeaderUtils.getPhoneImei(BaseApplication.getApplication()));
        map.put("versionCode", String.valueOf(2103));

        // The authorization entry is added only when a token is present; for a null or empty token
        // the key is left out entirely rather than sent empty.
        if (!TextUtils.isEmpty(AccountManager.getInstance().getToken())) {
            map.put("authorization", AccountManager.getInstance().getToken());
        }

        Gson gson = new Gson();

        String caller = gson.toJson(map);
        if (view != null) {
            view.callbackJavascript("javascript:" + headerback + "(" + caller + ")");
        }

    }

    /**
     * Form for pages that send no params: it passes null params and calls the view directly on the
     * bridge thread, without the scheduler hop of the two-argument form.
     */
    @JavascriptInterface
    public void goNative(final String page) {
        if(view != null){
            view.goNative(page,null);
        }
    }

    /**
     * Forwards page and params on the main thread, using the same empty-string trigger as
     * onLoaded.
     */
    @JavascriptInterface
    public void goNative(final String page, final String params) {
        io.reactivex.Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> e) throws Exception {
                e.onNext("");
                e.onComplete();
            }
        }).subscribeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
            @Override
            public void accept(String result) throws Exception {
                if (view != null) {
                    view.goNative(page, params);
                }
            }
        });
    }


    /**
     * Uses observeOn rather than subscribeOn: just(type) emits on the bridge thread and the
     * consumer then runs on the main thread. Observable.just rejects null, so a null type throws
     * on the bridge thread. A null params drops the share silently.
     */
    @JavascriptInterface
    public void callShare(final String type, final String params) {
        io.reactivex.Observable.just(type)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
            @Override
            public void accept(String result) throws Exception {

                if (view != null) {
                    if (view != null && params != null) {
                        view.callShare(type, params);
                    }
                }

            }
        });
    }

    /**
     * Same observeOn hop as callShare; the captured title, not the emitted item, is what reaches
     * the view.
     */
    @JavascriptInterface
    public void updateTitle(final String title) {

        io.reactivex.Observable.just(title)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
            @Override
            public void accept(String result) throws Exception {
                if (view != null) {
                    view.updateTitle(title);
                }

            }
        });

    }

    /**
     * Calls the view directly on the bridge thread, with no scheduler hop.
     */
    @JavascriptInterface
    public void showToast(final String message) {
        if (view != null) {
            view.showToast(message);
        }
    }


    /**
     * Forwards directly, like showToast.
     */
    @JavascriptInterface
    public void backNative() {
        if (view != null) {
            view.backNative();
        }
    }
}
