/*
 * Fills the fragment's three bound view fields from the inflated layout and clears them again on
 * unbind; this is the Unbinder that ButterKnife.bind returns in onCreateView.
 */
package com.dratelor.www.setting.invite.commission;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dratelor.www.R;
import com.dratelor.www.common.view.FooterLoadingView;

public class InviteCommissionFragment_ViewBinding implements Unbinder {
  private InviteCommissionFragment target;

  @UiThread
  public InviteCommissionFragment_ViewBinding(InviteCommissionFragment target, View source) {
    this.target = target;

    // Each lookup is required, so a layout without one of these ids fails here instead of leaving
    // a null field.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.noContent = Utils.findRequiredView(source, R.id.no_content, "field 'noContent'");
    target.footerLoadingView = Utils.findRequiredViewAsType(source, R.id.footer_loading_view, "field 'footerLoadingView'", FooterLoadingView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InviteCommissionFragment target = this.target;
    // Clearing target first makes a second unbind call throw instead of silently repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.noContent = null;
    target.footerLoadingView = null;
  }
}
