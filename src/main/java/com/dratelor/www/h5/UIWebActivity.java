/*
 * Hosts a page from the Intent's url in a UIWebView and lets that page drive native screens.
 * onCreate reads url and type, sets up the title bar and both WebView clients, registers a login
 * broadcast receiver, and exposes a UIWebPresenter to page script as "wvObject" before loading the
 * URL; the presenter reaches back through the UIWebContract.View methods here. requestLogin saves
 * a JavaScript callback name in h5CallbackMap; when the login broadcast arrives, the receiver
 * calls that function with the user as JSON. Links to another host go to other apps, and onDestroy
 * unregisters the receiver and destroys the WebView.
 */
package com.dratelor.www.h5;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dratelor.www.MainActivity;
import com.dratelor.www.R;
import com.dratelor.www.base.BaseActivity;
import com.dratelor.www.base.BaseApplication;
import com.dratelor.www.http.AccountManager;
import com.dratelor.www.market.mode.CurrencyPairs;
import com.dratelor.www.mycapital.view.activity.MyCapitalActivity;
import com.dratelor.www.rxmsg.EventEntity;
import com.dratelor.www.rxmsg.RxMsgBus;
import com.dratelor.www.setting.LoginActivity;
import com.dratelor.www.setting.PhoneRegisterActivity;
import com.dratelor.www.setting.invite.ImagePreviewActivity;
import com.dratelor.www.share.ShareContent;
import com.dratelor.www.share.ShareManager;
import com.google.gson.Gson;
import com.veldelor.grab.utils.LogUtils;
import com.veldelor.grab.utils.ToastUtils;
import com.veldelor.grab.views.BottomDialog;
import com.veldelor.grab.views.ProgressLayout;

import java.util.HashMap;
import java.util.Map;

public class UIWebActivity extends BaseActivity implements UIWebContract.View {

    @BindView(R.id.titleBack)
    ImageView titleBack;
    @BindView(R.id.titleContent)
    TextView titleContent;
    @BindView(R.id.titleAction)
    ImageView titleAction;
    @BindView(R.id.webview)
    UIWebView webView;
    @BindView(R.id.progressLayout)
    ProgressLayout progressLayout;
    @BindView(R.id.titleView)
    AppBarLayout titleView;
    private UIWebPresenter presenter;

    private String url;
    private int type;
    /**
     * Cleared in onPageStarted and set again in onPageFinished or when the presenter calls
     * onLoaded.
     */
    private boolean hasFinished = false;
    private UserLoginReceiver loginReceiver;
    private BottomDialog bottomDlg;
    private ShareContent shareContent;

    /**
     * Keyed by request name; only "requestLogin" is used here, so a second login request replaces
     * the first callback.
     */
    private Map<String, String> h5CallbackMap = new HashMap<>();

    public static void launch(Context context, String url) {
        Intent intent = new Intent();
        intent.setClass(context, UIWebActivity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    /**
     * type 1 hides the title bar; the one-argument launch leaves the extra out, so it reads as 0.
     */
    public static void launch(Context context, String url, int type) {
        Intent intent = new Intent();
        intent.setClass(context, UIWebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_h5_web);
        ButterKnife.bind(this);
        url = getIntent().getStringExtra("url");
        type = getIntent().getIntExtra("type",0);
        initView();
        initReceiver();

        presenter = new UIWebPresenter(this);

        // The interface is added before loadUrl so that the first page loaded already sees the
        // wvObject object.
        webView.addJavascriptInterface(presenter, "wvObject");
        webView.loadUrl(url);


    }

    /**
     * Listens for the login success action so that a pending requestLogin callback can be
     * answered; the receiver is unregistered in onDestroy.
     */
    private void initReceiver() {
        IntentFilter loginFilter = new IntentFilter();
        loginFilter.addAction("com.veldelor.grab.LOGIN.SUCCESS");
        loginReceiver = new UserLoginReceiver();
        getContext().registerReceiver(loginReceiver, loginFilter);
    }

    @Override
    protected void initView() {
        super.initView();
        // With the bar shown, the title starts empty and is filled by onReceivedTitle once the
        // page reports its title.
        if(type ==1){ //隐藏标题栏
            titleView.setVisibility(View.GONE);
        }else {
            setTitle("");
            setTitleActionTextViewVisiable(View.INVISIBLE);
            getTitleActionImage().setVisibility(View.GONE);
        }
        progressLayout.setMaxProgress(100);
        webView.setWebChromeClient(webChromeClient);
        webView.setWebViewClient(webViewClient);
    }

    @Override
    public void showToast(String msg) {
        ToastUtils.showToast(this, msg);
    }

    @Override
    public void onLoaded() {
        hasFinished = true;
    }

    @Override
    public void updateTitle(String title) {
        setTitle(title);
    }

    @Override
    public void callbackJavascript(final String methodName) {
        if (webView != null) {
            LogUtils.i("callbackJavascript -> " + methodName);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    webView.loadUrl(methodName);
                }
            });
        }
    }

    @Override
    public void requestLogin(final String callback) {
        // The stored callback is answered later by UserLoginReceiver, only after the login success
        // broadcast arrives.
        LoginActivity.launch(this);
        h5CallbackMap.put("requestLogin", callback);
    }

    /**
     * h5调用退出
     */
    @Override
    public void logout() {
        // The outcome is shown only as a toast; the page is not told whether logout succeeded.
        AccountManager.getInstance().logout(new AccountManager.ICommonListener() {
            @Override
            public void onError(int errorCode, String message) {
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.showToast(getContext(), R.string.logout_fail);
                        }
                    });
                }
            }

            @Override
            public void onSuccess() {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showToast(getContext(), R.string.logout_success);
                    }
                });
            }
        });
    }

    @Override
    public void backNative() {
        finish();
    }

    /**
     * h5调用跳入native
     * @param focus 入口
     * @param json  参数
     */
    @Override
    public void goNative(String focus, String json) {
        // Values of focus other than the five cases are ignored. For "1003",
        // FLAG_ACTIVITY_CLEAR_TOP clears activities above an existing MainActivity, and this
        // screen finishes.
        switch (focus) {
            case "1001": // 登录页面
                LoginActivity.launch(this);
                break;
            case "1002": // 注册页面
                PhoneRegisterActivity.launch(this);
                break;
            case "1003": // 主页面
                Intent intent = new Intent(BaseApplication.getApplication(), MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
                break;
            case "1004": // 交易
                EventEntity eventEntity = new EventEntity();
                eventEntity.setBuy(true);
                // Gson returns null for null json, so the contract id is set only when parsing
                // yields an object; the event is posted on "jump_trade_fragment" either way.
                CurrencyPairs currencyPairs = new Gson().fromJson(json, CurrencyPairs.class);
                if (currencyPairs != null) {
                    eventEntity.setContractId(currencyPairs.contractId);
                }
                RxMsgBus.getInstance().postEvent("jump_trade_fragment", eventEntity);
                break;
            case "1005": // 资金账户
                // Without a logged-in user this opens the login screen instead of the capital
                // account screen.
                if (!AccountManager.getInstance().isUserLogined()) {
                    LoginActivity.launch(getActivity());
                } else {
                    MyCapitalActivity.launch(getContext(), 0);
                }
                break;
        }
    }

    @Override
    public void callShare(String sharePanel, String shareInfo) {
        // The dialog is created once and reused, so channel visibility set by one call stays until
        // the next call changes it.
        if(bottomDlg == null) {
            bottomDlg = new BottomDialog(getContext(), R.layout.layout_bottom_share_dialog);
        }
        // An empty shareInfo keeps the previous shareContent, which the click listener then
        // shares.
        if(!TextUtils.isEmpty(shareInfo)) {
            shareContent = new Gson().fromJson(shareInfo, ShareContent.class);
        }

        // An empty sharePanel changes no channel visibility and just shows the dialog as it last
        // was.
        if(!TextUtils.isEmpty(sharePanel)) {


            if("0".equals(sharePanel)) { //显示所有
                bottomDlg.getView(R.id.txt_wx, true).setVisibility(View.VISIBLE);
                bottomDlg.getView(R.id.txt_wm, true).setVisibility(View.VISIBLE);
                bottomDlg.getView(R.id.txt_qrcode, true).setVisibility(View.VISIBLE);
                bottomDlg.getView(R.id.txt_twitter, true).setVisibility(View.VISIBLE);
                bottomDlg.getView(R.id.txt_facebook, true).setVisibility(View.VISIBLE);
                bottomDlg.getView(R.id.txt_telegram, true).setVisibility(View.VISIBLE);
                bottomDlg.getView(R.id.txt_cancel, true);
            } else {
                // A comma list turns on only the channels it names: for "1,4" the txt_wx and
                // txt_qrcode views show and the rest stay hidden. "3" is matched but shows
                // nothing, and unknown values are skipped.
                String[] channels = sharePanel.split(",");
                //初始化为隐藏
                bottomDlg.getView(R.id.txt_wx, true).setVisibility(View.GONE);
                bottomDlg.getView(R.id.txt_wm, true).setVisibility(View.GONE);
                bottomDlg.getView(R.id.txt_qrcode, true).setVisibility(View.GONE);
                bottomDlg.getView(R.id.txt_twitter, true).setVisibility(View.GONE);
                bottomDlg.getView(R.id.txt_facebook, true).setVisibility(View.GONE);
                bottomDlg.getView(R.id.txt_telegram, true).setVisibility(View.GONE);
                bottomDlg.getView(R.id.txt_cancel, true);

                for(String varible : channels) {
                    if("1".equals(varible)) {
                        bottomDlg.getView(R.id.txt_wx, true).setVisibility(View.VISIBLE);
                    } else if ("2".equals(varible)) {
                        bottomDlg.getView(R.id.txt_wm, true).setVisibility(View.VISIBLE);
                    } else if ("3".equals(varible)) {

                    } else if ("4".equals(varible)) {
                        bottomDlg.getView(R.id.txt_qrcode, true).setVisibility(View.VISIBLE);
                    }
                }
            }
        }
        // The listener is attached on every call, so reopening the dialog keeps clicks routed to
        // onShareClickListener.
        bottomDlg.setOnClickListener(onShareClickListener);

        // The dialog is shown only while the activity is not finishing.
        if(getContext() != null && !getContext().isFinishing()) {
            bottomDlg.show();
        }
    }

    /**
     * The first two channels pass shareContent to ShareManager; the QR code entry opens an image
     * preview only when shareContent has type "img"; the last three only show a toast.
     */
    private final View.OnClickListener onShareClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.txt_wx: {
                    ShareManager.getInstance().shareContentToWeiXin(getActivity(), shareContent);
                }
                break;
                case R.id.txt_wm: {
                    ShareManager.getInstance().shareContentToWeiXinPYQ(getActivity(), shareContent);
                }
                break;
                case R.id.txt_qrcode: {
                    if (shareContent != null && "img".equals(shareContent.getType())) {
                        ImagePreviewActivity.launch(getContext(), shareContent.getImgUrl());
                    }
                }
                break;
                case R.id.txt_twitter: {
                    ToastUtils.showToast(getContext(), "click twitter");
                }
                break;
                case R.id.txt_facebook: {
                    ToastUtils.showToast(getContext(), "click facebook");
                }
                break;
                case R.id.txt_telegram: {
                    ToastUtils.showToast(getContext(), "click telegram");
                }
                break;
                default:
                    break;
            }
        }
    };

    /**
     * 使用WebChromeClient監聽網頁進度
     */
    WebChromeClient webChromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // At 100 the bar is hidden; any lower value shows it with that progress.
            if (100 == newProgress) {
                progressLayout.setVisibility(View.GONE);
            } else {
                progressLayout.setCurrentProgress(newProgress);
                progressLayout.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            updateTitle(title);
        }
    };

    WebViewClient webViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // This default implementation passes the URL string on to the String overload below,
            // so the foreign-host check still runs.
            return super.shouldOverrideUrlLoading(view, request);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true means the WebView does not load the URL itself; pages on the starting
            // host fall through to the default handling.
            return openIfForeign(Uri.parse(url)) || super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            hasFinished = false;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            hasFinished = true;
        }
    };

    /**
     * Compares the target host with the host of the starting url. A null target or the same host
     * returns false, so the WebView loads it. For example, a tel: URI has no host, so unless the
     * starting url also has none, it is sent out as ACTION_VIEW. True is returned even when no app
     * can take the intent, so that link is only logged and not loaded.
     */
    private boolean openIfForeign(Uri target) {
        String startHost = url == null ? null : Uri.parse(url).getHost();
        if (target == null || TextUtils.equals(startHost, target.getHost())) {
            return false;
        }
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, target));
        } catch (ActivityNotFoundException e) {
            LogUtils.i("no handler for " + target);
        }
        return true;
    }

    private class UserLoginReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The callback runs only when one is stored and a user entity is available. For
            // callback "onLogin" it loads "javascript:onLogin({...user JSON...})" and then removes
            // the entry, so it fires once. If a check fails, the entry stays for a later
            // broadcast.
            if (intent.getAction().equals("com.veldelor.grab.LOGIN.SUCCESS")) {
                String callback = h5CallbackMap.get("requestLogin");
                if (!TextUtils.isEmpty(callback) && AccountManager.getInstance().isUserLogined()
                        && AccountManager.getInstance().getUserEntity() != null) {
                    String userJson = new Gson().toJson(AccountManager.getInstance().getUserEntity());
                    callbackJavascript("javascript:" + callback + "(" + userJson + ")");
                    h5CallbackMap.remove("requestLogin");
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in initReceiver.
        unregisterReceiver(loginReceiver);
        if (webView != null) {
            webView.destroy();
        }
    }
}
