/*
 * Connects MPSModifyActivity's view fields and click handlers to a root view, and undoes this in
 * unbind. The constructor looks up each required view by id and casts it where a field needs that
 * type. It also attaches a DebouncingOnClickListener that forwards clicks to target.onClick. The
 * four view2131... fields keep those views so unbind can remove their listeners.
 */
package com.dratelor.www.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dratelor.www.R;
import com.veldelor.grab.views.ClearEditText;

public class MPSModifyActivity_ViewBinding implements Unbinder {
  private MPSModifyActivity target;

  private View view2131296384;

  private View view2131296588;

  private View view2131296587;

  private View view2131297076;

  @UiThread
  public MPSModifyActivity_ViewBinding(MPSModifyActivity target) {
    // Binds against the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MPSModifyActivity_ViewBinding(final MPSModifyActivity target, View source) {
    this.target = target;

    View view;
    // The description string names the field in the error raised when the view is missing or has
    // the wrong type.
    target.pwsEditText = Utils.findRequiredViewAsType(source, R.id.password, "field 'pwsEditText'", ClearEditText.class);
    target.confirmPWSEditText = Utils.findRequiredViewAsType(source, R.id.confirm_password, "field 'confirmPWSEditText'", ClearEditText.class);
    // One lookup serves both the field and the click handler, so both appear in the description.
    view = Utils.findRequiredView(source, R.id.eye_password, "field 'eyePasswordImg' and method 'onClick'");
    target.eyePasswordImg = Utils.castView(view, R.id.eye_password, "field 'eyePasswordImg'", ImageView.class);
    view2131296588 = view;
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
    // btn_modify and set_mps get only a click handler, because the activity has no field for them.
    view = Utils.findRequiredView(source, R.id.btn_modify, "method 'onClick'");
    view2131296384 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.set_mps, "method 'onClick'");
    view2131297076 = view;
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
    MPSModifyActivity target = this.target;
    // Clearing target on the first call makes any later call throw, so unbind can succeed once
    // only.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pwsEditText = null;
    target.confirmPWSEditText = null;
    target.eyePasswordImg = null;
    target.eyeConfirmPasswordImg = null;

    // Listeners are removed so the views no longer forward clicks to the released activity.
    view2131296588.setOnClickListener(null);
    view2131296588 = null;
    view2131296587.setOnClickListener(null);
    view2131296587 = null;
    view2131296384.setOnClickListener(null);
    view2131296384 = null;
    view2131297076.setOnClickListener(null);
    view2131297076 = null;
  }
}
