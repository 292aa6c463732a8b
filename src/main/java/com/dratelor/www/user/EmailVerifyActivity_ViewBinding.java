/*
 * Binds the email field and the two layouts of EmailVerifyActivity and makes btn_next and
 * btn_complete_email call its onClick. Views are looked up under a root view, and a missing or
 * mistyped id throws. unbind nulls the activity's fields, detaches both listeners and throws if
 * the bindings were already cleared.
 */
package com.dratelor.www.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dratelor.www.R;
import com.veldelor.grab.views.ClearEditText;

public class EmailVerifyActivity_ViewBinding implements Unbinder {
  private EmailVerifyActivity target;

  /**
   * Held only so unbind can remove the listener, because the buttons have no field in the
   * activity.
   */
  private View btnNextView;

  private View btnCompleteEmailView;

  @UiThread
  public EmailVerifyActivity_ViewBinding(EmailVerifyActivity target) {
    // The decor view is the lookup root, so setContentView must have run first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EmailVerifyActivity_ViewBinding(final EmailVerifyActivity target, View source) {
    this.target = target;

    View view;
    target.emailEditText = Utils.findRequiredViewAsType(source, R.id.email_edit, "field 'emailEditText'", ClearEditText.class);
    target.emailValidateLayout = Utils.findRequiredViewAsType(source, R.id.email_validate_layout, "field 'emailValidateLayout'", LinearLayout.class);
    target.congratulationLayout = Utils.findRequiredViewAsType(source, R.id.congratulation_layout, "field 'congratulationLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_next, "method 'onClick'");
    btnNextView = view;
    // Both buttons share target.onClick, which tells them apart by id; the debouncing listener
    // filters rapid repeated taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_complete_email, "method 'onClick'");
    btnCompleteEmailView = view;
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
    EmailVerifyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so a repeated unbind throws instead of touching a released activity.
    this.target = null;

    target.emailEditText = null;
    target.emailValidateLayout = null;
    target.congratulationLayout = null;

    btnNextView.setOnClickListener(null);
    btnNextView = null;
    btnCompleteEmailView.setOnClickListener(null);
    btnCompleteEmailView = null;
  }
}
