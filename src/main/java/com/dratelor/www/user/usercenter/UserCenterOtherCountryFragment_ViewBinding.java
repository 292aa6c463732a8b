/*
 * Connects a UserCenterOtherCountryFragment to its inflated layout. The constructor looks up
 * fifteen views by resource id and assigns them to the fragment's fields, and unbind nulls those
 * same fields once. It sets no click listeners and holds no view references of its own, so
 * unbinding only clears fields.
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
import butterknife.internal.Utils;

import com.dratelor.www.R;

public class UserCenterOtherCountryFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; nulling it makes any second unbind throw.
   */
  private UserCenterOtherCountryFragment target;

  /**
   * Must run on the UI thread with source being the inflated root. Each lookup throws
   * IllegalStateException quoting the field name if the id is missing or the view has the wrong
   * class, and any fields assigned before that point stay assigned.
   */
  @UiThread
  public UserCenterOtherCountryFragment_ViewBinding(UserCenterOtherCountryFragment target,
      View source) {
    this.target = target;

    target.seniorStatusTextView = Utils.findRequiredViewAsType(source, R.id.senior_validate_status_text, "field 'seniorStatusTextView'", TextView.class);
    target.nameTextView = Utils.findRequiredViewAsType(source, R.id.name_text, "field 'nameTextView'", TextView.class);
    target.accountTextView = Utils.findRequiredViewAsType(source, R.id.account, "field 'accountTextView'", TextView.class);
    target.idNumberTextView = Utils.findRequiredViewAsType(source, R.id.id_number_text, "field 'idNumberTextView'", TextView.class);
    target.addressTextView = Utils.findRequiredViewAsType(source, R.id.address_text, "field 'addressTextView'", TextView.class);
    target.seniorAfterCommontLayout = Utils.findRequiredViewAsType(source, R.id.senior_validate_after_common_view, "field 'seniorAfterCommontLayout'", TextView.class);
    target.seniorValidateBenefitLayout = Utils.findRequiredViewAsType(source, R.id.senior_validate_benefit_layout, "field 'seniorValidateBenefitLayout'", RelativeLayout.class);
    // btn_trade is looked up as a plain typed field with no click listener, so taps on it do not
    // reach the fragment's onClick through this binding.
    target.btnWithdraw = Utils.findRequiredViewAsType(source, R.id.btn_trade, "field 'btnWithdraw'", Button.class);
    target.seniorValidateOkLayout = Utils.findRequiredViewAsType(source, R.id.senor_validate_ok_layout, "field 'seniorValidateOkLayout'", RelativeLayout.class);
    target.senior_verifying_layout = Utils.findRequiredViewAsType(source, R.id.senior_validate_verifying_layout, "field 'senior_verifying_layout'", LinearLayout.class);
    target.addressLayout = Utils.findRequiredViewAsType(source, R.id.address_layout, "field 'addressLayout'", RelativeLayout.class);
    target.nameLayout = Utils.findRequiredViewAsType(source, R.id.name_layout, "field 'nameLayout'", RelativeLayout.class);
    target.idNumberLayout = Utils.findRequiredViewAsType(source, R.id.id_number_layout, "field 'idNumberLayout'", RelativeLayout.class);
    target.uidTextView = Utils.findRequiredViewAsType(source, R.id.uid_user, "field 'uidTextView'", TextView.class);
    target.seniorValidateBtn = Utils.findRequiredViewAsType(source, R.id.senior_validate_btn, "field 'seniorValidateBtn'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserCenterOtherCountryFragment target = this.target;
    // The local copy lets this.target be cleared before the fields, so a repeated call fails here
    // rather than midway.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every field set by the constructor, in the same order, so the fragment keeps no views
    // after its layout is torn down.
    target.seniorStatusTextView = null;
    target.nameTextView = null;
    target.accountTextView = null;
    target.idNumberTextView = null;
    target.addressTextView = null;
    target.seniorAfterCommontLayout = null;
    target.seniorValidateBenefitLayout = null;
    target.btnWithdraw = null;
    target.seniorValidateOkLayout = null;
    target.senior_verifying_layout = null;
    target.addressLayout = null;
    target.nameLayout = null;
    target.idNumberLayout = null;
    target.uidTextView = null;
    target.seniorValidateBtn = null;
  }
}
