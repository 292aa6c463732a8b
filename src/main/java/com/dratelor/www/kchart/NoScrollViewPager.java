package com.dratelor.www.kchart;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * ViewPager inside the chart screen's ScrollView. Pages are switched by the tabs only (no swipe),
 * and the pager takes the height of the page shown, as registered by each page fragment.
 */
public class NoScrollViewPager extends ViewPager {

    private final SparseArray<View> pageViews = new SparseArray<>();

    public NoScrollViewPager(Context context) {
        super(context);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setObjectForPosition(View pageView, int position) {
        pageViews.put(position, pageView);
    }

    /**
     * Sets the pager's height to the measured height of the page registered for position.
     */
    public void resetHeight(int position) {
        View view = pageViews.get(position);
        if (view == null) {
            return;
        }
        int width = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
        view.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params != null && view.getMeasuredHeight() > 0) {
            params.height = view.getMeasuredHeight();
            setLayoutParams(params);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return false;
    }
}
