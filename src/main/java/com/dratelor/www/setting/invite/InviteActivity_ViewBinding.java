/*
 * Connects an InviteActivity to the views of its layout. The two-argument constructor looks up
 * each required view by resource id and stores it in the activity's matching field. Clicks on five
 * of those views go to the activity's single onViewClicked method through debouncing listeners.
 * unbind undoes this by nulling the fields and detaching the listeners. unbind works only once,
 * and a second call throws.
 */
package com.dratelor.www.setting.invite;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dratelor.www.R;

public class InviteActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. unbind sets it to null, which is how a repeated unbind
   * is detected.
   */
  private InviteActivity target;

  /**
   * These five views are kept only so unbind can remove their click listeners later.
   */
  private View view2131296494;
  private View view2131297080;
  private View view2131296344;
  private View view2131296457;
  /**
   * This is the only reference to the copy-invite-code image, because no activity field receives
   * it.
   */
  private View view2131296493;

  @UiThread
  public InviteActivity_ViewBinding(InviteActivity target) {
    // The window's decor view is the lookup root, so the activity's content view must already be
    // set; otherwise the required lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InviteActivity_ViewBinding(final InviteActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequired call throws if the id is missing from source or has the wrong type. A
    // layout lacking any of these views therefore fails here, at bind time, rather than later.
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nested_scroll_view, "field 'nestedScrollView'", NestedScrollView.class);
    target.inviteStep3Tv = Utils.findRequiredViewAsType(source, R.id.invite_step3_tv, "field 'inviteStep3Tv'", TextView.class);
    target.totalRewardTv = Utils.findRequiredViewAsType(source, R.id.total_reward_tv, "field 'totalRewardTv'", TextView.class);
    target.inviteNumberTv = Utils.findRequiredViewAsType(source, R.id.invite_number_tv, "field 'inviteNumberTv'", TextView.class);
    target.totalCommissionTv = Utils.findRequiredViewAsType(source, R.id.total_commission_tv, "field 'totalCommissionTv'", TextView.class);
    target.inviteCodeTv = Utils.findRequiredViewAsType(source, R.id.invite_code_tv, "field 'inviteCodeTv'", TextView.class);
    target.inviteAddressTv = Utils.findRequiredViewAsType(source, R.id.invite_address_tv, "field 'inviteAddressTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.copy_invite_link_img, "field 'copyInviteLinkImg' and method 'onViewClicked'");
    target.copyInviteLinkImg = Utils.castView(view, R.id.copy_invite_link_img, "field 'copyInviteLinkImg'", ImageView.class);
    view2131296494 = view;
    // The debouncing listener drops repeated clicks arriving in quick succession. All five
    // clickable views forward to the same onViewClicked, which must tell them apart by the view it
    // receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_invite_link_img, "field 'shareInviteLinkImg' and method 'onViewClicked'");
    target.shareInviteLinkImg = Utils.castView(view, R.id.share_invite_link_img, "field 'shareInviteLinkImg'", ImageView.class);
    view2131297080 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.award_rbt, "field 'awardRbt' and method 'onViewClicked'");
    target.awardRbt = Utils.castView(view, R.id.award_rbt, "field 'awardRbt'", RadioButton.class);
    view2131296344 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.commission_rbt, "field 'commissionRbt' and method 'onViewClicked'");
    target.commissionRbt = Utils.castView(view, R.id.commission_rbt, "field 'commissionRbt'", RadioButton.class);
    view2131296457 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tabRg = Utils.findRequiredViewAsType(source, R.id.tab_rg, "field 'tabRg'", RadioGroup.class);
    target.inviteFragmentContainer = Utils.findRequiredViewAsType(source, R.id.invite_fragment_container, "field 'inviteFragmentContainer'", FrameLayout.class);
    target.totalRewardCurrencyTv = Utils.findRequiredViewAsType(source, R.id.total_reward_currency_tv, "field 'totalRewardCurrencyTv'", TextView.class);
    target.totalCommissionCurrencyTv = Utils.findRequiredViewAsType(source, R.id.total_commission_currency_tv, "field 'totalCommissionCurrencyTv'", TextView.class);
    // Bound for its click only, so its click handler is the only effect here.
    view2131296493 = Utils.findRequiredView(source, R.id.copy_invite_code_img, "method 'onViewClicked'");
    view2131296493.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    InviteActivity target = this.target;
    // Rejects a second unbind instead of nulling fields on an activity that is already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nestedScrollView = null;
    target.inviteStep3Tv = null;
    target.totalRewardTv = null;
    target.inviteNumberTv = null;
    target.totalCommissionTv = null;
    target.inviteCodeTv = null;
    target.inviteAddressTv = null;
    target.copyInviteLinkImg = null;
    target.shareInviteLinkImg = null;
    target.awardRbt = null;
    target.commissionRbt = null;
    target.tabRg = null;
    target.inviteFragmentContainer = null;
    target.totalRewardCurrencyTv = null;
    target.totalCommissionCurrencyTv = null;

    // Detaching the listeners stops the views from holding the anonymous listeners, which keep a
    // reference to the activity.
    view2131296494.setOnClickListener(null);
    view2131296494 = null;
    view2131297080.setOnClickListener(null);
    view2131297080 = null;
    view2131296344.setOnClickListener(null);
    view2131296344 = null;
    view2131296457.setOnClickListener(null);
    view2131296457 = null;
    view2131296493.setOnClickListener(null);
    view2131296493 = null;
  }
}
