/*
 * Connects a UserCenterChinaFragment to the views of its inflated layout. The constructor looks up
 * each view by resource id and stores it in the fragment's package-visible fields. It also
 * attaches debounced click listeners to four views, and all four forward to the fragment's single
 * onClick. The binding keeps the fragment and those four clickable views so that unbind, which may
 * run only once, can null the fields and detach the listeners.
 */
package com.dratelor.www.user.usercenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dratelor.www.R;

public class UserCenterChinaFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the binding as already released, so a second unbind
   * throws.
   */
  private UserCenterChinaFragment target;

  /**
   * Each bound*View field keeps a clickable view only so unbind can remove its listener.
   */
  private View boundBtnTradeView;

  private View boundSeniorValidateBtnView;

  private View boundCommonValidateBtnView;

  /**
   * The user_logout view has no fragment field, so this reference is the only handle unbind has on
   * it.
   */
  private View boundUserLogoutView;

  @UiThread
  public UserCenterChinaFragment_ViewBinding(final UserCenterChinaFragment target, View source) {
    this.target = target;

    // Reused for each clickable view. The view is looked up untyped first so the same instance can
    // be cast into a field, remembered, and given a listener.
    View view;
    // findRequiredViewAsType throws IllegalStateException naming the quoted field if the id is
    // absent from source or the view is not of the given class. The layout and these fields must
    // therefore change together.
    target.commonStatusTextView = Utils.findRequiredViewAsType(source, R.id.common_validate_status_text, "field 'commonStatusTextView'", TextView.class);
    target.seniorStatusTextView = Utils.findRequiredViewAsType(source, R.id.senior_validate_status_text, "field 'seniorStatusTextView'", TextView.class);
    target.nameTextView = Utils.findRequiredViewAsType(source, R.id.name_text, "field 'nameTextView'", TextView.class);
    target.accountTextView = Utils.findRequiredViewAsType(source, R.id.account, "field 'accountTextView'", TextView.class);
    target.idNumberTextView = Utils.findRequiredViewAsType(source, R.id.id_number_text, "field 'idNumberTextView'", TextView.class);
    target.addressTextView = Utils.findRequiredViewAsType(source, R.id.address_text, "field 'addressTextView'", TextView.class);
    target.commonBenefitLayout = Utils.findRequiredViewAsType(source, R.id.common_benefit_layout, "field 'commonBenefitLayout'", RelativeLayout.class);
    target.seniorAfterCommontLayout = Utils.findRequiredViewAsType(source, R.id.senior_validate_after_common_view, "field 'seniorAfterCommontLayout'", TextView.class);
    target.seniorValidateBenefitLayout = Utils.findRequiredViewAsType(source, R.id.senior_validate_benefit_layout, "field 'seniorValidateBenefitLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_trade, "field 'btnWithdraw' and method 'onClick'");
    target.btnWithdraw = Utils.castView(view, R.id.btn_trade, "field 'btnWithdraw'", Button.class);
    boundBtnTradeView = view;
    // DebouncingOnClickListener drops a click that arrives before the main thread has run the
    // re-enable posted by an earlier click, so a rapid double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four listeners call the same onClick with the clicked view, so the fragment must
        // tell them apart by view id (btn_trade, senior_validate_btn, common_validate_btn,
        // user_logout).
        target.onClick(p0);
      }
    });
    target.seniorValidateOkLayout = Utils.findRequiredViewAsType(source, R.id.senor_validate_ok_layout, "field 'seniorValidateOkLayout'", RelativeLayout.class);
    target.senior_verifying_layout = Utils.findRequiredViewAsType(source, R.id.senior_validate_verifying_layout, "field 'senior_verifying_layout'", LinearLayout.class);
    target.addressLayout = Utils.findRequiredViewAsType(source, R.id.address_layout, "field 'addressLayout'", RelativeLayout.class);
    target.nameLayout = Utils.findRequiredViewAsType(source, R.id.name_layout, "field 'nameLayout'", RelativeLayout.class);
    target.idNumberLayout = Utils.findRequiredViewAsType(source, R.id.id_number_layout, "field 'idNumberLayout'", RelativeLayout.class);
    target.uidTextView = Utils.findRequiredViewAsType(source, R.id.uid_user, "field 'uidTextView'", TextView.class);
    target.commonValidateLayout = Utils.findRequiredViewAsType(source, R.id.common_validate_layout, "field 'commonValidateLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.senior_validate_btn, "field 'seniorValidateBtn' and method 'onClick'");
    target.seniorValidateBtn = Utils.castView(view, R.id.senior_validate_btn, "field 'seniorValidateBtn'", TextView.class);
    boundSeniorValidateBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.common_validate_btn, "field 'common_validate_btn' and method 'onClick'");
    target.common_validate_btn = Utils.castView(view, R.id.common_validate_btn, "field 'common_validate_btn'", TextView.class);
    boundCommonValidateBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.senior_validate_layout = Utils.findRequiredViewAsType(source, R.id.senior_validate_layout, "field 'senior_validate_layout'", LinearLayout.class);
    target.common_title = Utils.findRequiredViewAsType(source, R.id.common_title, "field 'common_title'", TextView.class);
    // Only a listener is bound here, with no field, and the description string used in the
    // missing-view error says so.
    view = Utils.findRequiredView(source, R.id.user_logout, "method 'onClick'");
    boundUserLogoutView = view;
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
    UserCenterChinaFragment target = this.target;
    // Guards against unbinding twice: the first call nulls this.target, so any later call fails
    // here before touching any field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the fragment outlive its view hierarchy without holding on to the
    // old views.
    target.commonStatusTextView = null;
    target.seniorStatusTextView = null;
    target.nameTextView = null;
    target.accountTextView = null;
    target.idNumberTextView = null;
    target.addressTextView = null;
    target.commonBenefitLayout = null;
    target.seniorAfterCommontLayout = null;
    target.seniorValidateBenefitLayout = null;
    target.btnWithdraw = null;
    target.seniorValidateOkLayout = null;
    target.senior_verifying_layout = null;
    target.addressLayout = null;
    target.nameLayout = null;
    target.idNumberLayout = null;
    target.uidTextView = null;
    target.commonValidateLayout = null;
    target.seniorValidateBtn = null;
    target.common_validate_btn = null;
    target.senior_validate_layout = null;
    target.common_title = null;

    // Removing each listener drops the anonymous listener, which captures the fragment, from views
    // that may still be alive. These four references are non-null whenever target was non-null,
    // because the constructor sets them all.
    boundBtnTradeView.setOnClickListener(null);
    boundBtnTradeView = null;
    boundSeniorValidateBtnView.setOnClickListener(null);
    boundSeniorValidateBtnView = null;
    boundCommonValidateBtnView.setOnClickListener(null);
    boundCommonValidateBtnView = null;
    boundUserLogoutView.setOnClickListener(null);
    boundUserLogoutView = null;
  }
}
