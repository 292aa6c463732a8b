/*
 * Connects MissionsActivity's annotated fields to the views in its layout and sends clicks on the
 * withdraw button and the account detail link to onViewClicked. The one-argument constructor uses
 * the window's decor view as the root, so it only works once the layout has been set. The two
 * clickable views are also kept here, so unbind can detach their listeners after it clears every
 * bound field; unbind can be called only once.
 */
package com.dratelor.www.setting.mission;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dratelor.www.R;

public class MissionsActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value is how a second unbind is detected.
   */
  private MissionsActivity target;

  /**
   * Kept only so unbind can remove the click listeners afterwards.
   */
  private View withdrawNowBtnView;
  private View accountDetailTvView;

  @UiThread
  public MissionsActivity_ViewBinding(MissionsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MissionsActivity_ViewBinding(final MissionsActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails at once if the id is missing from the layout or the view has a different
    // type.
    target.missionTotalAwardTv = Utils.findRequiredViewAsType(source, R.id.mission_total_award_tv, "field 'missionTotalAwardTv'", TextView.class);
    target.missionWithdrawTv = Utils.findRequiredViewAsType(source, R.id.mission_withdraw_amount_tv, "field 'missionWithdrawTv'", TextView.class);
    target.totalAwardTv = Utils.findRequiredViewAsType(source, R.id.total_award_tv, "field 'totalAwardTv'", TextView.class);
    target.totalWithdrawTv = Utils.findRequiredViewAsType(source, R.id.total_withdraw_tv, "field 'totalWithdrawTv'", TextView.class);
    target.totalAwardCurrencyTv = Utils.findRequiredViewAsType(source, R.id.total_award_currency_sign_tv, "field 'totalAwardCurrencyTv'", TextView.class);
    target.totalWithdrawCurrencyTv = Utils.findRequiredViewAsType(source, R.id.total_withdraw_currency_sign_tv, "field 'totalWithdrawCurrencyTv'", TextView.class);
    // Looked up and cast in two steps because the same view is needed both for the field and for
    // attaching the click listener.
    view = Utils.findRequiredView(source, R.id.withdraw_now_btn, "field 'withdrawNowBtn' and method 'onViewClicked'");
    target.withdrawNowBtn = Utils.castView(view, R.id.withdraw_now_btn, "field 'withdrawNowBtn'", Button.class);
    withdrawNowBtnView = view;
    // The debouncing listener drops taps that follow too closely on the previous one, so a fast
    // double tap does not launch two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.hotMissionContainer = Utils.findRequiredViewAsType(source, R.id.hot_mission_container, "field 'hotMissionContainer'", LinearLayout.class);
    target.hotMissionLayout = Utils.findRequiredViewAsType(source, R.id.hot_mission_layout, "field 'hotMissionLayout'", LinearLayout.class);
    target.dailyMissionContainer = Utils.findRequiredViewAsType(source, R.id.daily_mission_container, "field 'dailyMissionContainer'", LinearLayout.class);
    target.dailyMissionLayout = Utils.findRequiredViewAsType(source, R.id.daily_mission_layout, "field 'dailyMissionLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.account_detail_tv, "field 'accountDetailTv' and method 'onViewClicked'");
    target.accountDetailTv = Utils.castView(view, R.id.account_detail_tv, "field 'accountDetailTv'", TextView.class);
    accountDetailTvView = view;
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
    MissionsActivity target = this.target;
    // Calling unbind a second time throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.missionTotalAwardTv = null;
    target.missionWithdrawTv = null;
    target.totalAwardTv = null;
    target.totalWithdrawTv = null;
    target.totalAwardCurrencyTv = null;
    target.totalWithdrawCurrencyTv = null;
    target.withdrawNowBtn = null;
    target.hotMissionContainer = null;
    target.hotMissionLayout = null;
    target.dailyMissionContainer = null;
    target.dailyMissionLayout = null;
    target.accountDetailTv = null;

    // Removing the listeners releases the anonymous classes, which still hold a reference to the
    // activity.
    withdrawNowBtnView.setOnClickListener(null);
    withdrawNowBtnView = null;
    accountDetailTvView.setOnClickListener(null);
    accountDetailTvView = null;
  }
}
