/*
 * Connects a CommonCertifiOtherCountryFragment to its inflated layout. The constructor looks up
 * each required view in the source tree by resource id, casts it to the expected widget type and
 * stores it in the fragment's fields. For the birthday, address-list and next-button views it also
 * installs a click listener that forwards to the fragment's onClick. unbind reverses this once: it
 * nulls the fragment's view fields and detaches the three listeners, and a second call throws
 * IllegalStateException.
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

public class CommonCertifiOtherCountryFragment_ViewBinding implements Unbinder {
  private CommonCertifiOtherCountryFragment target;

  /**
   * The three View fields keep their own reference to each clickable view, because unbind nulls
   * the fragment's fields before it clears the listeners.
   */
  private View editBirthdayView;

  private View liveCountryAddressListView;

  private View nextBtnView;

  @UiThread
  public CommonCertifiOtherCountryFragment_ViewBinding(
      final CommonCertifiOtherCountryFragment target, View source) {
    this.target = target;

    View view;
    target.country_name = Utils.findRequiredViewAsType(source, R.id.country_name, "field 'country_name'", TextView.class);
    target.edit_certifi_name = Utils.findRequiredViewAsType(source, R.id.edit_certifi_name, "field 'edit_certifi_name'", EditText.class);
    // The description text names both the field and the onClick method, so the error raised when
    // the id is absent from source points at either use.
    view = Utils.findRequiredView(source, R.id.edit_birthday, "field 'edit_birthday' and method 'onClick'");
    target.edit_birthday = Utils.castView(view, R.id.edit_birthday, "field 'edit_birthday'", TextView.class);
    editBirthdayView = view;
    // DebouncingOnClickListener drops a second click that arrives before the pending one has been
    // re-enabled on the main thread, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.certifi_type_list = Utils.findRequiredViewAsType(source, R.id.certifi_type_list, "field 'certifi_type_list'", Spinner.class);
    target.edit_certifi_num = Utils.findRequiredViewAsType(source, R.id.edit_certifi_num, "field 'edit_certifi_num'", EditText.class);
    view = Utils.findRequiredView(source, R.id.live_country_address_list, "field 'live_country_address_list' and method 'onClick'");
    target.live_country_address_list = Utils.castView(view, R.id.live_country_address_list, "field 'live_country_address_list'", TextView.class);
    liveCountryAddressListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.edit_address_text = Utils.findRequiredViewAsType(source, R.id.edit_address_text, "field 'edit_address_text'", EditText.class);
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
    CommonCertifiOtherCountryFragment target = this.target;
    // Copying target to a local and nulling the field first makes a repeated unbind fail
    // immediately instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.country_name = null;
    target.edit_certifi_name = null;
    target.edit_birthday = null;
    target.certifi_type_list = null;
    target.edit_certifi_num = null;
    target.live_country_address_list = null;
    target.edit_address_text = null;
    target.next_btn = null;

    editBirthdayView.setOnClickListener(null);
    editBirthdayView = null;
    liveCountryAddressListView.setOnClickListener(null);
    liveCountryAddressListView = null;
    nextBtnView.setOnClickListener(null);
    nextBtnView = null;
  }
}
