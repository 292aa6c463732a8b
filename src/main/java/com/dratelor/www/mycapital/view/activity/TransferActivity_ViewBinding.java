/*
 * Looks up the transfer screen's views by id, stores them in the activity's bound fields, and
 * sends clicks on the direction swap, coin picker, transfer and all buttons to onBtnClick. unbind
 * clears those fields and removes the four click listeners.
 */
package com.dratelor.www.mycapital.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dratelor.www.R;

/**
 * Keeps the target and the four clickable views so that unbind can reverse what the constructor
 * did.
 */
public class TransferActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a second unbind then throws.
   */
  private TransferActivity target;

  /**
   * Holds the direction swap button.
   */
  private View view2131296280;

  /**
   * Holds the transfer button.
   */
  private View view2131297214;

  /**
   * Holds the coin picker.
   */
  private View view2131296508;

  /**
   * Holds the fill-all button.
   */
  private View view2131296326;

  @UiThread
  public TransferActivity_ViewBinding(TransferActivity target) {
    // Searches the whole window's decor view for the ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TransferActivity_ViewBinding(final TransferActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws with the field name when the id is missing or the view is of
    // another type.
    target.transferIn = Utils.findRequiredViewAsType(source, R.id.transferIn, "field 'transferIn'", TextView.class);
    target.transferOut = Utils.findRequiredViewAsType(source, R.id.transferOut, "field 'transferOut'", TextView.class);
    target.currencyName = Utils.findRequiredViewAsType(source, R.id.currencyName, "field 'currencyName'", TextView.class);
    target.unit = Utils.findRequiredViewAsType(source, R.id.unit, "field 'unit'", TextView.class);
    target.amount = Utils.findRequiredViewAsType(source, R.id.amount, "field 'amount'", EditText.class);
    target.availableBalance = Utils.findRequiredViewAsType(source, R.id.availableBalance, "field 'availableBalance'", TextView.class);
    view = Utils.findRequiredView(source, R.id.accountTransfer, "method 'onBtnClick'");
    view2131296280 = view;
    // The debouncing listener ignores a click that comes right after another handled one, so a
    // double tap cannot send two transfers.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.currency, "method 'onBtnClick'");
    view2131296508 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.transfer, "method 'onBtnClick'");
    view2131297214 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.allBtn, "method 'onBtnClick'");
    view2131296326 = view;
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
    TransferActivity target = this.target;
    // Clearing bindings twice is treated as an error.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.transferIn = null;
    target.transferOut = null;
    target.currencyName = null;
    target.unit = null;
    target.amount = null;
    target.availableBalance = null;

    // Each listener is removed so that the views no longer hold the activity through the target.
    view2131296280.setOnClickListener(null);
    view2131296280 = null;
    view2131296508.setOnClickListener(null);
    view2131296508 = null;
    view2131297214.setOnClickListener(null);
    view2131297214 = null;
    view2131296326.setOnClickListener(null);
    view2131296326 = null;
  }
}
