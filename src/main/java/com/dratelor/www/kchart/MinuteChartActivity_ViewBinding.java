/*
 * Binds the minute chart activity's single chart view and releases it. The one-argument
 * constructor uses the window's decor view as the lookup root. unbind nulls the field and is
 * allowed only once.
 */
package com.dratelor.www.kchart;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dratelor.www.R;
import com.github.tifezh.kchartlib.chart.MinuteChartView;

public class MinuteChartActivity_ViewBinding implements Unbinder {
  private MinuteChartActivity target;

  @UiThread
  public MinuteChartActivity_ViewBinding(MinuteChartActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MinuteChartActivity_ViewBinding(MinuteChartActivity target, View source) {
    this.target = target;

    // Fails if the layout lacks minuteChartView or it is not a MinuteChartView.
    target.mMinuteChartView = Utils.findRequiredViewAsType(source, R.id.minuteChartView, "field 'mMinuteChartView'", MinuteChartView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MinuteChartActivity target = this.target;
    // A second call throws, because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMinuteChartView = null;
  }
}
