/*
 * Connects the views of the bank-card screen to fields of AddBankIDActivity and routes taps on
 * seven views to its single onClick method. The constructor looks up each id under a root view and
 * throws if a required id is missing or has the wrong type. It also keeps each clickable view in a
 * private field. unbind must be called once, after which the activity's bound fields and every
 * listener set here are cleared; a second call throws.
 */
package com.dratelor.www.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dratelor.www.R;
import com.veldelor.grab.views.ClearEditText;

public class AddBankIDActivity_ViewBinding implements Unbinder {
  private AddBankIDActivity target;

  /**
   * Each clickable view is kept only so unbind can detach its listener; the four method-only
   * bindings (btn_set_mps, btn_add_next, identify_ok, layout_select_bank) have no field in the
   * activity.
   */
  private View addBankView;

  private View eyePasswordView;

  private View coinNameView;

  private View btnSetMpsView;

  private View btnAddNextView;

  private View identifyOkView;

  private View layoutSelectBankView;

  @UiThread
  public AddBankIDActivity_ViewBinding(AddBankIDActivity target) {
    // Uses the window's decor view as the lookup root, so ids are found anywhere in the activity's
    // content; this must run after setContentView has inflated the layout, or the required lookups
    // throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddBankIDActivity_ViewBinding(final AddBankIDActivity target, View source) {
    this.target = target;

    // view is reused for each clickable id: found once, cast to the activity field's type when the
    // activity keeps it, saved for unbind, then given a listener.
    View view;
    target.relationBanksLayout = Utils.findRequiredViewAsType(source, R.id.relation_banks_layout, "field 'relationBanksLayout'", RelativeLayout.class);
    target.addBankLayout = Utils.findRequiredViewAsType(source, R.id.add_bank_layout, "field 'addBankLayout'", LinearLayout.class);
    target.setMPSLayout = Utils.findRequiredViewAsType(source, R.id.set_mps_layout, "field 'setMPSLayout'", LinearLayout.class);
    target.userBankName = Utils.findRequiredViewAsType(source, R.id.user_bank_name, "field 'userBankName'", TextView.class);
    target.editBankTv = Utils.findRequiredViewAsType(source, R.id.edit_bank, "field 'editBankTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.add_bank, "field 'addBankTv' and method 'onClick'");
    target.addBankTv = Utils.castView(view, R.id.add_bank, "field 'addBankTv'", TextView.class);
    addBankView = view;
    // The debouncing listener filters rapid repeated taps, and every clickable view forwards to
    // the same target.onClick, which has to tell them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.idNumber = Utils.findRequiredViewAsType(source, R.id.id_number_edit, "field 'idNumber'", ClearEditText.class);
    target.mpsEdit = Utils.findRequiredViewAsType(source, R.id.mps_edit, "field 'mpsEdit'", ClearEditText.class);
    target.bankList = Utils.findRequiredViewAsType(source, R.id.bank_list, "field 'bankList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.eye_password, "field 'eyePasswordImg' and method 'onClick'");
    target.eyePasswordImg = Utils.castView(view, R.id.eye_password, "field 'eyePasswordImg'", ImageView.class);
    eyePasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mPartBankEdittv = Utils.findRequiredViewAsType(source, R.id.part_bank_edittv, "field 'mPartBankEdittv'", ClearEditText.class);
    target.mPartBankEditLayout = Utils.findRequiredViewAsType(source, R.id.part_bank_edit_layout, "field 'mPartBankEditLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.coin_name_tv, "field 'mCoinNameTv' and method 'onClick'");
    target.mCoinNameTv = Utils.castView(view, R.id.coin_name_tv, "field 'mCoinNameTv'", TextView.class);
    coinNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These ids are bound only to onClick, so a plain View is enough and no cast or activity field
    // is involved.
    view = Utils.findRequiredView(source, R.id.btn_set_mps, "method 'onClick'");
    btnSetMpsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_add_next, "method 'onClick'");
    btnAddNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.identify_ok, "method 'onClick'");
    identifyOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_select_bank, "method 'onClick'");
    layoutSelectBankView = view;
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
    // Clearing target before anything else makes a repeated unbind fail fast instead of nulling
    // fields on an activity already released.
    AddBankIDActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.relationBanksLayout = null;
    target.addBankLayout = null;
    target.setMPSLayout = null;
    target.userBankName = null;
    target.editBankTv = null;
    target.addBankTv = null;
    target.idNumber = null;
    target.mpsEdit = null;
    target.bankList = null;
    target.eyePasswordImg = null;
    target.mPartBankEdittv = null;
    target.mPartBankEditLayout = null;
    target.mCoinNameTv = null;

    // Removing each listener drops the anonymous class's reference to the activity, so the views
    // no longer keep it reachable.
    addBankView.setOnClickListener(null);
    addBankView = null;
    eyePasswordView.setOnClickListener(null);
    eyePasswordView = null;
    coinNameView.setOnClickListener(null);
    coinNameView = null;
    btnSetMpsView.setOnClickListener(null);
    btnSetMpsView = null;
    btnAddNextView.setOnClickListener(null);
    btnAddNextView = null;
    identifyOkView.setOnClickListener(null);
    identifyOkView = null;
    layoutSelectBankView.setOnClickListener(null);
    layoutSelectBankView = null;
  }
}
