/*
 * Butter Knife binding for CountrySearchSelectDialog. The constructor finds the search field,
 * cancel button and result list, assigns them to the dialog's fields and routes cancel clicks to
 * onClick through a debouncing listener. unbind clears the fields and the listener, and a second
 * call throws.
 */
package com.dratelor.www.user.certificate;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dratelor.www.R;

public class CountrySearchSelectDialog_ViewBinding implements Unbinder {
  private CountrySearchSelectDialog target;

  /**
   * Holds the cancel button so unbind can detach its listener after the target is cleared.
   */
  private View view2131297028;

  @UiThread
  public CountrySearchSelectDialog_ViewBinding(final CountrySearchSelectDialog target,
      View source) {
    this.target = target;

    View view;
    target.search_edittext = Utils.findRequiredViewAsType(source, R.id.search_edittext, "field 'search_edittext'", EditText.class);
    // findRequiredView throws when the id is missing, and the message names both the field and the
    // click method.
    view = Utils.findRequiredView(source, R.id.search_cancel, "field 'search_cancel' and method 'onClick'");
    target.search_cancel = Utils.castView(view, R.id.search_cancel, "field 'search_cancel'", TextView.class);
    view2131297028 = view;
    // Debouncing collapses rapid repeated taps on cancel into one onClick call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The list is looked up after the button, and any missing view throws during the constructor
    // before the dialog is used.
    target.search_list_view = Utils.findRequiredViewAsType(source, R.id.search_list_view, "field 'search_list_view'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CountrySearchSelectDialog target = this.target;
    // Throws on a second unbind, since the first one has already nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.search_edittext = null;
    target.search_cancel = null;
    target.search_list_view = null;

    // Detaching the listener removes the cancel button's reference to the dialog through the
    // anonymous class.
    view2131297028.setOnClickListener(null);
    view2131297028 = null;
  }
}
