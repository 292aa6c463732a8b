/*
 * Connects the transfer activity to its layout. The constructor finds the four text views and
 * stores them in the activity's fields, then attaches click listeners to the currency, all and
 * transfer views that forward to onViewClicked. unbind clears those fields, removes the listeners
 * and can run only once.
 */
package com.dratelor.www.setting.mission.transfer;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dratelor.www.R;

public class ActiveAccountTransferActivity_ViewBinding implements Unbinder {
  private ActiveAccountTransferActivity target;

  private View currencyView;
  private View allBtnView;
  private View transferView;

  @UiThread
  public ActiveAccountTransferActivity_ViewBinding(ActiveAccountTransferActivity target) {
    // Uses the window's decor view as the search root, so setContentView must have run first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActiveAccountTransferActivity_ViewBinding(final ActiveAccountTransferActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view is not of the given class.
    target.currencyName = Utils.findRequiredViewAsType(source, R.id.currencyName, "field 'currencyName'", TextView.class);
    target.unit = Utils.findRequiredViewAsType(source, R.id.unit, "field 'unit'", TextView.class);
    target.amount = Utils.findRequiredViewAsType(source, R.id.amount, "field 'amount'", EditText.class);
    target.availableBalance = Utils.findRequiredViewAsType(source, R.id.availableBalance, "field 'availableBalance'", TextView.class);
    // These three views get only a listener and no field; they are kept here so unbind can remove
    // that listener.
    view = Utils.findRequiredView(source, R.id.currency, "method 'onViewClicked'");
    currencyView = view;
    // ButterKnife's debouncing listener ignores further clicks until the main thread has handled
    // the current one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.allBtn, "method 'onViewClicked'");
    allBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.transfer, "method 'onViewClicked'");
    transferView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ActiveAccountTransferActivity target = this.target;
    // Calling unbind twice throws, since the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.currencyName = null;
    target.unit = null;
    target.amount = null;
    target.availableBalance = null;

    currencyView.setOnClickListener(null);
    currencyView = null;
    allBtnView.setOnClickListener(null);
    allBtnView = null;
    transferView.setOnClickListener(null);
    transferView = null;
  }
}
