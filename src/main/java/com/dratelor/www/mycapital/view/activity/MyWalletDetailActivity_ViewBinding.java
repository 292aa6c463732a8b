/*
 * Connects MyWalletDetailActivity's annotated fields and its onBtnClick method to the views in the
 * activity's layout. The one-argument constructor looks views up from the window's decor view, and
 * the two-argument constructor finds each required view by id and assigns it to the target's
 * field. For six ids it also installs a DebouncingOnClickListener that forwards to onBtnClick, and
 * keeps those views in fields. unbind nulls the target's fields and removes those listeners, and
 * it may run only once.
 */
package com.dratelor.www.mycapital.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dratelor.www.R;
import com.veldelor.grab.views.smartRefreshLayout.SmartRefreshLayout;

public class MyWalletDetailActivity_ViewBinding implements Unbinder {
  /**
   * Holds the target until unbind; null means the bindings are already cleared.
   */
  private MyWalletDetailActivity target;

  /**
   * These six clickable views are kept only so unbind can remove their listeners.
   */
  private View view2131296427;
  private View view2131297305;
  private View view2131297214;
  private View view2131296328;
  private View view2131296792;
  private View view2131296791;

  @UiThread
  public MyWalletDetailActivity_ViewBinding(MyWalletDetailActivity target) {
    // The decor view is the root, so any view in the activity's content can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyWalletDetailActivity_ViewBinding(final MyWalletDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails if the id is missing or the view has a different type; the description
    // string names the field in that error.
    target.financialRecordList = Utils.findRequiredViewAsType(source, R.id.financialRecordList, "field 'financialRecordList'", RecyclerView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.availableBalance = Utils.findRequiredViewAsType(source, R.id.availableBalance, "field 'availableBalance'", TextView.class);
    target.frozenBalance = Utils.findRequiredViewAsType(source, R.id.frozenBalance, "field 'frozenBalance'", TextView.class);
    target.cny = Utils.findRequiredViewAsType(source, R.id.cny, "field 'cny'", TextView.class);
    target.action = Utils.findRequiredViewAsType(source, R.id.action, "field 'action'", LinearLayout.class);
    target.legalCurrencyAction = Utils.findRequiredViewAsType(source, R.id.legalCurrencyAction, "field 'legalCurrencyAction'", LinearLayout.class);
    target.infoArea = Utils.findRequiredViewAsType(source, R.id.infoArea, "field 'infoArea'", LinearLayout.class);
    // noContent is typed as a plain View, so it needs no cast.
    target.noContent = Utils.findRequiredView(source, R.id.no_content, "field 'noContent'");
    target.loadMoreLayout = Utils.findRequiredViewAsType(source, R.id.load_more_layout, "field 'loadMoreLayout'", SmartRefreshLayout.class);
    // charge is both a field and a click source: it is found once, cast for the field, then given
    // the listener.
    view = Utils.findRequiredView(source, R.id.charge, "field 'charge' and method 'onBtnClick'");
    target.charge = Utils.castView(view, R.id.charge, "field 'charge'", LinearLayout.class);
    view2131296427 = view;
    // Each click goes through ButterKnife's debouncing listener before reaching onBtnClick with
    // the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.withDraw, "field 'withDraw' and method 'onBtnClick'");
    target.withDraw = Utils.castView(view, R.id.withDraw, "field 'withDraw'", LinearLayout.class);
    view2131297305 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnClick(p0);
      }
    });
    target.charge_img = Utils.findRequiredViewAsType(source, R.id.charge_img, "field 'charge_img'", ImageView.class);
    target.charge_text = Utils.findRequiredViewAsType(source, R.id.charge_text, "field 'charge_text'", TextView.class);
    target.with_draw_img = Utils.findRequiredViewAsType(source, R.id.with_draw_img, "field 'with_draw_img'", ImageView.class);
    target.with_draw_text = Utils.findRequiredViewAsType(source, R.id.with_draw_text, "field 'with_draw_text'", TextView.class);
    // transfer, allRecord and the two legal-currency ids have no field in the activity, only the
    // click forwarding.
    view = Utils.findRequiredView(source, R.id.transfer, "method 'onBtnClick'");
    view2131297214 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.allRecord, "method 'onBtnClick'");
    view2131296328 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.legalCurrencyTransfer, "method 'onBtnClick'");
    view2131296792 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.legalCurrencyChargeAndWithdraw, "method 'onBtnClick'");
    view2131296791 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyWalletDetailActivity target = this.target;
    // A second unbind throws here, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields are nulled, so a repeated call is detected.
    this.target = null;

    target.financialRecordList = null;
    target.title = null;
    target.availableBalance = null;
    target.frozenBalance = null;
    target.cny = null;
    target.action = null;
    target.legalCurrencyAction = null;
    target.infoArea = null;
    target.noContent = null;
    target.loadMoreLayout = null;
    target.charge = null;
    target.withDraw = null;
    target.charge_img = null;
    target.charge_text = null;
    target.with_draw_img = null;
    target.with_draw_text = null;

    // Removing the listeners stops the views from keeping a reference that would reach onBtnClick
    // after unbind.
    view2131296427.setOnClickListener(null);
    view2131296427 = null;
    view2131297305.setOnClickListener(null);
    view2131297305 = null;
    view2131297214.setOnClickListener(null);
    view2131297214 = null;
    view2131296328.setOnClickListener(null);
    view2131296328 = null;
    view2131296792.setOnClickListener(null);
    view2131296792 = null;
    view2131296791.setOnClickListener(null);
    view2131296791 = null;
  }
}
