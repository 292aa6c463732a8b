/*
 * Connects a PhoneVerifyActivity to its inflated views with ButterKnife. The constructor looks up
 * each required view by id, casts it to the field's type and stores it on the activity. It also
 * sends clicks on four views to the activity's one onClick method through debouncing listeners.
 * The one-argument constructor binds against the window's decor view, so it must run after the
 * content view is set. unbind undoes each step, clearing the activity's fields and detaching the
 * four listeners, and it may run only once.
 */
package com.dratelor.www.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dratelor.www.R;
import com.veldelor.grab.views.ClearEditText;

public class PhoneVerifyActivity_ViewBinding implements Unbinder {
  private PhoneVerifyActivity target;

  /**
   * These four click-target views are held here rather than on the activity so that unbind can
   * detach their listeners; the two-argument constructor assigns each one.
   */
  private View view7f0900d8;

  private View view7f090313;

  private View view7f090087;

  private View view7f090084;

  @UiThread
  public PhoneVerifyActivity_ViewBinding(PhoneVerifyActivity target) {
    // The decor view is the root of the whole window, so any id placed by setContentView can be
    // found from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PhoneVerifyActivity_ViewBinding(final PhoneVerifyActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is not in the source tree or the view is not of the
    // given class; the quoted text names the field in that error.
    target.phoneNumberEditText = Utils.findRequiredViewAsType(source, R.id.phone_number, "field 'phoneNumberEditText'", ClearEditText.class);
    target.phoneValidateLayout = Utils.findRequiredViewAsType(source, R.id.phone_validate_layout, "field 'phoneValidateLayout'", LinearLayout.class);
    target.hasValidatedLayout = Utils.findRequiredViewAsType(source, R.id.phone_validated_layout, "field 'hasValidatedLayout'", RelativeLayout.class);
    target.congratulationLayout = Utils.findRequiredViewAsType(source, R.id.congratulation_layout, "field 'congratulationLayout'", LinearLayout.class);
    // btn_send_sms is both a field and a click target, so it is looked up once as a plain View,
    // then cast for the field and kept for its listener.
    view = Utils.findRequiredView(source, R.id.btn_send_sms, "field 'btnSendSms' and method 'onClick'");
    target.btnSendSms = Utils.castView(view, R.id.btn_send_sms, "field 'btnSendSms'", TextView.class);
    view7f090084 = view;
    // DebouncingOnClickListener ignores further clicks until a posted runnable re-enables it on
    // the main thread, so a rapid double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etCodeEditText = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCodeEditText'", ClearEditText.class);
    target.selectCountryText = Utils.findRequiredViewAsType(source, R.id.select_text, "field 'selectCountryText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.select_area, "field 'selectArea' and method 'onClick'");
    target.selectArea = Utils.castView(view, R.id.select_area, "field 'selectArea'", RelativeLayout.class);
    view7f090313 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // congratulation_btn and btn_sure have no field on the activity; they are looked up only to
    // attach the shared onClick handler.
    view = Utils.findRequiredView(source, R.id.congratulation_btn, "method 'onClick'");
    view7f0900d8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_sure, "method 'onClick'");
    view7f090087 = view;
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
    PhoneVerifyActivity target = this.target;
    // A second call throws because the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.phoneNumberEditText = null;
    target.phoneValidateLayout = null;
    target.hasValidatedLayout = null;
    target.congratulationLayout = null;
    target.btnSendSms = null;
    target.etCodeEditText = null;
    target.selectCountryText = null;
    target.selectArea = null;

    // Listeners are removed before the references are dropped so the views no longer hold the
    // anonymous listeners, each of which captures the activity.
    view7f090084.setOnClickListener(null);
    view7f090084 = null;
    view7f090313.setOnClickListener(null);
    view7f090313 = null;
    view7f0900d8.setOnClickListener(null);
    view7f0900d8 = null;
    view7f090087.setOnClickListener(null);
    view7f090087 = null;
  }
}
