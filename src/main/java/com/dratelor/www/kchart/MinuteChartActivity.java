package com.dratelor.www.kchart;

import android.os.Bundle;
import android.support.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dratelor.www.R;
import com.dratelor.www.base.BaseActivity;
import com.github.tifezh.kchartlib.chart.MinuteChartView;

/**
 * Screen holding only a time-share (minute) chart view. Nothing launches it: KChartActivity shows
 * the minute chart itself.
 */
public class MinuteChartActivity extends BaseActivity {

    @BindView(R.id.minuteChartView)
    MinuteChartView mMinuteChartView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_minute_chart);
        ButterKnife.bind(this);
    }
}
