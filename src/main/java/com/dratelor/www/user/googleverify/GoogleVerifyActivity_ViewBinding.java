/*
 * Assigns GoogleVerifyActivity's bound fields from views found under a source view and routes
 * clicks on back, copy-key and submit to its onClick; unbind reverses both. The three view fields
 * keep the clickable views so that their listeners can be removed later.
 */
package com.dratelor.www.user.googleverify;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dratelor.www.R;

public class GoogleVerifyActivity_ViewBinding implements Unbinder {
  private GoogleVerifyActivity target;

  /**
   * Holds the back view so unbind can detach its listener; the next two view fields do the same
   * for copy and submit.
   */
  private View view2131296783;

  private View view2131296500;

  private View view2131297285;

  @UiThread
  public GoogleVerifyActivity_ViewBinding(GoogleVerifyActivity target) {
    // With no source given, lookups search the activity window's decor view, so the content view
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GoogleVerifyActivity_ViewBinding(final GoogleVerifyActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks the id, and the message names the field and
    // method that needed it.
    view = Utils.findRequiredView(source, R.id.left_action_bt, "field 'mBackButton' and method 'onClick'");
    target.mBackButton = Utils.castView(view, R.id.left_action_bt, "field 'mBackButton'", ImageView.class);
    view2131296783 = view;
    // DebouncingOnClickListener drops a click that arrives right after another, so a fast double
    // tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.title_tx, "field 'mTitleView'", TextView.class);
    target.dr_code_img = Utils.findRequiredViewAsType(source, R.id.dr_code_img, "field 'dr_code_img'", ImageView.class);
    target.verify_pw = Utils.findRequiredViewAsType(source, R.id.verify_pw, "field 'verify_pw'", TextView.class);
    view = Utils.findRequiredView(source, R.id.copy_verify_pw, "field 'copy_verify_pw' and method 'onClick'");
    target.copy_verify_pw = Utils.castView(view, R.id.copy_verify_pw, "field 'copy_verify_pw'", TextView.class);
    view2131296500 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.verify_device_name = Utils.findRequiredViewAsType(source, R.id.verify_device_name, "field 'verify_device_name'", TextView.class);
    target.put_in_verify_code = Utils.findRequiredViewAsType(source, R.id.put_in_verify_code, "field 'put_in_verify_code'", EditText.class);
    view = Utils.findRequiredView(source, R.id.verify_code_submit, "field 'verify_code_submit' and method 'onClick'");
    target.verify_code_submit = Utils.castView(view, R.id.verify_code_submit, "field 'verify_code_submit'", TextView.class);
    view2131297285 = view;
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
    GoogleVerifyActivity target = this.target;
    // A second unbind call throws; the target is cleared first so the bindings are released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackButton = null;
    target.mTitleView = null;
    target.dr_code_img = null;
    target.verify_pw = null;
    target.copy_verify_pw = null;
    target.verify_device_name = null;
    target.put_in_verify_code = null;
    target.verify_code_submit = null;

    // Removing the listeners stops the views from keeping the activity reachable through their
    // click callbacks.
    view2131296783.setOnClickListener(null);
    view2131296783 = null;
    view2131296500.setOnClickListener(null);
    view2131296500 = null;
    view2131297285.setOnClickListener(null);
    view2131297285 = null;
  }
}
