/*
 * Connects ChargeMoneyAddressActivity to its layout: each annotated field is filled with the
 * matching view, and clicks on the add button and the empty-layout button are routed to the
 * activity's onClick. The one-argument constructor searches the window's decor view, so the layout
 * must already be set, as it is in onCreate before binding. unbind reverses the work by clearing
 * the fields and click listeners, and may be called only once.
 */
package com.dratelor.www.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dratelor.www.R;
import com.veldelor.grab.views.smartRefreshLayout.SmartRefreshLayout;

public class ChargeMoneyAddressActivity_ViewBinding implements Unbinder {
  private ChargeMoneyAddressActivity target;

  /**
   * Kept only so unbind can detach the add button's listener.
   */
  private View view2131296309;

  /**
   * Likewise kept for detaching the empty-layout button's listener.
   */
  private View view2131296568;

  @UiThread
  public ChargeMoneyAddressActivity_ViewBinding(ChargeMoneyAddressActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChargeMoneyAddressActivity_ViewBinding(final ChargeMoneyAddressActivity target,
      View source) {
    this.target = target;

    View view;
    // Required lookups throw if the id is missing or the view has the wrong type, so a layout
    // change surfaces at bind time rather than as a later null.
    target.mTitleBack = Utils.findRequiredViewAsType(source, R.id.titleBack, "field 'mTitleBack'", ImageView.class);
    target.mTitleContent = Utils.findRequiredViewAsType(source, R.id.titleContent, "field 'mTitleContent'", TextView.class);
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'mTitleView'", AppBarLayout.class);
    target.mAddressRecyclerview = Utils.findRequiredViewAsType(source, R.id.address_recyclerview, "field 'mAddressRecyclerview'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    // Fetched as a plain view first because it serves both the field and the click method, then
    // cast for the field.
    view = Utils.findRequiredView(source, R.id.add_address_btn, "field 'mAddAddressBtn' and method 'onClick'");
    target.mAddAddressBtn = Utils.castView(view, R.id.add_address_btn, "field 'mAddAddressBtn'", TextView.class);
    view2131296309 = view;
    // The debouncing listener suppresses rapid repeat clicks, so a double tap does not open the
    // add screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mEmptyLayout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'mEmptyLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.empty_load_btn, "field 'mEmptyLoadBtn' and method 'onClick'");
    target.mEmptyLoadBtn = Utils.castView(view, R.id.empty_load_btn, "field 'mEmptyLoadBtn'", TextView.class);
    view2131296568 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChargeMoneyAddressActivity target = this.target;
    // A second unbind fails fast instead of clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBack = null;
    target.mTitleContent = null;
    target.mTitleView = null;
    target.mAddressRecyclerview = null;
    target.mRefreshLayout = null;
    target.mAddAddressBtn = null;
    target.mEmptyLayout = null;
    target.mEmptyLoadBtn = null;

    // Detaching listeners drops their reference to the activity, so the views no longer keep it
    // reachable.
    view2131296309.setOnClickListener(null);
    view2131296309 = null;
    view2131296568.setOnClickListener(null);
    view2131296568 = null;
  }
}
