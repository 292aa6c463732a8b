/*
 * Opens a web page by posting form fields to a URL inside a WebView, taking both from a
 * TWDRechargeModel carried in the launching Intent. launchForResult stores the model in the
 * Intent; onCreate binds the views and calls initView, which reads the model back, configures the
 * WebView and has post() hand four URL-encoded request fields to webview_ClientPost, which loads a
 * self-submitting HTML form. The two client objects show, hide and advance progressLayout while
 * pages load. The title back button walks back through WebView history and, once none is left,
 * finishes with RESULT_OK.
 */
package com.dratelor.www.h5;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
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
import com.dratelor.www.legalcurrency.model.TWDRechargeModel;
import com.veldelor.grab.views.ProgressLayout;

import io.reactivex.annotations.NonNull;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class TWDWebActivity extends BaseActivity{
    @BindView(R.id.titleBack)
    ImageView titleBack;
    @BindView(R.id.titleContent)
    TextView titleContent;
    @BindView(R.id.titleView)
    AppBarLayout titleView;
    @BindView(R.id.progressLayout)
    ProgressLayout progressLayout;
    @BindView(R.id.webview)
    WebView webview;

    private TWDRechargeModel twdRechargeModel;
    /**
     * Key used both to store the model in launchForResult and to read it back in initView, so the
     * two must stay the same.
     */
    private static final String TWDRECHARGEMODEL_KEY= "twdRechargeModel";

    /**
     * Does nothing when context is null. The model is read back with getSerializableExtra, so it
     * travels as a Serializable extra; the caller's onActivityResult receives RESULT_OK when the
     * page is left through the title back button.
     */
    public static void launchForResult(@NonNull Activity context, TWDRechargeModel model, int requestCode) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, TWDWebActivity.class);
        intent.putExtra(TWDRECHARGEMODEL_KEY, model);
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void initView() {
        super.initView();
        if (getIntent() == null) {
            return;
        }
        // post() reads both the request fields and the target url from this model.
        twdRechargeModel = (TWDRechargeModel) getIntent().getSerializableExtra(TWDRECHARGEMODEL_KEY);
        // WebChromeClient reports progress from 0 to 100, so this maximum lets those values be
        // passed through unscaled.
        progressLayout.setMaxProgress(100);
        // The share icon is assigned but the action image stays invisible, so it never shows on
        // this screen.
        getTitleActionImage().setVisibility(View.INVISIBLE);
        setTitleActionImage(R.drawable.web_share_icon);
        setTitle(getContextString(R.string.app_name));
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
        // The app marker is appended directly to the default user-agent with no separating space.
        webSettings.setUserAgentString(webSettings.getUserAgentString() + "APP-Android-2.1.3");
        // post() depends on JavaScript being enabled above, because the form it loads submits
        // itself from the body onload handler.
        post();
        webview.setWebViewClient(mWebViewClient);
        webview.setWebChromeClient(mWebChromeClient);
    }

    /**
     * Each of the four request values is URL-encoded as UTF-8 before going into the form; for
     * example "a b+c" becomes "a+b%2Bc". HashMap gives the hidden fields no fixed order. If the
     * encoding exception is thrown, it is only printed and no page is loaded.
     */
    private void post() {
        try {
            Map<String, String> postParams = new HashMap<String, String>();
            postParams.put("MerchantID", URLEncoder.encode(twdRechargeModel.request.MerchantID, "UTF-8"));
            postParams.put("TradeInfo", URLEncoder.encode(twdRechargeModel.request.TradeInfo, "UTF-8"));
            postParams.put("TradeSha", URLEncoder.encode(twdRechargeModel.request.TradeSha, "UTF-8"));
            postParams.put("Version", URLEncoder.encode(twdRechargeModel.request.Version, "UTF-8"));
            Set<Map.Entry<String, String>> set = postParams.entrySet();
            webview_ClientPost(webview, twdRechargeModel.url, set);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a minimal HTML page whose body onload submits its first form, so loading it
     * immediately POSTs every entry as a hidden input to url. Keys and values are placed into
     * single-quoted attributes exactly as given.
     */
    public static void webview_ClientPost(WebView webView, String url, Collection<Map.Entry<String, String>> postData) {
        StringBuilder sb = new StringBuilder();
        sb.append("<html><head></head>");
        sb.append("<body onload='document.forms[0].submit()'>");
        sb.append(String.format("<form id='form1' action='%s' method='%s'>", url, "post"));
        for (Map.Entry<String, String> item : postData) {
            sb.append(String.format("<input name='%s' type='hidden' value='%s' />\n", item.getKey(), item.getValue()));
        }
        sb.append("</form></body></html>");
        webView.loadData(sb.toString(), "text/html", "UTF-8");
    }

    WebViewClient mWebViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }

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

    /**
     * 使用WebChromeClient監聽網頁進度
     */
    WebChromeClient mWebChromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            if (progressLayout != null) {
                // The WebView reports progress from 0 to 100, matching the maximum set in
                // initView.
                progressLayout.setCurrentProgress(newProgress);
            }
        }
    };

    /**
     * Back first steps through WebView history; only when the first page is reached does the
     * activity finish, always with RESULT_OK and no data. Clicks on other views go to
     * BaseActivity.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.titleBack) {
            if (webview.canGoBack()) {
                webview.goBack();
            } else {
                setResult(Activity.RESULT_OK);
                finish();
            }
        } else {
            super.onClick(v);
        }
    }
}
