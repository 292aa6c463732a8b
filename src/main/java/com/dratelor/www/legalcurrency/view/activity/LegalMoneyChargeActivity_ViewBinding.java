/*
 * Binds LegalMoneyChargeActivity's tab text and underline views, and sends taps on its buy and
 * sell containers to onTabClick; unbind reverses both.
 */
package com.dratelor.www.legalcurrency.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckedTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dratelor.www.R;

public class LegalMoneyChargeActivity_ViewBinding implements Unbinder {
  private LegalMoneyChargeActivity target;

  /**
   * The two tap targets are kept so unbind can remove their listeners; view7f09008a is the buy
   * view and view7f09031b the sell view.
   */
  private View view7f09008a;

  private View view7f09031b;

  @UiThread
  public LegalMoneyChargeActivity_ViewBinding(LegalMoneyChargeActivity target) {
    // Uses the window's decor view as the root for every required view lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LegalMoneyChargeActivity_ViewBinding(final LegalMoneyChargeActivity target, View source) {
    this.target = target;

    View view;
    target.buyText = Utils.findRequiredViewAsType(source, R.id.buyText, "field 'buyText'", CheckedTextView.class);
    target.buyUnderline = Utils.findRequiredView(source, R.id.buyUnderline, "field 'buyUnderline'");
    target.sellText = Utils.findRequiredViewAsType(source, R.id.sellText, "field 'sellText'", CheckedTextView.class);
    target.sellUnderline = Utils.findRequiredView(source, R.id.sellUnderline, "field 'sellUnderline'");
    view = Utils.findRequiredView(source, R.id.buy, "method 'onTabClick'");
    view7f09008a = view;
    // The debouncing listener forwards the tap to onTabClick, so one handler serves both tabs and
    // tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTabClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sell, "method 'onTabClick'");
    view7f09031b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTabClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LegalMoneyChargeActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.buyText = null;
    target.buyUnderline = null;
    target.sellText = null;
    target.sellUnderline = null;

    view7f09008a.setOnClickListener(null);
    view7f09008a = null;
    view7f09031b.setOnClickListener(null);
    view7f09031b = null;
  }
}
