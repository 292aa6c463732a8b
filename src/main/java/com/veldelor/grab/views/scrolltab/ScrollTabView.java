package com.veldelor.grab.views.scrolltab;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.veldelor.grab.R;

/**
 * A row of header cards in an inner ViewPager with an indicator bar under it. Selecting a card,
 * by tap or by swipe, is reported through OnPageChanged so the host can move its content pager;
 * the host mirrors its own pager's scrolling back with onPageScrolled and changeIndicator.
 */
public class ScrollTabView extends FrameLayout {

    private final ViewPager mViewPager;
    private final Paint mIndicatorPaint = new Paint();
    private final int mIndicatorHeight;
    private OnPageChanged mOnPageChanged;
    /** Indicator place in pages, fractional while the content pager scrolls. */
    private float mIndicatorPosition;
    private int mIndicatorIndex;

    public ScrollTabView(Context context) {
        this(context, null);
    }

    public ScrollTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mIndicatorHeight = (int) (3 * getResources().getDisplayMetrics().density + 0.5f);
        mIndicatorPaint.setColor(ContextCompat.getColor(context, R.color.grab_accent));
        mViewPager = new WrapHeightViewPager(context);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        params.bottomMargin = mIndicatorHeight * 2;
        addView(mViewPager, params);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                changeIndicator(position);
                if (mOnPageChanged != null) {
                    mOnPageChanged.pageChanged(position);
                }
            }
        });
        setWillNotDraw(false);
    }

    public void setAdapter(PagerAdapter adapter) {
        mViewPager.setAdapter(adapter);
        invalidate();
    }

    public void setOnPageChangedListener(OnPageChanged onPageChanged) {
        mOnPageChanged = onPageChanged;
    }

    /**
     * Shows the card and reports the index to the listener.
     */
    public void setCurrentItem(int index) {
        int previous = mViewPager.getCurrentItem();
        mViewPager.setCurrentItem(index);
        changeIndicator(index);
        if (mOnPageChanged != null && mViewPager.getCurrentItem() == previous) {
            mOnPageChanged.pageChanged(index);
        }
    }

    public void changeIndicator(int index) {
        mIndicatorIndex = index;
        mIndicatorPosition = index;
        invalidate();
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        mIndicatorPosition = position + positionOffset;
        invalidate();
    }

    /**
     * When scrolling stops the indicator settles on the last chosen index.
     */
    public void onPageScrollStateChanged(int state) {
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            changeIndicator(mIndicatorIndex);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        PagerAdapter adapter = mViewPager.getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        if (count == 0) {
            return;
        }
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        float segment = (float) width / count;
        float left = getPaddingLeft() + segment * mIndicatorPosition;
        int bottom = getHeight() - getPaddingBottom();
        canvas.drawRect(left, bottom - mIndicatorHeight, left + segment, bottom, mIndicatorPaint);
    }

    public interface OnPageChanged {
        void pageChanged(int index);
    }

    /**
     * Without a fixed height a ViewPager fills all space it is offered; this one takes the height
     * of its tallest page instead.
     */
    private static class WrapHeightViewPager extends ViewPager {

        WrapHeightViewPager(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
                // The first pass adds the pages.
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                int height = 0;
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                    height = Math.max(height, child.getMeasuredHeight());
                }
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
            }
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
