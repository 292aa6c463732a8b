/*
 * Binds LPSFindActivity's two edit fields and Next button, and sends Next clicks to the activity's
 * onClick. unbind clears the fields and detaches the listener; a second call throws.
 */
package com.dratelor.www.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dratelor.www.R;
import com.veldelor.grab.views.ClearEditText;

public class LPSFindActivity_ViewBinding implements Unbinder {
  private LPSFindActivity target;

  /**
   * Keeps the Next button as a plain View so unbind can detach its listener after target.btn_next
   * is cleared.
   */
  private View view2131296385;

  @UiThread
  public LPSFindActivity_ViewBinding(LPSFindActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LPSFindActivity_ViewBinding(final LPSFindActivity target, View source) {
    this.target = target;

    View view;
    target.emailEdit = Utils.findRequiredViewAsType(source, R.id.email_edit, "field 'emailEdit'", ClearEditText.class);
    target.accountEdit = Utils.findRequiredViewAsType(source, R.id.phone_email_edit, "field 'accountEdit'", ClearEditText.class);
    // Looked up once and cast for the field, with the listener attached to that same view.
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btn_next' and method 'onClick'");
    target.btn_next = Utils.castView(view, R.id.btn_next, "field 'btn_next'", Button.class);
    view2131296385 = view;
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
    // The local copy lets unbind clear the fields after this.target is nulled to mark the bindings
    // as cleared.
    LPSFindActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emailEdit = null;
    target.accountEdit = null;
    target.btn_next = null;

    view2131296385.setOnClickListener(null);
    view2131296385 = null;
  }
}
