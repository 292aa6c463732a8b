/*
 * Binds LoginActivity's four view fields and routes clicks on the eye, login, register and
 * forgot-password views to its onClick through debouncing listeners. Each clickable view is kept
 * in a field so unbind can detach its listener. unbind clears the target's fields and every
 * listener, and it works only once: a second call throws IllegalStateException.
 */
package com.dratelor.www.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dratelor.www.R;
import com.veldelor.grab.views.ClearEditText;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View view2131297135;

  private View view2131296616;

  private View view2131296383;

  private View view2131296588;

  /**
   * Looks the views up in the activity's whole window, so setContentView must already have run.
   */
  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.accountEditText = Utils.findRequiredViewAsType(source, R.id.account, "field 'accountEditText'", ClearEditText.class);
    target.passwordEditText = Utils.findRequiredViewAsType(source, R.id.password, "field 'passwordEditText'", ClearEditText.class);
    // findRequiredView throws if the id is missing from the layout, and the description string
    // names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.eye_password, "field 'eyePasswordImg' and method 'onClick'");
    target.eyePasswordImg = Utils.castView(view, R.id.eye_password, "field 'eyePasswordImg'", ImageView.class);
    // Kept only so unbind can remove the listener from this view.
    view2131296588 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'loginBtn' and method 'onClick'");
    target.loginBtn = Utils.castView(view, R.id.btn_login, "field 'loginBtn'", Button.class);
    view2131296383 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The register and forgot-password views have no field, so only the listener is attached and
    // the view is kept.
    view = Utils.findRequiredView(source, R.id.text_register, "method 'onClick'");
    view2131297135 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.forget_password, "method 'onClick'");
    view2131296616 = view;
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
    LoginActivity target = this.target;
    // Nulling target first makes a repeated unbind fail fast instead of clearing fields a second
    // time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.accountEditText = null;
    target.passwordEditText = null;
    target.eyePasswordImg = null;
    target.loginBtn = null;

    // Removing the listeners drops each view's reference to the activity held by the anonymous
    // listener classes.
    view2131296588.setOnClickListener(null);
    view2131296588 = null;
    view2131296383.setOnClickListener(null);
    view2131296383 = null;
    view2131297135.setOnClickListener(null);
    view2131297135 = null;
    view2131296616.setOnClickListener(null);
    view2131296616 = null;
  }
}
