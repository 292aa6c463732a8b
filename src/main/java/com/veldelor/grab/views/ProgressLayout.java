/*
 * Draws a horizontal bar whose filled width is current progress divided by max progress, clamped
 * to the view's width. It redraws whenever either value is set.
 */
package com.veldelor.grab.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.veldelor.grab.R;

/**
 * A thin bar filled from the left in proportion to the current progress, for page loading.
 */
public class ProgressLayout extends View {

    private final Paint mPaint = new Paint();
    private int mMaxProgress = 100;
    private int mCurrentProgress;

    public ProgressLayout(Context context) {
        this(context, null);
    }

    public ProgressLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(ContextCompat.getColor(context, R.color.grab_accent));
    }

    public void setMaxProgress(int max) {
        mMaxProgress = max;
        invalidate();
    }

    public void setCurrentProgress(int progress) {
        mCurrentProgress = progress;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 3dp high unless the layout says otherwise.
        int height = (int) (3 * getResources().getDisplayMetrics().density + 0.5f);
        // Width follows the parent's spec. resolveSize keeps the 3 dp height unless the spec is
        // exact or caps it lower. At density 2 the height is 6.5, truncated to 6 px.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With a max of zero or less no ratio is defined, so no bar is drawn.
        if (mMaxProgress <= 0) {
            return;
        }
        // Progress is cast to float before dividing, so 30 of 100 on a 1080 px view fills 324 px.
        // Values past max fill the whole width, and negative values draw nothing.
        float ratio = Math.min(1f, Math.max(0f, (float) mCurrentProgress / mMaxProgress));
        canvas.drawRect(0, 0, getWidth() * ratio, getHeight(), mPaint);
    }
}
