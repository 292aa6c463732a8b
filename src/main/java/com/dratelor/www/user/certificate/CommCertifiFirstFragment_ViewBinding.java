/*
 * Binds CommCertifiFirstFragment's layout views to its fields and routes clicks on the country row
 * and the next button to its onClick. The constructor looks up each view by id and keeps the two
 * clickable views so that unbind can detach their listeners. unbind clears every bound field and
 * listener and may run only once.
 */
package com.dratelor.www.user.certificate;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dratelor.www.R;

public class CommCertifiFirstFragment_ViewBinding implements Unbinder {
  private CommCertifiFirstFragment target;

  private View countrySelectLayoutView;
  private View nextBtnView;

  @UiThread
  public CommCertifiFirstFragment_ViewBinding(final CommCertifiFirstFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.country_select_layout, "field 'country_select_layout' and method 'onClick'");
    target.country_select_layout = Utils.castView(view, R.id.country_select_layout, "field 'country_select_layout'", RelativeLayout.class);
    countrySelectLayoutView = view;
    // DebouncingOnClickListener drops clicks that follow too closely, so a fast double tap reaches
    // onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.country_name = Utils.findRequiredViewAsType(source, R.id.country_name, "field 'country_name'", TextView.class);
    view = Utils.findRequiredView(source, R.id.next_btn, "field 'next_btn' and method 'onClick'");
    target.next_btn = Utils.castView(view, R.id.next_btn, "field 'next_btn'", Button.class);
    nextBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CommCertifiFirstFragment target = this.target;
    // A second unbind finds target null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.country_select_layout = null;
    target.country_name = null;
    target.next_btn = null;

    // Detaching the listeners drops the anonymous classes that hold a reference to the fragment.
    countrySelectLayoutView.setOnClickListener(null);
    countrySelectLayoutView = null;
    nextBtnView.setOnClickListener(null);
    nextBtnView = null;
  }
}
