/*
 * Binds views from IDSeniorAuthActivity's layout to the activity's fields, sends clicks on six of
 * those views to the activity's single onClick method, and undoes all of this in unbind. The
 * constructor looks up each view under the given source view and casts it to the field's type;
 * ButterKnife's required lookups throw if the view is missing. For every view that gets a click
 * listener, the binding keeps its own reference so it can detach the listener later. unbind may
 * run only once after construction, and a second call throws.
 */
package com.dratelor.www.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dratelor.www.R;

public class IDSeniorAuthActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared first in unbind. A null value means the bindings are
   * already cleared, which is how unbind detects a repeat call.
   */
  private IDSeniorAuthActivity target;

  /**
   * Each of these view fields holds a view that has a click listener, so unbind can detach it. The
   * commit button is held here as well as in target.commitBtn, because unbind clears the target
   * field before detaching listeners.
   */
  private View view2131296458;

  private View view2131296988;

  private View view2131296641;

  private View view2131297083;

  private View view2131297153;

  private View view2131296530;

  /**
   * Binds against the activity's window decor view, so the content view must already be set or the
   * required lookups fail.
   */
  @UiThread
  public IDSeniorAuthActivity_ViewBinding(IDSeniorAuthActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IDSeniorAuthActivity_ViewBinding(final IDSeniorAuthActivity target, View source) {
    this.target = target;

    View view;
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleTextView'", TextView.class);
    // The commit button is both a field and a click source. It is looked up once as a plain View,
    // cast to Button for the field, and the uncast reference is kept for unbind.
    view = Utils.findRequiredView(source, R.id.commit_btn, "field 'commitBtn' and method 'onClick'");
    target.commitBtn = Utils.castView(view, R.id.commit_btn, "field 'commitBtn'", Button.class);
    view2131296458 = view;
    // Filters rapid repeat clicks before forwarding to the activity's shared onClick, which tells
    // sources apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.senior_second_title = Utils.findRequiredViewAsType(source, R.id.senior_second_title, "field 'senior_second_title'", TextView.class);
    target.ren_xiang_img = Utils.findRequiredViewAsType(source, R.id.ren_xiang_img, "field 'ren_xiang_img'", ImageView.class);
    target.first_place_desc = Utils.findRequiredViewAsType(source, R.id.first_place_desc, "field 'first_place_desc'", TextView.class);
    target.guo_hui_img = Utils.findRequiredViewAsType(source, R.id.guo_hui_img, "field 'guo_hui_img'", ImageView.class);
    target.second_place_desc = Utils.findRequiredViewAsType(source, R.id.second_place_desc, "field 'second_place_desc'", TextView.class);
    target.shou_chi_img = Utils.findRequiredViewAsType(source, R.id.shou_chi_img, "field 'shou_chi_img'", ImageView.class);
    target.third_place_desc = Utils.findRequiredViewAsType(source, R.id.third_place_desc, "field 'third_place_desc'", TextView.class);
    target.firstTipLayout = Utils.findRequiredViewAsType(source, R.id.first_place_tip_layout, "field 'firstTipLayout'", LinearLayout.class);
    target.secondTipLayout = Utils.findRequiredViewAsType(source, R.id.second_place_tip_layout, "field 'secondTipLayout'", LinearLayout.class);
    target.thirdTipLayout = Utils.findRequiredViewAsType(source, R.id.third_place_tip_layout, "field 'thirdTipLayout'", LinearLayout.class);
    // The layouts, back view and description view below are click sources only and have no field
    // in the activity. Only this binding's reference to them remains, for unbind.
    view = Utils.findRequiredView(source, R.id.ren_xiang_layout, "method 'onClick'");
    view2131296988 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.guo_hui_layout, "method 'onClick'");
    view2131296641 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.shou_chi_layout, "method 'onClick'");
    view2131297083 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.title_back, "method 'onClick'");
    view2131297153 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.description_text, "method 'onClick'");
    view2131296530 = view;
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
    // Copies target into a local before nulling the field, so the activity's fields can still be
    // cleared while this.target already marks the bindings as cleared.
    IDSeniorAuthActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTextView = null;
    target.commitBtn = null;
    target.senior_second_title = null;
    target.ren_xiang_img = null;
    target.first_place_desc = null;
    target.guo_hui_img = null;
    target.second_place_desc = null;
    target.shou_chi_img = null;
    target.third_place_desc = null;
    target.firstTipLayout = null;
    target.secondTipLayout = null;
    target.thirdTipLayout = null;

    // Detaches each listener so the views no longer hold anonymous listeners that reference the
    // activity.
    view2131296458.setOnClickListener(null);
    view2131296458 = null;
    view2131296988.setOnClickListener(null);
    view2131296988 = null;
    view2131296641.setOnClickListener(null);
    view2131296641 = null;
    view2131297083.setOnClickListener(null);
    view2131297083 = null;
    view2131297153.setOnClickListener(null);
    view2131297153 = null;
    view2131296530.setOnClickListener(null);
    view2131296530 = null;
  }
}
