/*
 * Wires EmailRegisterActivity's view fields and click handling to its inflated layout through
 * ButterKnife, and tears that wiring down again. The constructor looks up each required view in
 * the source view, casts it to its field's type and stores it on the target. For ten of the
 * clickable views it also keeps the view in a private field and installs a debouncing listener
 * that forwards clicks to the target's single onClick method. unbind must follow binding and may
 * run only once: it nulls the target's view fields, detaches every listener this class installed
 * and drops its own references, and a second call throws.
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

public class EmailRegisterActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value is how unbind detects that the
   * bindings were already released.
   */
  private EmailRegisterActivity target;

  /**
   * Holds a view that was given a click listener, so unbind can detach it later; the other View
   * fields below serve the same purpose.
   */
  private View view2131296588;

  private View view2131296587;

  private View view2131296380;

  private View view2131296385;

  private View view2131296386;

  private View view2131296925;

  private View view2131296809;

  private View view2131296807;

  private View view2131297074;

  private View view2131296954;

  @UiThread
  public EmailRegisterActivity_ViewBinding(EmailRegisterActivity target) {
    // Binding against the window's decor view searches the whole activity window, so the content
    // view must already be set or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EmailRegisterActivity_ViewBinding(final EmailRegisterActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is not in the layout, and castView throws if the view is
    // not of the expected class; the quoted description names the field in that error. The single
    // local `view` is reused for every lookup.
    view = Utils.findRequiredView(source, R.id.input_email, "field 'inputEmailLayout'");
    target.inputEmailLayout = Utils.castView(view, R.id.input_email, "field 'inputEmailLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.register_layout, "field 'registerLayout'");
    target.registerLayout = Utils.castView(view, R.id.register_layout, "field 'registerLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.congratulation_layout, "field 'congratulationLayout'");
    target.congratulationLayout = Utils.castView(view, R.id.congratulation_layout, "field 'congratulationLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.email_edit, "field 'emailEditText'");
    target.emailEditText = Utils.castView(view, R.id.email_edit, "field 'emailEditText'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.password, "field 'passwordEditText'");
    target.passwordEditText = Utils.castView(view, R.id.password, "field 'passwordEditText'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.confirm_password, "field 'confirmPasswordEditText'");
    target.confirmPasswordEditText = Utils.castView(view, R.id.confirm_password, "field 'confirmPasswordEditText'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.invite_code_edit, "field 'inviteEditText'");
    target.inviteEditText = Utils.castView(view, R.id.invite_code_edit, "field 'inviteEditText'", ClearEditText.class);
    // This view is both stored in a field and given a listener, so the error description names
    // both the field and the method.
    view = Utils.findRequiredView(source, R.id.eye_password, "field 'eyePasswordImg' and method 'onClick'");
    target.eyePasswordImg = Utils.castView(view, R.id.eye_password, "field 'eyePasswordImg'", ImageView.class);
    view2131296588 = view;
    // The debouncing listener ignores clicks that come in quick succession, so a rapid double tap
    // reaches onClick once; onClick receives the clicked view and must tell the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.eye_confirm_password, "field 'eyeConfirmPasswordImg' and method 'onClick'");
    target.eyeConfirmPasswordImg = Utils.castView(view, R.id.eye_confirm_password, "field 'eyeConfirmPasswordImg'", ImageView.class);
    view2131296587 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_code, "field 'etCodeEdit'");
    target.etCodeEdit = Utils.castView(view, R.id.et_code, "field 'etCodeEdit'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.btn_get, "field 'btnGetEt' and method 'onClick'");
    target.btnGetEt = Utils.castView(view, R.id.btn_get, "field 'btnGetEt'", TextView.class);
    view2131296380 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btn_next' and method 'onClick'");
    target.btn_next = Utils.castView(view, R.id.btn_next, "field 'btn_next'", Button.class);
    view2131296385 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_register, "field 'btn_register' and method 'onClick'");
    target.btn_register = Utils.castView(view, R.id.btn_register, "field 'btn_register'", Button.class);
    view2131296386 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // From here on, views are bound only for clicks: the activity keeps no field for them, so
    // unbind only detaches their listeners and clears this class's references.
    view = Utils.findRequiredView(source, R.id.phone_register, "method 'onClick'");
    view2131296925 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_text, "method 'onClick'");
    view2131296809 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login, "method 'onClick'");
    view2131296807 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.service, "method 'onClick'");
    view2131297074 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.privacy, "method 'onClick'");
    view2131296954 = view;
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
    EmailRegisterActivity target = this.target;
    // Copying the target into a local and clearing the field first means any second call fails
    // fast here instead of touching the activity again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, code in the activity that reads these fields sees null, so nothing may use them
    // once unbind has run.
    target.inputEmailLayout = null;
    target.registerLayout = null;
    target.congratulationLayout = null;
    target.emailEditText = null;
    target.passwordEditText = null;
    target.confirmPasswordEditText = null;
    target.inviteEditText = null;
    target.eyePasswordImg = null;
    target.eyeConfirmPasswordImg = null;
    target.etCodeEdit = null;
    target.btnGetEt = null;
    target.btn_next = null;
    target.btn_register = null;

    // Each listener holds a reference to the activity, so detaching it stops the view from keeping
    // the activity alive; these fields are non-null here because the constructor assigned every
    // one of them.
    view2131296588.setOnClickListener(null);
    view2131296588 = null;
    view2131296587.setOnClickListener(null);
    view2131296587 = null;
    view2131296380.setOnClickListener(null);
    view2131296380 = null;
    view2131296385.setOnClickListener(null);
    view2131296385 = null;
    view2131296386.setOnClickListener(null);
    view2131296386 = null;
    view2131296925.setOnClickListener(null);
    view2131296925 = null;
    view2131296809.setOnClickListener(null);
    view2131296809 = null;
    view2131296807.setOnClickListener(null);
    view2131296807 = null;
    view2131297074.setOnClickListener(null);
    view2131297074 = null;
    view2131296954.setOnClickListener(null);
    view2131296954 = null;
  }
}
