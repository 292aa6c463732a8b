/*
 * Assigns each @BindView field of UIWebActivity by looking its id up in a view tree, by default
 * the window's decor view, with the webview id bound as a UIWebView. A missing view or one of
 * another type makes findRequiredViewAsType fail. unbind nulls all six fields and may run only
 * once per binding.
 */
package com.dratelor.www.h5;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dratelor.www.R;
import com.veldelor.grab.views.ProgressLayout;

public class UIWebActivity_ViewBinding implements Unbinder {
  private UIWebActivity target;

  @UiThread
  public UIWebActivity_ViewBinding(UIWebActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UIWebActivity_ViewBinding(UIWebActivity target, View source) {
    this.target = target;

    target.titleBack = Utils.findRequiredViewAsType(source, R.id.titleBack, "field 'titleBack'", ImageView.class);
    target.titleContent = Utils.findRequiredViewAsType(source, R.id.titleContent, "field 'titleContent'", TextView.class);
    target.titleAction = Utils.findRequiredViewAsType(source, R.id.titleAction, "field 'titleAction'", ImageView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", UIWebView.class);
    target.progressLayout = Utils.findRequiredViewAsType(source, R.id.progressLayout, "field 'progressLayout'", ProgressLayout.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", AppBarLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UIWebActivity target = this.target;
    // The target is nulled right after this check, so calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBack = null;
    target.titleContent = null;
    target.titleAction = null;
    target.webView = null;
    target.progressLayout = null;
    target.titleView = null;
  }
}
