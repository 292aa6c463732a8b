/*
 * Connects the new-user red packet activity to its layout. The constructor finds the close and
 * receive views, stores them in the activity's fields and sends clicks on both to onViewClicked.
 * unbind undoes all of this and can run only once.
 */
package com.dratelor.www.setting.mission.redpacket;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dratelor.www.R;

public class NewUserRedPacketActivity_ViewBinding implements Unbinder {
  private NewUserRedPacketActivity target;

  private View closeBtnView;
  private View receiveNowBtnView;

  @UiThread
  public NewUserRedPacketActivity_ViewBinding(NewUserRedPacketActivity target) {
    // With no explicit root, views are searched from the window's decor view, so the content view
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewUserRedPacketActivity_ViewBinding(final NewUserRedPacketActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the layout has no view with this id; the description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.close_btn, "field 'closeBtn' and method 'onViewClicked'");
    target.closeBtn = Utils.castView(view, R.id.close_btn, "field 'closeBtn'", ImageButton.class);
    // The view is kept so unbind can remove its listener later.
    closeBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.receive_now_btn, "field 'receiveNowBtn' and method 'onViewClicked'");
    target.receiveNowBtn = Utils.castView(view, R.id.receive_now_btn, "field 'receiveNowBtn'", ImageView.class);
    receiveNowBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NewUserRedPacketActivity target = this.target;
    // A second unbind call fails here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.closeBtn = null;
    target.receiveNowBtn = null;

    closeBtnView.setOnClickListener(null);
    closeBtnView = null;
    receiveNowBtnView.setOnClickListener(null);
    receiveNowBtnView = null;
  }
}
