/*
 * Butter Knife binding for CommonCertificateChinaFragment. The constructor looks up the spinner,
 * both inputs and the commit button in the inflated layout and assigns them to the fragment's
 * fields, and it routes button clicks to the fragment's onClick. unbind clears those fields and
 * detaches the click listener, and it may run only once.
 */
package com.dratelor.www.user.certificate;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dratelor.www.R;

public class CommonCertificateChinaFragment_ViewBinding implements Unbinder {
  private CommonCertificateChinaFragment target;

  /**
   * Holds the button so unbind can remove its listener after the target's fields are cleared.
   */
  private View view2131296458;

  @UiThread
  public CommonCertificateChinaFragment_ViewBinding(final CommonCertificateChinaFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is absent or the view has another type, and the
    // message names the field.
    target.certifi_type_list = Utils.findRequiredViewAsType(source, R.id.certifi_type_list, "field 'certifi_type_list'", Spinner.class);
    target.edit_certifi_name = Utils.findRequiredViewAsType(source, R.id.edit_certifi_name, "field 'edit_certifi_name'", EditText.class);
    target.edit_certifi_num = Utils.findRequiredViewAsType(source, R.id.edit_certifi_num, "field 'edit_certifi_num'", EditText.class);
    view = Utils.findRequiredView(source, R.id.commit_btn, "field 'commit_btn' and method 'onClick'");
    target.commit_btn = Utils.castView(view, R.id.commit_btn, "field 'commit_btn'", Button.class);
    view2131296458 = view;
    // The debouncing listener collapses rapid repeated taps, so a double tap does not start two
    // commits at once.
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
    CommonCertificateChinaFragment target = this.target;
    // A second unbind throws, because the target was cleared by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.certifi_type_list = null;
    target.edit_certifi_name = null;
    target.edit_certifi_num = null;
    target.commit_btn = null;

    // Removing the listener drops the button's reference to the fragment through the anonymous
    // class.
    view2131296458.setOnClickListener(null);
    view2131296458 = null;
  }
}
