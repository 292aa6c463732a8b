/*
 * Binds the history dialog's titleContent and titleAction fields, both as TextView, to views found
 * by id under the given root view, and clears them on unbind. Each lookup requires the view to
 * exist and to be a TextView.
 */
package com.dratelor.www.entrustedmanager.view.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dratelor.www.R;

public class EntrustedManagerHistoryFilterDialog_ViewBinding implements Unbinder {
  private EntrustedManagerHistoryFilterDialog target;

  @UiThread
  public EntrustedManagerHistoryFilterDialog_ViewBinding(EntrustedManagerHistoryFilterDialog target,
      View source) {
    this.target = target;

    target.titleContent = Utils.findRequiredViewAsType(source, R.id.titleContent, "field 'titleContent'", TextView.class);
    target.titleAction = Utils.findRequiredViewAsType(source, R.id.titleAction, "field 'titleAction'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EntrustedManagerHistoryFilterDialog target = this.target;
    // A second unbind finds target already null and throws rather than clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleContent = null;
    target.titleAction = null;
  }
}
