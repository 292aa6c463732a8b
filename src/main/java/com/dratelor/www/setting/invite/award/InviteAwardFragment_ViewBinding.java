/*
 * Finds the three views InviteAwardFragment uses in its inflated layout and stores them in the
 * fragment's fields. unbind nulls those fields and throws IllegalStateException if it is called a
 * second time.
 */
package com.dratelor.www.setting.invite.award;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dratelor.www.R;
import com.dratelor.www.common.view.FooterLoadingView;

public class InviteAwardFragment_ViewBinding implements Unbinder {
  private InviteAwardFragment target;

  @UiThread
  public InviteAwardFragment_ViewBinding(InviteAwardFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    // noContent is looked up as a plain View, so no type check is made on it.
    target.noContent = Utils.findRequiredView(source, R.id.no_content, "field 'noContent'");
    target.footerLoadingView = Utils.findRequiredViewAsType(source, R.id.footer_loading_view, "field 'footerLoadingView'", FooterLoadingView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InviteAwardFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before nulling the fields makes any repeated unbind fail at the check above.
    this.target = null;

    target.recyclerView = null;
    target.noContent = null;
    target.footerLoadingView = null;
  }
}
