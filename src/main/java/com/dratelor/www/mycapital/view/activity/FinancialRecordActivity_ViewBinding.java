/*
 * Binds the historyRecord RecyclerView to FinancialRecordActivity and sends clicks on the all view
 * to its onBtnClick. unbind reverses both steps once and throws if it is called a second time.
 */
package com.dratelor.www.mycapital.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dratelor.www.R;

public class FinancialRecordActivity_ViewBinding implements Unbinder {
  private FinancialRecordActivity target;

  /**
   * The all view has no field on the activity, so it is kept here only so unbind can remove its
   * listener.
   */
  private View view2131165230;

  @UiThread
  public FinancialRecordActivity_ViewBinding(FinancialRecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FinancialRecordActivity_ViewBinding(final FinancialRecordActivity target, View source) {
    this.target = target;

    View view;
    target.historyRecord = Utils.findRequiredViewAsType(source, R.id.historyRecord, "field 'historyRecord'", RecyclerView.class);
    // Throws, naming onBtnClick, if the layout has no view with this id.
    view = Utils.findRequiredView(source, R.id.all, "method 'onBtnClick'");
    view2131165230 = view;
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
    FinancialRecordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.historyRecord = null;

    // Removing the listener releases the anonymous class that holds the activity.
    view2131165230.setOnClickListener(null);
    view2131165230 = null;
  }
}
