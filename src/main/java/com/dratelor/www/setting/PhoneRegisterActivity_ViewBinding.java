/*
 * Connects PhoneRegisterActivity to its layout's views for Butter Knife. The constructor finds
 * fourteen views and stores them in the activity's fields. It also attaches a debouncing click
 * listener to thirteen views, and each listener forwards the tapped view to the activity's single
 * onClick(View). Views that get a listener are also kept in fields here so unbind can detach them.
 * Construction runs on the UI thread once the layout's views exist, and unbind may run only once,
 * after which the activity's bound fields are null.
 */
package com.dratelor.www.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dratelor.www.R;
import com.veldelor.grab.views.ClearEditText;

public class PhoneRegisterActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. The constructor sets it and unbind clears it, and a null value is
   * how unbind knows the bindings are already gone.
   */
  private PhoneRegisterActivity target;

  /**
   * Each View field below holds a view whose click listener this binding installed, so unbind can
   * remove it. Eight of them, select through privacy, have no matching field on the activity and
   * exist only for that.
   */
  private View btnGetView;
  private View btnEyePasswordView;
  private View btnEyeConfirmPasswordView;
  private View btnNextView;
  private View btnRegisterView;
  private View selectView;
  private View loginTextView;
  private View emailRegisterView;
  private View loginView;
  private View iHasKnownView;
  private View selectAreaView;
  private View serviceView;
  private View privacyView;

  @UiThread
  public PhoneRegisterActivity_ViewBinding(PhoneRegisterActivity target) {
    // Uses the window's decor view as the root, so every id below is searched in the whole
    // activity window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PhoneRegisterActivity_ViewBinding(final PhoneRegisterActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequired call throws if the id is absent from source or has the wrong type, and the
    // quoted text names the field or method in that error. A layout missing any of these ids
    // therefore fails here rather than later with a null field.
    target.phoneNumberEditText = Utils.findRequiredViewAsType(source, R.id.phone_number, "field 'phoneNumberEditText'", ClearEditText.class);
    target.inputPhoneLayout = Utils.findRequiredViewAsType(source, R.id.input_phone_layout, "field 'inputPhoneLayout'", LinearLayout.class);
    target.registerLayout = Utils.findRequiredViewAsType(source, R.id.register_layout, "field 'registerLayout'", LinearLayout.class);
    target.congratulationLayout = Utils.findRequiredViewAsType(source, R.id.congratulation_layout, "field 'congratulationLayout'", LinearLayout.class);
    // The found view is used twice: it is cast and stored in the activity field, and it is kept in
    // btnGetView for its listener. The same find, cast, store and listen steps repeat for the next
    // four clickable views.
    view = Utils.findRequiredView(source, R.id.btn_get, "field 'btnGetEt' and method 'onClick'");
    target.btnGetEt = Utils.castView(view, R.id.btn_get, "field 'btnGetEt'", TextView.class);
    btnGetView = view;
    // Butter Knife's debouncing listener ignores further clicks until a posted task re-enables
    // them, so a quick double tap reaches target.onClick once. Each listener passes the tapped
    // view, so the activity can tell the thirteen sources apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etCodeEditText = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCodeEditText'", ClearEditText.class);
    target.pwsClearEditText = Utils.findRequiredViewAsType(source, R.id.password, "field 'pwsClearEditText'", ClearEditText.class);
    target.confirmPWSClearEditText = Utils.findRequiredViewAsType(source, R.id.confirm_password, "field 'confirmPWSClearEditText'", ClearEditText.class);
    target.inviteClearEditText = Utils.findRequiredViewAsType(source, R.id.invite_code_edit, "field 'inviteClearEditText'", ClearEditText.class);
    target.countryCodeTextView = Utils.findRequiredViewAsType(source, R.id.country_code, "field 'countryCodeTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.eye_password, "field 'eyePasswordImg' and method 'onClick'");
    target.eyePasswordImg = Utils.castView(view, R.id.eye_password, "field 'eyePasswordImg'", ImageView.class);
    btnEyePasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.eye_confirm_password, "field 'eyeConfirmPasswordImg' and method 'onClick'");
    target.eyeConfirmPasswordImg = Utils.castView(view, R.id.eye_confirm_password, "field 'eyeConfirmPasswordImg'", ImageView.class);
    btnEyeConfirmPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btn_next' and method 'onClick'");
    target.btn_next = Utils.castView(view, R.id.btn_next, "field 'btn_next'", Button.class);
    btnNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_register, "field 'btn_register' and method 'onClick'");
    target.btn_register = Utils.castView(view, R.id.btn_register, "field 'btn_register'", Button.class);
    btnRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // From here on views are bound only for clicks: the activity gets no field for them, and only
    // the listener is installed and tracked for unbind.
    view = Utils.findRequiredView(source, R.id.select, "method 'onClick'");
    selectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_text, "method 'onClick'");
    loginTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.email_register, "method 'onClick'");
    emailRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login, "method 'onClick'");
    loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.i_has_known, "method 'onClick'");
    iHasKnownView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_area, "method 'onClick'");
    selectAreaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.service, "method 'onClick'");
    serviceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.privacy, "method 'onClick'");
    privacyView = view;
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
    PhoneRegisterActivity target = this.target;
    // A second unbind call finds target already null and throws, so callers must unbind exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the views are released, so the null check above rejects any later call even
    // if a step below throws.
    this.target = null;

    // Nulling the activity's fields stops it from holding the views after unbinding; activity code
    // that reads them afterwards sees null.
    target.phoneNumberEditText = null;
    target.inputPhoneLayout = null;
    target.registerLayout = null;
    target.congratulationLayout = null;
    target.btnGetEt = null;
    target.etCodeEditText = null;
    target.pwsClearEditText = null;
    target.confirmPWSClearEditText = null;
    target.inviteClearEditText = null;
    target.countryCodeTextView = null;
    target.eyePasswordImg = null;
    target.eyeConfirmPasswordImg = null;
    target.btn_next = null;
    target.btn_register = null;

    // Removing each listener drops the anonymous listener that captured target, so the views no
    // longer keep the activity reachable through it.
    btnGetView.setOnClickListener(null);
    btnGetView = null;
    btnEyePasswordView.setOnClickListener(null);
    btnEyePasswordView = null;
    btnEyeConfirmPasswordView.setOnClickListener(null);
    btnEyeConfirmPasswordView = null;
    btnNextView.setOnClickListener(null);
    btnNextView = null;
    btnRegisterView.setOnClickListener(null);
    btnRegisterView = null;
    selectView.setOnClickListener(null);
    selectView = null;
    loginTextView.setOnClickListener(null);
    loginTextView = null;
    emailRegisterView.setOnClickListener(null);
    emailRegisterView = null;
    loginView.setOnClickListener(null);
    loginView = null;
    iHasKnownView.setOnClickListener(null);
    iHasKnownView = null;
    selectAreaView.setOnClickListener(null);
    selectAreaView = null;
    serviceView.setOnClickListener(null);
    serviceView = null;
    privacyView.setOnClickListener(null);
    privacyView = null;
  }
}
