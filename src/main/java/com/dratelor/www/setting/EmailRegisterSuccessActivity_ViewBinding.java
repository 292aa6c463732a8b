/*
 * Binds EmailRegisterSuccessActivity's two text views to their fields and sends clicks on both to
 * onViewClicked, keeping each view so unbind can detach its listener. unbind may run only once: it
 * clears the activity's fields and listeners, and any later call throws.
 */
package com.dratelor.www.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dratelor.www.R;

public class EmailRegisterSuccessActivity_ViewBinding implements Unbinder {
  private EmailRegisterSuccessActivity target;

  private View view2131296808;

  private View view2131297060;

  @UiThread
  public EmailRegisterSuccessActivity_ViewBinding(EmailRegisterSuccessActivity target) {
    // Looks up views in the whole window, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EmailRegisterSuccessActivity_ViewBinding(final EmailRegisterSuccessActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.login_now_tv, "field 'loginNowTv' and method 'onViewClicked'");
    target.loginNowTv = Utils.castView(view, R.id.login_now_tv, "field 'loginNowTv'", TextView.class);
    view2131296808 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both listeners call the same method, which tells the two views apart by id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.send_again_tv, "field 'sendAgainTv' and method 'onViewClicked'");
    target.sendAgainTv = Utils.castView(view, R.id.send_again_tv, "field 'sendAgainTv'", TextView.class);
    view2131297060 = view;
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
    EmailRegisterSuccessActivity target = this.target;
    // Clearing the field before doing the work makes a repeated unbind throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loginNowTv = null;
    target.sendAgainTv = null;

    // Detaching the listeners drops the views' references to the activity, which each listener
    // holds.
    view2131296808.setOnClickListener(null);
    view2131296808 = null;
    view2131297060.setOnClickListener(null);
    view2131297060 = null;
  }
}
