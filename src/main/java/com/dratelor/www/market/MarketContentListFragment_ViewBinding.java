/*
 * Connects a MarketContentListFragment to its views. The constructor finds four views by id,
 * stores them in the fragment's fields, and sends taps on the add-custom text and the empty layout
 * to the fragment's onClickView. unbind reverses this once.
 */
package com.dratelor.www.market;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dratelor.www.R;

public class MarketContentListFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind runs. A null here marks the binding as already cleared.
   */
  private MarketContentListFragment target;

  /**
   * Kept here so unbind can still detach the click listener after it has nulled the fragment's
   * field.
   */
  private View mAddCustomTvView;

  private View mEmptyLayoutView;

  @UiThread
  public MarketContentListFragment_ViewBinding(final MarketContentListFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails if the id is missing or the view has another type. The quoted
    // text names the field in that error.
    target.mContentListView = Utils.findRequiredViewAsType(source, R.id.content_listview, "field 'mContentListView'", RecyclerView.class);
    target.unloginText = Utils.findRequiredViewAsType(source, R.id.unlogin_tx, "field 'unloginText'", TextView.class);
    // This view is both a field and a click target, so it is looked up once and then cast.
    view = Utils.findRequiredView(source, R.id.add_custom_tv, "field 'mAddCustomTv' and method 'onClickView'");
    target.mAddCustomTv = Utils.castView(view, R.id.add_custom_tv, "field 'mAddCustomTv'", TextView.class);
    mAddCustomTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.empty_layout, "field 'mEmptyLayout' and method 'onClickView'");
    target.mEmptyLayout = Utils.castView(view, R.id.empty_layout, "field 'mEmptyLayout'", LinearLayout.class);
    mEmptyLayoutView = view;
    // Both listeners call the same onClickView, which receives the clicked view and must tell the
    // two apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MarketContentListFragment target = this.target;
    // unbind works only once: the target is copied to a local and the field is nulled, so a second
    // call sees null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContentListView = null;
    target.unloginText = null;
    target.mAddCustomTv = null;
    target.mEmptyLayout = null;

    // Clearing the listeners stops these views from keeping the fragment reachable through the
    // anonymous classes.
    mAddCustomTvView.setOnClickListener(null);
    mAddCustomTvView = null;
    mEmptyLayoutView.setOnClickListener(null);
    mEmptyLayoutView = null;
  }
}
