/*
 * Connects IDCommonAutActivity's view fields and click handler to the views found under a root
 * view. The one-argument constructor uses the activity window's decor view as that root. The three
 * clickable views get debouncing listeners that forward to target.onClick, and references to them
 * are kept so unbind can detach the listeners. unbind clears target first, so calling it a second
 * time throws.
 */
package com.dratelor.www.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dratelor.www.R;
import com.veldelor.grab.views.ClearEditText;

public class IDCommonAutActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks that the bindings are already cleared.
   */
  private IDCommonAutActivity target;

  private View view2131296458;

  private View view2131296387;

  private View view2131297044;

  @UiThread
  public IDCommonAutActivity_ViewBinding(IDCommonAutActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IDCommonAutActivity_ViewBinding(final IDCommonAutActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or the view is not of the given type; the quoted text names the
    // field in that error message.
    target.nameEditText = Utils.findRequiredViewAsType(source, R.id.name_edit, "field 'nameEditText'", ClearEditText.class);
    target.idEditText = Utils.findRequiredViewAsType(source, R.id.id_edit, "field 'idEditText'", ClearEditText.class);
    target.birthdayText = Utils.findRequiredViewAsType(source, R.id.birthday_text, "field 'birthdayText'", TextView.class);
    target.addressEditText = Utils.findRequiredViewAsType(source, R.id.address_edit, "field 'addressEditText'", ClearEditText.class);
    target.yearEditText = Utils.findRequiredViewAsType(source, R.id.year_edit, "field 'yearEditText'", ClearEditText.class);
    target.monthEditText = Utils.findRequiredViewAsType(source, R.id.month_edit, "field 'monthEditText'", ClearEditText.class);
    target.dayEditText = Utils.findRequiredViewAsType(source, R.id.day_edit, "field 'dayEditText'", ClearEditText.class);
    target.countryText = Utils.findRequiredViewAsType(source, R.id.country_text, "field 'countryText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.commit_btn, "method 'onClick'");
    view2131296458 = view;
    // The debouncing listener ignores further clicks until a reset posted to the main looper runs,
    // so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_select_country, "method 'onClick'");
    view2131296387 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_birthday_layout, "method 'onClick'");
    view2131297044 = view;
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
    IDCommonAutActivity target = this.target;
    // Guards against a second unbind, since target is cleared just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameEditText = null;
    target.idEditText = null;
    target.birthdayText = null;
    target.addressEditText = null;
    target.yearEditText = null;
    target.monthEditText = null;
    target.dayEditText = null;
    target.countryText = null;

    // Removes each listener before dropping the view reference, so the views no longer call into
    // the activity.
    view2131296458.setOnClickListener(null);
    view2131296458 = null;
    view2131296387.setOnClickListener(null);
    view2131296387 = null;
    view2131297044.setOnClickListener(null);
    view2131297044 = null;
  }
}
