/*
 * Connects TabMarketFragment's annotated view fields to views in its inflated layout, and later
 * disconnects them. The constructor finds each view by id and assigns it to the matching field.
 * unbind sets those same fields back to null.
 */
package com.dratelor.www.market;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dratelor.www.R;

public class TabMarketFragment_ViewBinding implements Unbinder {
  private TabMarketFragment target;

  @UiThread
  public TabMarketFragment_ViewBinding(TabMarketFragment target, View source) {
    this.target = target;

    // Each lookup needs the view to exist with the given type; the quoted string names the field
    // in the error raised when it doesn't.
    target.title_layout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'title_layout'", RelativeLayout.class);
    target.mEditButton = Utils.findRequiredViewAsType(source, R.id.left_action_bt, "field 'mEditButton'", ImageView.class);
    target.mSearchButton = Utils.findRequiredViewAsType(source, R.id.right_action_bt, "field 'mSearchButton'", ImageView.class);
    target.mTitleTextview = Utils.findRequiredViewAsType(source, R.id.title_tx, "field 'mTitleTextview'", TextView.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.market_tablayout, "field 'mTabLayout'", TabLayout.class);
    target.mContentViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager_content, "field 'mContentViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TabMarketFragment target = this.target;
    // A second unbind call throws instead of doing nothing, because the first call already set
    // target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_layout = null;
    target.mEditButton = null;
    target.mSearchButton = null;
    target.mTitleTextview = null;
    target.mTabLayout = null;
    target.mContentViewPager = null;
  }
}
