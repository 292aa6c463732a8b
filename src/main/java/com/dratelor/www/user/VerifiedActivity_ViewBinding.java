/*
 * Binds VerifiedActivity's two TextViews by id with ButterKnife, using the window's decor view
 * when only the activity is given, and clears both fields on unbind, which throws if called twice.
 */
package com.dratelor.www.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dratelor.www.R;

public class VerifiedActivity_ViewBinding implements Unbinder {
  private VerifiedActivity target;

  @UiThread
  public VerifiedActivity_ViewBinding(VerifiedActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VerifiedActivity_ViewBinding(VerifiedActivity target, View source) {
    this.target = target;

    // No listeners are set, so unbind has only these two fields to clear.
    target.verifiedType = Utils.findRequiredViewAsType(source, R.id.verified_type, "field 'verifiedType'", TextView.class);
    target.verifiedName = Utils.findRequiredViewAsType(source, R.id.verified_name, "field 'verifiedName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VerifiedActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.verifiedType = null;
    target.verifiedName = null;
  }
}
