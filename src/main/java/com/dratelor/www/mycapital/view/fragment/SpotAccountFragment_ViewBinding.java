/*
 * Connects SpotAccountFragment to its inflated layout; the fragment's ButterKnife.bind call
 * produces it. The constructor finds each required view in source and assigns it to the fragment's
 * fields. It routes clicks on four of those views to the fragment's single onClick through
 * debouncing listeners. unbind reverses this by clearing the fields and detaching the listeners,
 * and it can run only once.
 */
package com.dratelor.www.mycapital.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dratelor.www.R;

public class SpotAccountFragment_ViewBinding implements Unbinder {
  private SpotAccountFragment target;

  /**
   * These four views are kept only so that unbind can detach their listeners.
   */
  private View clearView;
  private View helpView;
  private View hideSmallCurrencyView;
  private View smallCurrencyCheckView;

  /**
   * Each lookup carries a description of the field and method, so a missing or wrongly typed view
   * can be reported by name.
   */
  @UiThread
  public SpotAccountFragment_ViewBinding(final SpotAccountFragment target, View source) {
    this.target = target;

    View view;
    target.mSearchCurrency = Utils.findRequiredViewAsType(source, R.id.searchCurrency, "field 'mSearchCurrency'", EditText.class);
    view = Utils.findRequiredView(source, R.id.clear, "field 'mClear' and method 'onClick'");
    target.mClear = Utils.castView(view, R.id.clear, "field 'mClear'", ImageView.class);
    clearView = view;
    // All four clickable views forward to the same target.onClick, which tells them apart by view
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.help, "field 'mHelp' and method 'onClick'");
    target.mHelp = Utils.castView(view, R.id.help, "field 'mHelp'", ImageView.class);
    helpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.hideSmallCurrency, "field 'mHideSmallCurrency' and method 'onClick'");
    target.mHideSmallCurrency = Utils.castView(view, R.id.hideSmallCurrency, "field 'mHideSmallCurrency'", TextView.class);
    hideSmallCurrencyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.smallCurrencyCheck, "field 'mSmallCurrencyCheck' and method 'onClick'");
    target.mSmallCurrencyCheck = Utils.castView(view, R.id.smallCurrencyCheck, "field 'mSmallCurrencyCheck'", ImageView.class);
    smallCurrencyCheckView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The list and the no-content view are bound without listeners.
    target.spotAccountRecycle = Utils.findRequiredViewAsType(source, R.id.spotAccountList, "field 'spotAccountRecycle'", RecyclerView.class);
    target.noContent = Utils.findRequiredView(source, R.id.no_content, "field 'noContent'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SpotAccountFragment target = this.target;
    // target is set to null on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSearchCurrency = null;
    target.mClear = null;
    target.mHelp = null;
    target.mHideSmallCurrency = null;
    target.mSmallCurrencyCheck = null;
    target.spotAccountRecycle = null;
    target.noContent = null;

    // Removing the listeners stops the views from holding the fragment through the anonymous click
    // handlers.
    clearView.setOnClickListener(null);
    clearView = null;
    helpView.setOnClickListener(null);
    helpView = null;
    hideSmallCurrencyView.setOnClickListener(null);
    hideSmallCurrencyView = null;
    smallCurrencyCheckView.setOnClickListener(null);
    smallCurrencyCheckView = null;
  }
}
