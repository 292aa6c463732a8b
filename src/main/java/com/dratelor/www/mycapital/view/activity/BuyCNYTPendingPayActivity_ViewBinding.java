/*
 * Binds the pending-payment layout's views to fields of BuyCNYTPendingPayActivity and sends clicks
 * on four of them to its onViewClicked method. unbind undoes both steps. The one-argument
 * constructor searches the window's decor view, and the two-argument one searches any root view
 * passed in. Each id is looked up, type-checked and stored on the target. Each clickable view is
 * also kept here so that unbind can detach its listener. A binding can be unbound only once,
 * because the first unbind clears target and a second call throws.
 */
package com.dratelor.www.mycapital.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dratelor.www.R;

public class BuyCNYTPendingPayActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled in unbind. A null value is what marks this binding as
   * already unbound.
   */
  private BuyCNYTPendingPayActivity target;

  /**
   * This field and the three below hold the clickable views in this order: copy bank, copy account
   * number, copy note number and confirm. They let unbind clear the listeners after the target's
   * own fields are nulled.
   */
  private View view2131165442;

  private View view2131165429;

  private View view2131165437;

  private View view2131165174;

  @UiThread
  public BuyCNYTPendingPayActivity_ViewBinding(BuyCNYTPendingPayActivity target) {
    // The decor view is the window's root, so every id in the content layout can be reached from
    // it. The content view must already be set, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BuyCNYTPendingPayActivity_ViewBinding(final BuyCNYTPendingPayActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws with the quoted field name if the id is missing or the view
    // has another type. A layout mismatch therefore fails here instead of as a later null field.
    target.countdownTipTv = Utils.findRequiredViewAsType(source, R.id.countdown_tip_tv, "field 'countdownTipTv'", TextView.class);
    target.orderAmountTv = Utils.findRequiredViewAsType(source, R.id.order_amount_tv, "field 'orderAmountTv'", TextView.class);
    target.accountNameTv = Utils.findRequiredViewAsType(source, R.id.account_name_tv, "field 'accountNameTv'", TextView.class);
    target.bankNameTv = Utils.findRequiredViewAsType(source, R.id.bank_name_tv, "field 'bankNameTv'", TextView.class);
    // For clickable views, lookup and cast are separate steps so one View can be stored on the
    // target and also kept in view2131165442. The description string names both the field and the
    // method for the error message.
    view = Utils.findRequiredView(source, R.id.copy_bank_img, "field 'copyBankImg' and method 'onViewClicked'");
    target.copyBankImg = Utils.castView(view, R.id.copy_bank_img, "field 'copyBankImg'", ImageView.class);
    view2131165442 = view;
    // DebouncingOnClickListener ignores further clicks on debounced views until a posted re-enable
    // has run on the main thread, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four buttons share onViewClicked, which receives the clicked view as p0 to tell them
        // apart.
        target.onViewClicked(p0);
      }
    });
    target.accountNumberTv = Utils.findRequiredViewAsType(source, R.id.account_number_tv, "field 'accountNumberTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.copy_account_number_img, "field 'copyAccountNumberImg' and method 'onViewClicked'");
    target.copyAccountNumberImg = Utils.castView(view, R.id.copy_account_number_img, "field 'copyAccountNumberImg'", ImageView.class);
    view2131165429 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.payAmountTv = Utils.findRequiredViewAsType(source, R.id.pay_amount_tv, "field 'payAmountTv'", TextView.class);
    target.noteNumberTv = Utils.findRequiredViewAsType(source, R.id.note_number_tv, "field 'noteNumberTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.copy_note_number_img, "field 'copyNoteNumberImg' and method 'onViewClicked'");
    target.copyNoteNumberImg = Utils.castView(view, R.id.copy_note_number_img, "field 'copyNoteNumberImg'", ImageView.class);
    view2131165437 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // confirmTv is a TextView that acts as a button and is wired the same way as the image
    // buttons.
    view = Utils.findRequiredView(source, R.id.confirm_tv, "field 'confirmTv' and method 'onViewClicked'");
    target.confirmTv = Utils.castView(view, R.id.confirm_tv, "field 'confirmTv'", TextView.class);
    view2131165174 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.noticeTip1Tv = Utils.findRequiredViewAsType(source, R.id.notice_tip1_tv, "field 'noticeTip1Tv'", TextView.class);
    target.noticeTip2Tv = Utils.findRequiredViewAsType(source, R.id.notice_tip2_tv, "field 'noticeTip2Tv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BuyCNYTPendingPayActivity target = this.target;
    // Guards against a second unbind, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.countdownTipTv = null;
    target.orderAmountTv = null;
    target.accountNameTv = null;
    target.bankNameTv = null;
    target.copyBankImg = null;
    target.accountNumberTv = null;
    target.copyAccountNumberImg = null;
    target.payAmountTv = null;
    target.noteNumberTv = null;
    target.copyNoteNumberImg = null;
    target.confirmTv = null;
    target.noticeTip1Tv = null;
    target.noticeTip2Tv = null;

    // Removing these listeners drops the anonymous classes that hold the target activity. The kept
    // views stay reachable here even after the target's fields are nulled.
    view2131165442.setOnClickListener(null);
    view2131165442 = null;
    view2131165429.setOnClickListener(null);
    view2131165429 = null;
    view2131165437.setOnClickListener(null);
    view2131165437 = null;
    view2131165174.setOnClickListener(null);
    view2131165174 = null;
  }
}
