/*
 * Assigns MarketSearchActivity's four view fields by id from a root view and routes cancel-button
 * clicks to its onClick through a debouncing listener. unbind nulls those fields and removes the
 * listener; calling unbind a second time throws.
 */
package com.dratelor.www.market.search;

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

public class MarketSearchActivity_ViewBinding implements Unbinder {
  private MarketSearchActivity target;

  /**
   * Keeps the cancel view so unbind can detach its click listener.
   */
  private View view2131297028;

  @UiThread
  public MarketSearchActivity_ViewBinding(MarketSearchActivity target) {
    // Uses the window's decor view as the root, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MarketSearchActivity_ViewBinding(final MarketSearchActivity target, View source) {
    this.target = target;

    View view;
    target.search_edittext = Utils.findRequiredViewAsType(source, R.id.search_edittext, "field 'search_edittext'", EditText.class);
    view = Utils.findRequiredView(source, R.id.search_cancel, "field 'search_cancel' and method 'onClick'");
    target.search_cancel = Utils.castView(view, R.id.search_cancel, "field 'search_cancel'", TextView.class);
    view2131297028 = view;
    // Debounced clicks are forwarded to the activity's onClick with the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.look_recently = Utils.findRequiredViewAsType(source, R.id.look_recently, "field 'look_recently'", TextView.class);
    target.search_list_view = Utils.findRequiredViewAsType(source, R.id.search_list_view, "field 'search_list_view'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MarketSearchActivity target = this.target;
    // Detects a second unbind call and fails instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped first, so any later unbind call reaches the check above.
    this.target = null;

    target.search_edittext = null;
    target.search_cancel = null;
    target.look_recently = null;
    target.search_list_view = null;

    view2131297028.setOnClickListener(null);
    view2131297028 = null;
  }
}
