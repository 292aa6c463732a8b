/*
 * Binds WithdrawCoinActivity's views into its fields by id and routes taps on the confirm and
 * allIn views to onBtnClick. unbind undoes both. It clears the fields and listeners so the view
 * tree no longer holds the activity.
 */
package com.dratelor.www.mycapital.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dratelor.www.R;

public class WithdrawCoinActivity_ViewBinding implements Unbinder {
  private WithdrawCoinActivity target;

  /**
   * Both clickable views are kept so unbind can remove their listeners.
   */
  private View view2131296465;

  private View view2131296327;

  @UiThread
  public WithdrawCoinActivity_ViewBinding(WithdrawCoinActivity target) {
    // With no root given, the activity's decor view is searched, which covers the content set by
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WithdrawCoinActivity_ViewBinding(final WithdrawCoinActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup fails with an error naming the quoted field if the id is absent from the
    // layout or the view has a different type.
    target.availableBalance = Utils.findRequiredViewAsType(source, R.id.availableBalance, "field 'availableBalance'", TextView.class);
    target.withdrawAddress = Utils.findRequiredViewAsType(source, R.id.withdrawAddress, "field 'withdrawAddress'", EditText.class);
    target.currencyUnit = Utils.findRequiredViewAsType(source, R.id.currencyUnit, "field 'currencyUnit'", TextView.class);
    target.minWithdrawAmount = Utils.findRequiredViewAsType(source, R.id.minWithdrawAmount, "field 'minWithdrawAmount'", EditText.class);
    target.withdrawalAmount = Utils.findRequiredViewAsType(source, R.id.withdrawalAmount, "field 'withdrawalAmount'", TextView.class);
    target.fee = Utils.findRequiredViewAsType(source, R.id.fee, "field 'fee'", TextView.class);
    target.feeUnit = Utils.findRequiredViewAsType(source, R.id.feeUnit, "field 'feeUnit'", TextView.class);
    target.numberOfArrivals = Utils.findRequiredViewAsType(source, R.id.numberOfArrivals, "field 'numberOfArrivals'", TextView.class);
    target.withdrawMemoEdt = Utils.findRequiredViewAsType(source, R.id.withdraw_memo_edt, "field 'withdrawMemoEdt'", EditText.class);
    target.withdrawMemoLayout = Utils.findRequiredViewAsType(source, R.id.withdraw_memo_layout, "field 'withdrawMemoLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.confirm, "method 'onBtnClick'");
    view2131296465 = view;
    // The debouncing listener ignores further taps until its reset runs, so a quick double tap on
    // confirm opens one password dialog, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnClick(p0);
      }
    });
    // allIn shares onBtnClick with confirm; the method tells them apart by view id.
    view = Utils.findRequiredView(source, R.id.allIn, "method 'onBtnClick'");
    view2131296327 = view;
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
    WithdrawCoinActivity target = this.target;
    // A second unbind call throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.availableBalance = null;
    target.withdrawAddress = null;
    target.currencyUnit = null;
    target.minWithdrawAmount = null;
    target.withdrawalAmount = null;
    target.fee = null;
    target.feeUnit = null;
    target.numberOfArrivals = null;
    target.withdrawMemoEdt = null;
    target.withdrawMemoLayout = null;

    // Removing the listeners drops their references to the activity before the views are released.
    view2131296465.setOnClickListener(null);
    view2131296465 = null;
    view2131296327.setOnClickListener(null);
    view2131296327 = null;
  }
}
