/*
 * Assigns each @BindView field of TWDWebActivity by looking its id up in a view tree, by default
 * the window's decor view. findRequiredViewAsType fails if a view is missing or has another type.
 * unbind nulls all five fields and may run only once per binding.
 */
package com.dratelor.www.h5;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dratelor.www.R;
import com.veldelor.grab.views.ProgressLayout;

public class TWDWebActivity_ViewBinding implements Unbinder {
  private TWDWebActivity target;

  @UiThread
  public TWDWebActivity_ViewBinding(TWDWebActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TWDWebActivity_ViewBinding(TWDWebActivity target, View source) {
    this.target = target;

    target.titleBack = Utils.findRequiredViewAsType(source, R.id.titleBack, "field 'titleBack'", ImageView.class);
    target.titleContent = Utils.findRequiredViewAsType(source, R.id.titleContent, "field 'titleContent'", TextView.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", AppBarLayout.class);
    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
    target.progressLayout = Utils.findRequiredViewAsType(source, R.id.progressLayout, "field 'progressLayout'", ProgressLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TWDWebActivity target = this.target;
    // The target is cleared just below, so a second unbind call lands here and throws instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBack = null;
    target.titleContent = null;
    target.titleView = null;
    target.webview = null;
    target.progressLayout = null;
  }
}
