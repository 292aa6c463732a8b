/*
 * Full-screen page viewer. launch packs the title, URL, optional share thumbnail and description,
 * and a share flag into the Intent, and initView reads them back, configures the WebView and loads
 * the URL. A WebViewClient keeps navigation inside the same WebView and shows or hides the
 * progress bar, while a WebChromeClient feeds load progress into it. The title action opens a
 * lazily built bottom share dialog whose handlers reuse the stored fields. The back button walks
 * WebView history before finishing.
 */
package com.dratelor.www.h5;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dratelor.www.R;
import com.dratelor.www.base.BaseActivity;
import com.dratelor.www.share.ShareManager;
import com.veldelor.grab.utils.ToastUtils;
import com.veldelor.grab.views.BottomDialog;
import com.veldelor.grab.views.ProgressLayout;

import io.reactivex.annotations.NonNull;

public class WebActivity extends BaseActivity {
    //<editor-fold desc="XML">
    @BindView(R.id.titleBack)
    ImageView titleBack;
    @BindView(R.id.titleContent)
    TextView titleContent;
    @BindView(R.id.titleView)
    AppBarLayout titleView;
    @BindView(R.id.webview)
    WebView webview;
    @BindView(R.id.progressLayout)
    ProgressLayout progressLayout;
    //</editor-fold>

    //<editor-fold desc="Variables">
    private static final String TITLE_KEY = "title";
    /**
     * Intent extra keys shared by launch and initView; both sides must use these same constants.
     */
    private static final String HTMLURL_KEY = "htmlUrl";
    private static final String THUMB_IMAGE_URL_KEY = "thumbImgUrl";
    private static final String DESC_KEY = "desc";
    private static final String ISSHOWSHARE_KEY = "isShowShare";
    /**
     * Read from the intent; decides whether the title-bar share action is visible.
     */
    private boolean isShowShare = false;
    private String title;
    private String htmlUrl;
    private String thumbImgUrl;
    private String desc;
    /**
     * Built on the first share tap and reused afterwards.
     */
    private BottomDialog bottomDlg;

    //</editor-fold>

    //<editor-fold desc="Methods">

    public static void launch(@NonNull Context context, @NonNull String title, @NonNull String htmlUrl, @NonNull boolean isShowShare) {
        // A null context returns without starting anything. This overload sends no thumbnail or
        // description, so initView reads both as null.
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra(TITLE_KEY, title);
        intent.putExtra(HTMLURL_KEY, htmlUrl);
        intent.putExtra(ISSHOWSHARE_KEY, isShowShare);
        context.startActivity(intent);
    }

    /**
     * Full form that also carries the share thumbnail and description.
     */
    public static void launch(@NonNull Context context, @NonNull String title, @NonNull String htmlUrl, @NonNull String thumbImgUrl, @NonNull String desc, boolean isShowShare) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra(TITLE_KEY, title);
        intent.putExtra(HTMLURL_KEY, htmlUrl);
        intent.putExtra(THUMB_IMAGE_URL_KEY, thumbImgUrl);
        intent.putExtra(DESC_KEY, desc);
        intent.putExtra(ISSHOWSHARE_KEY, isShowShare);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        // ButterKnife.bind must run before initView, which uses the bound views.
        ButterKnife.bind(this);
        initView();

    }

    @Override
    protected void initView() {
        super.initView();
        // Without an intent the views stay unconfigured and no page is loaded.
        if (getIntent() == null) {
            return;
        }
        isShowShare = getIntent().getBooleanExtra(ISSHOWSHARE_KEY, false);
        title = getIntent().getStringExtra(TITLE_KEY);
        htmlUrl = getIntent().getStringExtra(HTMLURL_KEY);
        thumbImgUrl = getIntent().getStringExtra(THUMB_IMAGE_URL_KEY);
        desc = getIntent().getStringExtra(DESC_KEY);
        // A max of 100 matches the 0 to 100 range that onProgressChanged reports.
        progressLayout.setMaxProgress(100);
        // INVISIBLE rather than GONE keeps the action's space in the title bar when sharing is
        // off.
        getTitleActionImage().setVisibility(isShowShare ? View.VISIBLE : View.INVISIBLE);
        setTitleActionImage(R.drawable.web_share_icon);
        // Falls back to the app name when no title was passed.
        setTitle(TextUtils.isEmpty(title) ? getContextString(R.string.app_name) : title);
        if (getTitleTextView() != null) {
            getTitleTextView().setTextColor(getContextColor(R.color.white));
        }
        WebSettings webSettings = webview.getSettings();
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setDomStorageEnabled(true);
        // Appends a suffix to the platform's default user agent rather than replacing it.
        webSettings.setUserAgentString(webSettings.getUserAgentString() + "/APP-Android-2.1.3");
        webview.loadUrl(htmlUrl);
        webview.setWebViewClient(mWebViewClient);
        webview.setWebChromeClient(mWebChromeClient);

    }


    /**
     * The dialog and its clickable views are set up only on the first call; the click listener is
     * set again before every show.
     */
    private void showShareDialog() {
        if (bottomDlg == null) {
            bottomDlg = new BottomDialog(getContext(), R.layout.layout_bottom_share_dialog);
            bottomDlg.getView(R.id.txt_wx, true);
            bottomDlg.getView(R.id.txt_wm, true);
            bottomDlg.getView(R.id.txt_twitter, true);
            bottomDlg.getView(R.id.txt_facebook, true);
            bottomDlg.getView(R.id.txt_telegram, true);
            bottomDlg.getView(R.id.txt_cancel, true);
        }
        bottomDlg.setOnClickListener(onClickListener);
        bottomDlg.show();
    }

    /**
     * Two buttons hand the stored URL, title, thumbnail and description to ShareManager. The next
     * three only show a toast with their label, and cancel or any other id falls through to
     * default.
     */
    private final View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.txt_wx:
                    //到微信分享界面
                    ShareManager.getInstance().shareToWeiXin(getActivity(), htmlUrl, title, thumbImgUrl, desc);
                    break;
                case R.id.txt_wm:
                    ShareManager.getInstance().shareToWeiXinPYQ(getActivity(), htmlUrl, title, thumbImgUrl, desc);
                    break;
                case R.id.txt_twitter:

                    ToastUtils.showToast(getContext(), "click twitter");
                    break;
                case R.id.txt_facebook:

                    ToastUtils.showToast(getContext(), "click facebook");
                    break;
                case R.id.txt_telegram:

                    ToastUtils.showToast(getContext(), "click telegram");
                    break;
                default:
                    break;
            }

        }
    };


    @Override
    public void onClick(View v) {
        // The back tap steps through the WebView's own history first and finishes the activity
        // only when no history is left. Ids not handled here go to the base class.
        switch (v.getId()) {
            case R.id.titleAction:
                showShareDialog();
                break;

            case R.id.titleBack:
                if (webview.canGoBack()) {
                    webview.goBack();
                } else {
                    finish();
                }
                break;

            default:
                super.onClick(v);
                break;

        }
    }

    @Override
    protected void onDestroy() {

        // The WebView is destroyed before super.onDestroy; the null check skips this when the
        // field is unset.
        if (webview != null) {
            webview.destroy();

        }
        super.onDestroy();

    }

    /**
     * Returning true after loadUrl keeps every link, including links to other sites, inside this
     * WebView.
     */
    WebViewClient mWebViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            view.loadUrl(url);

            return true;
        }

        // The progress bar appears on each page start and is hidden on finish; the null checks
        // guard against callbacks arriving after the field is cleared.
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            if (progressLayout != null) {
                progressLayout.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (progressLayout != null) {
                progressLayout.setVisibility(View.GONE);
            }
        }
    };

    WebChromeClient mWebChromeClient = new WebChromeClient() {

        // Passes the 0 to 100 progress value straight to the bar.
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            if (progressLayout != null) {
                progressLayout.setCurrentProgress(newProgress);
            }
        }
    };


    //</editor-fold>
}
