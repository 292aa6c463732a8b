/*
 * Connects LegalMoneyChargeSellFragment to its inflated layout. The constructor looks up each
 * required view by id and stores it in the matching fragment field. For the coin selector,
 * gotoBind, sell, password toggle and spinner views it also installs a click listener that
 * forwards to the fragment's onBtnClick. Those clickable views are kept in this object's own
 * fields so unbind can detach their listeners. The constructor runs once after inflation, and
 * unbind runs once when the view goes away; a second unbind throws.
 */
package com.dratelor.www.legalcurrency.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dratelor.www.R;

public class LegalMoneyChargeSellFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, so a null value marks the bindings as already released.
   */
  private LegalMoneyChargeSellFragment target;

  /**
   * Views that received a click listener, kept here so unbind can remove each listener; the
   * spinner is held only here, since the fragment has no field for it.
   */
  private View coinSeletcLayoutClickView;
  private View gotoBindClickView;
  private View sellClickView;
  private View showPasswordControlClickView;
  private View spinnerClickView;

  @UiThread
  public LegalMoneyChargeSellFragment_ViewBinding(final LegalMoneyChargeSellFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view is not of the
    // given class; the quoted text names the field in that error.
    target.mCoinNameTv = Utils.findRequiredViewAsType(source, R.id.coin_name_tv, "field 'mCoinNameTv'", TextView.class);
    // The coin selector needs both a field and a click handler, so it is found once as a plain
    // View, then cast for the field and reused for the listener.
    view = Utils.findRequiredView(source, R.id.coin_seletc_layout, "field 'mCoinSeletcLayout' and method 'onBtnClick'");
    target.mCoinSeletcLayout = Utils.castView(view, R.id.coin_seletc_layout, "field 'mCoinSeletcLayout'", RelativeLayout.class);
    coinSeletcLayoutClickView = view;
    // DebouncingOnClickListener ignores further clicks until a re-enable it posts to the main
    // thread runs, so a quick double tap reaches onBtnClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All five listeners call the same onBtnClick, so that method can only tell the sources
        // apart by the view it receives as p0.
        target.onBtnClick(p0);
      }
    });
    target.sellCount = Utils.findRequiredViewAsType(source, R.id.sellCount, "field 'sellCount'", EditText.class);
    target.yourCapital = Utils.findRequiredViewAsType(source, R.id.yourCapital, "field 'yourCapital'", TextView.class);
    target.totalPrice = Utils.findRequiredViewAsType(source, R.id.totalPrice, "field 'totalPrice'", TextView.class);
    target.withdrawAmount = Utils.findRequiredViewAsType(source, R.id.withdrawAmount, "field 'withdrawAmount'", TextView.class);
    target.bank = Utils.findRequiredViewAsType(source, R.id.bank, "field 'bank'", TextView.class);
    target.passwordText = Utils.findRequiredViewAsType(source, R.id.password, "field 'passwordText'", EditText.class);
    target.unbindBankCard = Utils.findRequiredViewAsType(source, R.id.unbindBankCard, "field 'unbindBankCard'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.gotoBind, "field 'gotoBind' and method 'onBtnClick'");
    target.gotoBind = Utils.castView(view, R.id.gotoBind, "field 'gotoBind'", TextView.class);
    gotoBindClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnClick(p0);
      }
    });
    target.bindBankCard = Utils.findRequiredViewAsType(source, R.id.bindBankCard, "field 'bindBankCard'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.sell, "field 'sellBtn' and method 'onBtnClick'");
    target.sellBtn = Utils.castView(view, R.id.sell, "field 'sellBtn'", Button.class);
    sellClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnClick(p0);
      }
    });
    target.mSellTypeTv = Utils.findRequiredViewAsType(source, R.id.sell_type_tv, "field 'mSellTypeTv'", TextView.class);
    target.mKindlyNoticeTvOne = Utils.findRequiredViewAsType(source, R.id.kindly_notice_tv_one, "field 'mKindlyNoticeTvOne'", TextView.class);
    target.mKindlyNoticeTvTwo = Utils.findRequiredViewAsType(source, R.id.kindly_notice_tv_two, "field 'mKindlyNoticeTvTwo'", TextView.class);
    target.mKindlyNoticeTvThree = Utils.findRequiredViewAsType(source, R.id.kindly_notice_tv_three, "field 'mKindlyNoticeTvThree'", TextView.class);
    view = Utils.findRequiredView(source, R.id.show_password_control, "field 'show_password_control' and method 'onBtnClick'");
    target.show_password_control = Utils.castView(view, R.id.show_password_control, "field 'show_password_control'", ImageView.class);
    showPasswordControlClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnClick(p0);
      }
    });
    target.sellTotalPriceTv = Utils.findRequiredViewAsType(source, R.id.sell_totalPrice_tv, "field 'sellTotalPriceTv'", TextView.class);
    // The spinner is wired to onBtnClick only; no fragment field receives it.
    view = Utils.findRequiredView(source, R.id.spinner, "method 'onBtnClick'");
    spinnerClickView = view;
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
    LegalMoneyChargeSellFragment target = this.target;
    // The first unbind nulls this.target, so any later call ends here with IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the fragment's view fields releases its hold on the old view tree; fragment code
    // that touches them afterwards sees null.
    target.mCoinNameTv = null;
    target.mCoinSeletcLayout = null;
    target.sellCount = null;
    target.yourCapital = null;
    target.totalPrice = null;
    target.withdrawAmount = null;
    target.bank = null;
    target.passwordText = null;
    target.unbindBankCard = null;
    target.gotoBind = null;
    target.bindBankCard = null;
    target.sellBtn = null;
    target.mSellTypeTv = null;
    target.mKindlyNoticeTvOne = null;
    target.mKindlyNoticeTvTwo = null;
    target.mKindlyNoticeTvThree = null;
    target.show_password_control = null;
    target.sellTotalPriceTv = null;

    // Each listener captures the fragment, so it is removed before the view reference is dropped
    // to keep the views from holding the fragment.
    coinSeletcLayoutClickView.setOnClickListener(null);
    coinSeletcLayoutClickView = null;
    gotoBindClickView.setOnClickListener(null);
    gotoBindClickView = null;
    sellClickView.setOnClickListener(null);
    sellClickView = null;
    showPasswordControlClickView.setOnClickListener(null);
    showPasswordControlClickView = null;
    spinnerClickView.setOnClickListener(null);
    spinnerClickView = null;
  }
}
