/*
 * Butter Knife binding for CommonCertificateSuccFragment. The constructor finds the charge link,
 * stores it in the fragment and sends its clicks to onClick through a debouncing listener. unbind
 * reverses both steps once.
 */
package com.dratelor.www.user.certificate;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dratelor.www.R;

public class CommonCertificateSuccFragment_ViewBinding implements Unbinder {
  private CommonCertificateSuccFragment target;

  /**
   * Kept so unbind can detach the click listener after the fragment's field is cleared.
   */
  private View view2131296423;

  @UiThread
  public CommonCertificateSuccFragment_ViewBinding(final CommonCertificateSuccFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks this id, and castView throws if the view is not
    // a TextView.
    view = Utils.findRequiredView(source, R.id.certifi_succ_go_charge, "field 'certifi_succ_go_charge' and method 'onClick'");
    target.certifi_succ_go_charge = Utils.castView(view, R.id.certifi_succ_go_charge, "field 'certifi_succ_go_charge'", TextView.class);
    view2131296423 = view;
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
    CommonCertificateSuccFragment target = this.target;
    // Guards against a second unbind, since the first one nulls the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.certifi_succ_go_charge = null;

    // Removing the listener breaks the link's reference back to the fragment.
    view2131296423.setOnClickListener(null);
    view2131296423 = null;
  }
}
