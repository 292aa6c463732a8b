/*
 * Binds seven views of the deposit-address layout to fields of ChargeCoinActivity and sends clicks
 * on saveQR, copy_recharge_address_iv and copy_memo_iv to its onBtnClick. The three clickable
 * views are not fields of the activity, so they are kept only here, for removing their listeners.
 * unbind reverses everything once and throws if it is called again.
 */
package com.dratelor.www.mycapital.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dratelor.www.R;

public class ChargeCoinActivity_ViewBinding implements Unbinder {
  private ChargeCoinActivity target;

  /**
   * view2131165192 holds the memo copy icon, view2131165234 the address copy icon and
   * view2131165280 the save button. They are assigned below in the reverse of that order.
   */
  private View view2131165192;

  private View view2131165234;

  private View view2131165280;

  @UiThread
  public ChargeCoinActivity_ViewBinding(ChargeCoinActivity target) {
    // Uses the window's decor view as the root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChargeCoinActivity_ViewBinding(final ChargeCoinActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws, naming the field, if the id is missing or the view has the
    // wrong type.
    target.chargeNotice = Utils.findRequiredViewAsType(source, R.id.chargeNotice, "field 'chargeNotice'", TextView.class);
    target.QR = Utils.findRequiredViewAsType(source, R.id.QR, "field 'QR'", ImageView.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", TextView.class);
    target.memoTv = Utils.findRequiredViewAsType(source, R.id.memo_tv, "field 'memoTv'", TextView.class);
    target.memoLayout = Utils.findRequiredViewAsType(source, R.id.memo_layout, "field 'memoLayout'", LinearLayout.class);
    target.gxcRechargeTipLayout = Utils.findRequiredViewAsType(source, R.id.gxc_recharge_tip_layout, "field 'gxcRechargeTipLayout'", LinearLayout.class);
    target.memoTipTv = Utils.findRequiredViewAsType(source, R.id.memo_tip_tv, "field 'memoTipTv'", TextView.class);
    // The view is only looked up, not cast, because it is clicked but never stored on the target.
    // A missing id still throws.
    view = Utils.findRequiredView(source, R.id.saveQR, "method 'onBtnClick'");
    view2131165280 = view;
    // Debounced, so a quick double tap on save runs onBtnClick once and writes one screenshot.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.copy_recharge_address_iv, "method 'onBtnClick'");
    view2131165234 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.copy_memo_iv, "method 'onBtnClick'");
    view2131165192 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChargeCoinActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.chargeNotice = null;
    target.QR = null;
    target.address = null;
    target.memoTv = null;
    target.memoLayout = null;
    target.gxcRechargeTipLayout = null;
    target.memoTipTv = null;

    // Clearing the listeners releases the anonymous classes that reference the activity.
    view2131165280.setOnClickListener(null);
    view2131165280 = null;
    view2131165234.setOnClickListener(null);
    view2131165234 = null;
    view2131165192.setOnClickListener(null);
    view2131165192 = null;
  }
}
