/*
 * Binds the filter dialog's titleContent and titleAction fields to views found by id under the
 * given root view, and clears them on unbind. Each lookup requires the view to exist and to be of
 * the stated type, and fails otherwise.
 */
package com.dratelor.www.entrustedmanager.view.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dratelor.www.R;

public class EntrustedManagerFilterDialog_ViewBinding implements Unbinder {
  private EntrustedManagerFilterDialog target;

  @UiThread
  public EntrustedManagerFilterDialog_ViewBinding(EntrustedManagerFilterDialog target,
      View source) {
    this.target = target;

    target.titleContent = Utils.findRequiredViewAsType(source, R.id.titleContent, "field 'titleContent'", TextView.class);
    target.titleAction = Utils.findRequiredViewAsType(source, R.id.titleAction, "field 'titleAction'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EntrustedManagerFilterDialog target = this.target;
    // unbind may run only once: after target is set to null, a repeated call throws instead of
    // clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleContent = null;
    target.titleAction = null;
  }
}
