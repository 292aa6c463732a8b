/*
 * Connects the chart activity's fields and click handling to its layout. The constructor finds
 * each required view in the source root, casts it where a field needs a specific type, and stores
 * it in the activity. Views that respond to clicks are also kept in this object's own fields and
 * get a debouncing listener, and every such listener forwards to the activity's single onClick.
 * unbind reverses both steps: it nulls the activity's fields, then detaches and forgets the
 * listener views.
 */
package com.dratelor.www.kchart;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.androidkun.xtablayout.XTabLayout;
import com.dratelor.www.R;
import com.dratelor.www.kchart.view.KChartCurrentValueView;
import com.dratelor.www.kchart.view.VerticalScrollView;
import com.github.tifezh.kchartlib.chart.KChartView;
import com.github.tifezh.kchartlib.chart.MinuteChartView;

public class KChartActivity_ViewBinding implements Unbinder {
  private KChartActivity target;

  /**
   * These hold the views that received click listeners, so unbind can detach the listeners even
   * after the activity's own fields are nulled. Some of them, such as title back, buy and sale,
   * have no matching activity field.
   */
  private View titleExpandView;
  private View timeShareView;
  private View fifteenView;
  private View oneHourView;
  private View fourHourView;
  private View oneDayView;
  private View currentPairsNameView;
  private View addImgView;
  private View moreTextView;
  private View typeTextView;
  private View titleBackView;
  private View buyView;
  private View saleView;

  @UiThread
  public KChartActivity_ViewBinding(KChartActivity target) {
    // With no explicit root, the window's decor view is used, so the activity's content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public KChartActivity_ViewBinding(final KChartActivity target, View source) {
    this.target = target;

    View view;
    // Clickable views are fetched untyped first, then cast separately. The plain View is what gets
    // stored and given the listener, while the cast result goes into the activity field.
    view = Utils.findRequiredView(source, R.id.title_expand, "field 'titleExpand' and method 'onClick'");
    target.titleExpand = Utils.castView(view, R.id.title_expand, "field 'titleExpand'", ImageView.class);
    titleExpandView = view;
    // A debouncing listener drops repeated taps that arrive in quick succession. Each accepted tap
    // calls target.onClick with the tapped view, so onClick must tell the views apart, for example
    // by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Display-only views are looked up and cast in one step and get no listener.
    target.mKChartView = Utils.findRequiredViewAsType(source, R.id.kchart_view, "field 'mKChartView'", KChartView.class);
    target.mMinuteChartView = Utils.findRequiredViewAsType(source, R.id.minuteChartView, "field 'mMinuteChartView'", MinuteChartView.class);
    view = Utils.findRequiredView(source, R.id.time_share, "field 'timeShareTextView' and method 'onClick'");
    target.timeShareTextView = Utils.castView(view, R.id.time_share, "field 'timeShareTextView'", CheckedTextView.class);
    timeShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fifteen, "field 'fifteenTextView' and method 'onClick'");
    target.fifteenTextView = Utils.castView(view, R.id.fifteen, "field 'fifteenTextView'", CheckedTextView.class);
    fifteenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.one_hour_text, "field 'oneHourTextView' and method 'onClick'");
    target.oneHourTextView = Utils.castView(view, R.id.one_hour_text, "field 'oneHourTextView'", CheckedTextView.class);
    oneHourView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.four_hour_text, "field 'fourHourTextView' and method 'onClick'");
    target.fourHourTextView = Utils.castView(view, R.id.four_hour_text, "field 'fourHourTextView'", CheckedTextView.class);
    fourHourView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.one_day_text, "field 'oneDayTextView' and method 'onClick'");
    target.oneDayTextView = Utils.castView(view, R.id.one_day_text, "field 'oneDayTextView'", CheckedTextView.class);
    oneDayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The tab layout and the no-scroll pager are stored on the activity; page fragments such as
    // the introduction page receive this pager through setViewPager.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.kchart_tab_layout, "field 'tabLayout'", XTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.kchart_view_pager, "field 'viewPager'", NoScrollViewPager.class);
    target.kChartCurrentValueView = Utils.findRequiredViewAsType(source, R.id.current_data_area, "field 'kChartCurrentValueView'", KChartCurrentValueView.class);
    target.bottomBar = Utils.findRequiredViewAsType(source, R.id.bottom_bar, "field 'bottomBar'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.current_pairs_name, "field 'currentPairsName' and method 'onClick'");
    target.currentPairsName = Utils.castView(view, R.id.current_pairs_name, "field 'currentPairsName'", TextView.class);
    currentPairsNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_img, "field 'addSelectImg' and method 'onClick'");
    target.addSelectImg = Utils.castView(view, R.id.add_img, "field 'addSelectImg'", ImageView.class);
    addImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.addSelectText = Utils.findRequiredViewAsType(source, R.id.add_select_text, "field 'addSelectText'", TextView.class);
    target.rootScrollView = Utils.findRequiredViewAsType(source, R.id.root_scroll_view, "field 'rootScrollView'", VerticalScrollView.class);
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'titleLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.more_text, "field 'moreText' and method 'onClick'");
    target.moreText = Utils.castView(view, R.id.more_text, "field 'moreText'", CheckedTextView.class);
    moreTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.type_text, "field 'typeText' and method 'onClick'");
    target.typeText = Utils.castView(view, R.id.type_text, "field 'typeText'", CheckedTextView.class);
    typeTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.addSelectedRlt = Utils.findRequiredViewAsType(source, R.id.add_selected, "field 'addSelectedRlt'", RelativeLayout.class);
    // Title back, buy and sale are bound only for clicks, so they exist here as listener views and
    // never as activity fields.
    view = Utils.findRequiredView(source, R.id.title_back, "method 'onClick'");
    titleBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.buy, "method 'onClick'");
    buyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sale, "method 'onClick'");
    saleView = view;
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
    KChartActivity target = this.target;
    // The target is cleared before anything else, so a repeated unbind throws instead of nulling
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field assigned in the constructor is reset, releasing the activity's references to its
    // views.
    target.titleExpand = null;
    target.mKChartView = null;
    target.mMinuteChartView = null;
    target.timeShareTextView = null;
    target.fifteenTextView = null;
    target.oneHourTextView = null;
    target.fourHourTextView = null;
    target.oneDayTextView = null;
    target.tabLayout = null;
    target.viewPager = null;
    target.kChartCurrentValueView = null;
    target.bottomBar = null;
    target.currentPairsName = null;
    target.addSelectImg = null;
    target.addSelectText = null;
    target.rootScrollView = null;
    target.titleLayout = null;
    target.moreText = null;
    target.typeText = null;
    target.addSelectedRlt = null;

    // Removing each listener drops the anonymous class's reference to the activity. Nulling the
    // stored view then releases the view from this binding object too.
    titleExpandView.setOnClickListener(null);
    titleExpandView = null;
    timeShareView.setOnClickListener(null);
    timeShareView = null;
    fifteenView.setOnClickListener(null);
    fifteenView = null;
    oneHourView.setOnClickListener(null);
    oneHourView = null;
    fourHourView.setOnClickListener(null);
    fourHourView = null;
    oneDayView.setOnClickListener(null);
    oneDayView = null;
    currentPairsNameView.setOnClickListener(null);
    currentPairsNameView = null;
    addImgView.setOnClickListener(null);
    addImgView = null;
    moreTextView.setOnClickListener(null);
    moreTextView = null;
    typeTextView.setOnClickListener(null);
    typeTextView = null;
    titleBackView.setOnClickListener(null);
    titleBackView = null;
    buyView.setOnClickListener(null);
    buyView = null;
    saleView.setOnClickListener(null);
    saleView = null;
  }
}
