/*
 * Binds the views of a fragment's buy screen to its fields and wires two clickable views to its
 * click handler, then undoes all of that on unbind. The constructor looks up each view by id in
 * the source view and assigns it to the target fragment. Both the buy button and the coin
 * selection layout forward clicks to the same onBtnClick method. unbind may run only once, after
 * construction.
 */
package com.dratelor.www.legalcurrency.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dratelor.www.R;

public class LegalMoneyChargeBuyFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a null value marks the bindings as already cleared.
   */
  private LegalMoneyChargeBuyFragment target;

  /**
   * Kept only so unbind can detach this view's click listener.
   */
  private View buyBtnView;

  private View coinSeletcLayoutView;

  @UiThread
  public LegalMoneyChargeBuyFragment_ViewBinding(final LegalMoneyChargeBuyFragment target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup fails at bind time if the id is missing from the source view or the
    // view has the wrong type.
    target.noticeOne = Utils.findRequiredViewAsType(source, R.id.notice_one, "field 'noticeOne'", TextView.class);
    target.noticeTwo = Utils.findRequiredViewAsType(source, R.id.notice_two, "field 'noticeTwo'", TextView.class);
    target.noticeThree = Utils.findRequiredViewAsType(source, R.id.notice_three, "field 'noticeThree'", TextView.class);
    target.noticeFour = Utils.findRequiredViewAsType(source, R.id.notice_four, "field 'noticeFour'", TextView.class);
    target.noticeFive = Utils.findRequiredViewAsType(source, R.id.notice_five, "field 'noticeFive'", TextView.class);
    target.buyCount = Utils.findRequiredViewAsType(source, R.id.buyCount, "field 'buyCount'", EditText.class);
    target.totalPrice = Utils.findRequiredViewAsType(source, R.id.totalPrice, "field 'totalPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.buyBtn, "field 'buyBtn' and method 'onBtnClick'");
    target.buyBtn = Utils.castView(view, R.id.buyBtn, "field 'buyBtn'", Button.class);
    buyBtnView = view;
    // The debouncing listener drops rapid repeat clicks, so onBtnClick is not called several times
    // for one burst of taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onBtnClick(clickedView);
      }
    });
    target.mBuyTypeTv = Utils.findRequiredViewAsType(source, R.id.buy_type_tv, "field 'mBuyTypeTv'", TextView.class);
    target.mTwdPayWayLayout = Utils.findRequiredViewAsType(source, R.id.twd_pay_way_layout, "field 'mTwdPayWayLayout'", LinearLayout.class);
    target.mCoinNameTv = Utils.findRequiredViewAsType(source, R.id.coin_name_tv, "field 'mCoinNameTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.coin_seletc_layout, "field 'mCoinSeletcLayout' and method 'onBtnClick'");
    target.mCoinSeletcLayout = Utils.castView(view, R.id.coin_seletc_layout, "field 'mCoinSeletcLayout'", RelativeLayout.class);
    coinSeletcLayoutView = view;
    // This listener shares onBtnClick with the buy button, so the handler must tell the two views
    // apart by the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onBtnClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LegalMoneyChargeBuyFragment target = this.target;
    // A second call to unbind throws here instead of failing later on the nulled view references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.noticeOne = null;
    target.noticeTwo = null;
    target.noticeThree = null;
    target.noticeFour = null;
    target.noticeFive = null;
    target.buyCount = null;
    target.totalPrice = null;
    target.buyBtn = null;
    target.mBuyTypeTv = null;
    target.mTwdPayWayLayout = null;
    target.mCoinNameTv = null;
    target.mCoinSeletcLayout = null;

    // Removing the listeners stops the anonymous listeners from keeping the fragment reachable
    // through these views.
    buyBtnView.setOnClickListener(null);
    buyBtnView = null;
    coinSeletcLayoutView.setOnClickListener(null);
    coinSeletcLayoutView = null;
  }
}
