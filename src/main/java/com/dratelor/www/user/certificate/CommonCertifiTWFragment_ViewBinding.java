/*
 * Connects a CommonCertifiTWFragment to its inflated layout. The constructor fills each of the
 * fragment's view fields from source by resource id, checking that the id exists and that the view
 * has the expected type. It also gives the birthday text, the issue-date text and the next button
 * click listeners that call the fragment's onClick. unbind must run exactly once; it clears those
 * fields and listeners so the fragment stops referencing the view tree.
 */
package com.dratelor.www.user.certificate;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dratelor.www.R;

public class CommonCertifiTWFragment_ViewBinding implements Unbinder {
  private CommonCertifiTWFragment target;

  /**
   * Each clickable view is held here as well as in the fragment, so its listener can still be
   * removed after the fragment's fields are nulled.
   */
  private View birthdayTextView;

  private View editGetCertifiTimeView;

  private View nextBtnView;

  @UiThread
  public CommonCertifiTWFragment_ViewBinding(final CommonCertifiTWFragment target, View source) {
    this.target = target;

    View view;
    target.edit_certifi_name = Utils.findRequiredViewAsType(source, R.id.edit_certifi_name, "field 'edit_certifi_name'", EditText.class);
    // One lookup serves both the field and the click wiring, and the description names both in the
    // error raised when the view is absent.
    view = Utils.findRequiredView(source, R.id.birthday_text, "field 'birthday_text' and method 'onClick'");
    target.birthday_text = Utils.castView(view, R.id.birthday_text, "field 'birthday_text'", TextView.class);
    birthdayTextView = view;
    // The debouncing listener ignores a click that arrives before the previous one has been
    // re-enabled on the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.certifi_type_list = Utils.findRequiredViewAsType(source, R.id.certifi_type_list, "field 'certifi_type_list'", Spinner.class);
    target.edit_certifi_num = Utils.findRequiredViewAsType(source, R.id.edit_certifi_num, "field 'edit_certifi_num'", EditText.class);
    // The two spinners only get fields here; their selection listener is attached by the fragment
    // itself in initView.
    target.get_type_list = Utils.findRequiredViewAsType(source, R.id.get_type_list, "field 'get_type_list'", Spinner.class);
    view = Utils.findRequiredView(source, R.id.edit_get_certifi_time, "field 'edit_get_certifi_time' and method 'onClick'");
    target.edit_get_certifi_time = Utils.castView(view, R.id.edit_get_certifi_time, "field 'edit_get_certifi_time'", TextView.class);
    editGetCertifiTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.get_certifi_address_list = Utils.findRequiredViewAsType(source, R.id.get_certifi_address_list, "field 'get_certifi_address_list'", Spinner.class);
    view = Utils.findRequiredView(source, R.id.next_btn, "field 'next_btn' and method 'onClick'");
    target.next_btn = Utils.castView(view, R.id.next_btn, "field 'next_btn'", Button.class);
    nextBtnView = view;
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
    CommonCertifiTWFragment target = this.target;
    // Because target is nulled just below, a second unbind call reaches this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edit_certifi_name = null;
    target.birthday_text = null;
    target.certifi_type_list = null;
    target.edit_certifi_num = null;
    target.get_type_list = null;
    target.edit_get_certifi_time = null;
    target.get_certifi_address_list = null;
    target.next_btn = null;

    birthdayTextView.setOnClickListener(null);
    birthdayTextView = null;
    editGetCertifiTimeView.setOnClickListener(null);
    editGetCertifiTimeView = null;
    nextBtnView.setOnClickListener(null);
    nextBtnView = null;
  }
}
