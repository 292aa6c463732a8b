/*
 * Looks up the detail screen's views by id, stores them in the activity's bound fields, and sends
 * clicks on the transfer, trade and all-records buttons to onBtnClick. unbind undoes both: it
 * clears the fields and detaches the click listeners.
 */
package com.dratelor.www.mycapital.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dratelor.www.R;
import com.veldelor.grab.views.smartRefreshLayout.SmartRefreshLayout;

/**
 * Keeps the target and the three clickable views so that unbind can detach what the constructor
 * attached.
 */
public class SpotAccountDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a second unbind sees null and throws.
   */
  private SpotAccountDetailActivity target;

  /**
   * Holds the trade button.
   */
  private View view2131297183;

  /**
   * Holds the transfer button.
   */
  private View view2131297214;

  /**
   * Holds the all-records button.
   */
  private View view2131296328;

  @UiThread
  public SpotAccountDetailActivity_ViewBinding(SpotAccountDetailActivity target) {
    // Searches the whole window's decor view for the ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SpotAccountDetailActivity_ViewBinding(final SpotAccountDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup throws when the id is missing or has another view type, and the message
    // names the field.
    target.financialRecordList = Utils.findRequiredViewAsType(source, R.id.financialRecordList, "field 'financialRecordList'", RecyclerView.class);
    target.currencyName = Utils.findRequiredViewAsType(source, R.id.currencyName, "field 'currencyName'", TextView.class);
    target.availableBalance = Utils.findRequiredViewAsType(source, R.id.availableBalance, "field 'availableBalance'", TextView.class);
    target.frozenBalance = Utils.findRequiredViewAsType(source, R.id.frozenBalance, "field 'frozenBalance'", TextView.class);
    target.cny = Utils.findRequiredViewAsType(source, R.id.cny, "field 'cny'", TextView.class);
    // noContent is kept as a plain View, so no type check is made.
    target.noContent = Utils.findRequiredView(source, R.id.no_content, "field 'noContent'");
    target.loadMoreLayout = Utils.findRequiredViewAsType(source, R.id.load_more_layout, "field 'loadMoreLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.transfer, "method 'onBtnClick'");
    view2131297214 = view;
    // The debouncing listener ignores a click that comes right after another handled one, so
    // double taps do not launch two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.trade, "method 'onBtnClick'");
    view2131297183 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.allRecord, "method 'onBtnClick'");
    view2131296328 = view;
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
    SpotAccountDetailActivity target = this.target;
    // Clearing bindings twice is treated as an error rather than ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.financialRecordList = null;
    target.currencyName = null;
    target.availableBalance = null;
    target.frozenBalance = null;
    target.cny = null;
    target.noContent = null;
    target.loadMoreLayout = null;

    // Each button's listener is removed so that the views no longer hold the activity through the
    // target.
    view2131297214.setOnClickListener(null);
    view2131297214 = null;
    view2131297183.setOnClickListener(null);
    view2131297183 = null;
    view2131296328.setOnClickListener(null);
    view2131296328 = null;
  }
}
