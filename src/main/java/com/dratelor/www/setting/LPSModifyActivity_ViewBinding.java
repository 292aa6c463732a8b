/*
 * Connects LPSModifyActivity to its layout through ButterKnife. The constructor looks up each
 * required view in the source view and assigns it to the activity's field. For the two eye icons,
 * the code button and the submit button, it also keeps the view and installs a debouncing click
 * listener that forwards to target.onClick. unbind reverses this by clearing the activity fields
 * and the four listeners, and it may run only once.
 */
package com.dratelor.www.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dratelor.www.R;
import com.veldelor.grab.views.ClearEditText;

public class LPSModifyActivity_ViewBinding implements Unbinder {
  private LPSModifyActivity target;

  private View view2131296342;

  private View view2131296559;

  private View view2131296460;

  private View view2131296544;

  @UiThread
  public LPSModifyActivity_ViewBinding(LPSModifyActivity target) {
    // Uses the window's decor view as the source, so the layout must already be set; onCreate
    // calls setContentView before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LPSModifyActivity_ViewBinding(final LPSModifyActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or the view has another type; the quoted text names the field in
    // that error message.
    target.pwsEditText = Utils.findRequiredViewAsType(source, R.id.password, "field 'pwsEditText'", ClearEditText.class);
    target.confirmPWSEditText = Utils.findRequiredViewAsType(source, R.id.confirm_password, "field 'confirmPWSEditText'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.eye_password, "field 'eyePasswordImg' and method 'onClick'");
    target.eyePasswordImg = Utils.castView(view, R.id.eye_password, "field 'eyePasswordImg'", ImageView.class);
    // Kept so that unbind can detach this view's listener.
    view2131296342 = view;
    // The debouncing wrapper drops rapid repeat clicks before forwarding to the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.eye_confirm_password, "field 'eyeConfirmPasswordImg' and method 'onClick'");
    target.eyeConfirmPasswordImg = Utils.castView(view, R.id.eye_confirm_password, "field 'eyeConfirmPasswordImg'", ImageView.class);
    view2131296559 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etCodeEditText = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCodeEditText'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.btn_get, "field 'btnGetEt' and method 'onClick'");
    target.btnGetEt = Utils.castView(view, R.id.btn_get, "field 'btnGetEt'", TextView.class);
    view2131296460 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_modify, "field 'btn_modify' and method 'onClick'");
    target.btn_modify = Utils.castView(view, R.id.btn_modify, "field 'btn_modify'", Button.class);
    view2131296544 = view;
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
    LPSModifyActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pwsEditText = null;
    target.confirmPWSEditText = null;
    target.eyePasswordImg = null;
    target.eyeConfirmPasswordImg = null;
    target.etCodeEditText = null;
    target.btnGetEt = null;
    target.btn_modify = null;

    // Clearing each listener removes the anonymous listener's reference back to the activity from
    // the view.
    view2131296342.setOnClickListener(null);
    view2131296342 = null;
    view2131296559.setOnClickListener(null);
    view2131296559 = null;
    view2131296460.setOnClickListener(null);
    view2131296460 = null;
    view2131296544.setOnClickListener(null);
    view2131296544 = null;
  }
}
