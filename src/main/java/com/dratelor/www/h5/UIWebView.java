/*
 * WebView subclass that applies one fixed setup in every constructor. That setup turns JavaScript
 * on, keeps databases and app cache in private app directories, fixes text zoom and removes three
 * JavaScript interface names. The settings and interface steps are protected hooks that a subclass
 * can override. destroy tears the view down in a fixed order before handing off to
 * WebView.destroy.
 */
package com.dratelor.www.h5;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

public class UIWebView extends WebView {

    public UIWebView(Context context) {
        super(context);
        initialize();
    }

    public UIWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    public UIWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initialize();
    }

    /**
     * Runs from all three constructors, so the settings are in place before any page loads. Remote
     * content debugging is switched off only on KitKat and later, where the static call exists.
     */
    private void initialize() {
        initializeWebSettings(getSettings());
        initializeJavascriptInterface();
        initializeWebViewClient();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WebView.setWebContentsDebuggingEnabled(false);
        }
    }

    protected void initializeWebSettings(WebSettings webSettings) {
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(false);
        webSettings.setAllowFileAccessFromFileURLs(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            webSettings.setAllowUniversalAccessFromFileURLs(false);
        }
        webSettings.setDatabaseEnabled(true);
        webSettings.setDomStorageEnabled(true);
        // getDir creates the directory when needed and keeps it private to the app.
        webSettings.setDatabasePath(getContext().getDir("database", Context.MODE_PRIVATE).getPath());
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // 8 * 1024 * 1024 = 8,388,608 bytes of app cache.
        webSettings.setAppCacheMaxSize(8 * 1024 * 1024);
        webSettings.setAllowFileAccess(true);
        String appCachePath = getContext().getDir("cache", Context.MODE_PRIVATE).getPath();
        webSettings.setAppCachePath(appCachePath);
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setGeolocationEnabled(true);
        // Geolocation data shares the app-cache directory.
        webSettings.setGeolocationDatabasePath(appCachePath);
        webSettings.setSavePassword(false);
        // Pins text at 100% so the system font-size setting does not rescale pages.
        webSettings.setTextZoom(100);
        setVerticalScrollBarEnabled(false);
    }

    /**
     * Removes three interface names by default; subclasses overriding this should call super to
     * keep that removal.
     */
    protected void initializeJavascriptInterface() {
        removeJavascriptInterface("searchBoxJavaBridge_");
        removeJavascriptInterface("accessibility");
        removeJavascriptInterface("accessibilityTraversal");
    }

    private void initializeWebViewClient() {
    }

    /**
     * Stops loading, detaches child views and both clients, and removes the "wvObject" bridge
     * before super.destroy, since the view cannot be used after that. clearCache(false) clears
     * only the in-memory cache and leaves disk files.
     */
    @Override
    public void destroy() {
        this.stopLoading();
        this.removeAllViews();
        this.setWebViewClient(null);
        this.setWebChromeClient(null);
        this.removeJavascriptInterface("wvObject");
        this.clearCache(false);
        super.destroy();
    }

}
