package com.github.tifezh.kchartlib.chart;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.tifezh.kchartlib.chart.formatter.IDateTimeFormatter;
import com.github.tifezh.kchartlib.chart.formatter.TimeFormatter;

/**
 * Stand-in for the kchartlib chart base view (a renderer, not served by any registry, and not
 * rebuilt). It lays out a main area, a row of date labels and a child area, draws the grid, shows
 * the newest points that fit the width at a fixed spacing, and reports the point under the
 * finger to the selection listener. Subclasses draw the values.
 */
public abstract class BaseKChartView extends View {

    public interface OnSelectedChangedListener {
        void onSelectedChanged(BaseKChartView view, Object point, int index);
    }

    protected final RectF mainRect = new RectF();
    protected final RectF childRect = new RectF();
    protected final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint gridPaint = new Paint();
    protected BaseKChartAdapter adapter;
    /** The points drawn are [startIndex, endIndex). */
    protected int startIndex;
    protected int endIndex;
    protected final float pointWidth;
    private int selectedIndex = -1;
    private int gridRows = 4;
    private int gridColumns = 4;
    private IDateTimeFormatter dateTimeFormatter = new TimeFormatter();
    private OnSelectedChangedListener onSelectedChangedListener;

    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            invalidate();
        }

        @Override
        public void onInvalidated() {
            invalidate();
        }
    };

    public BaseKChartView(Context context) {
        this(context, null);
    }

    public BaseKChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        pointWidth = 7 * density;
        textPaint.setColor(0xFF8A8FA3);
        textPaint.setTextSize(10 * density);
        gridPaint.setColor(0x33999999);
        gridPaint.setStrokeWidth(1);
    }

    public void setAdapter(BaseKChartAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        invalidate();
    }

    public void setDateTimeFormatter(IDateTimeFormatter dateTimeFormatter) {
        this.dateTimeFormatter = dateTimeFormatter;
        invalidate();
    }

    public void setGridRows(int gridRows) {
        this.gridRows = Math.max(1, gridRows);
        invalidate();
    }

    public void setGridColumns(int gridColumns) {
        this.gridColumns = Math.max(1, gridColumns);
        invalidate();
    }

    public void setOnSelectedChangedListener(OnSelectedChangedListener listener) {
        this.onSelectedChangedListener = listener;
    }

    protected int getCount() {
        return adapter == null ? 0 : adapter.getCount();
    }

    /** Centre x of the point at index. */
    protected float getX(int index) {
        return (index - startIndex + 0.5f) * pointWidth;
    }

    /** y of value in rect when rect spans min (bottom) to max (top). */
    protected static float getY(RectF rect, float min, float max, float value) {
        if (max <= min) {
            return rect.centerY();
        }
        return rect.bottom - (value - min) / (max - min) * rect.height();
    }

    /** Draws the values of the points [startIndex, endIndex) into mainRect and childRect. */
    protected abstract void drawValues(Canvas canvas);

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float labelHeight = textPaint.getTextSize() * 1.8f;
        float chartHeight = getHeight() - labelHeight;
        mainRect.set(0, labelHeight / 2, getWidth(), chartHeight * 0.72f);
        childRect.set(0, mainRect.bottom + labelHeight, getWidth(), getHeight() - 1);
        int count = getCount();
        endIndex = count;
        // kchartlib's chart can be scrolled and zoomed, which moves the window of drawn points;
        // this stub has no scroll or zoom and always shows the newest points that fit the width at
        // the fixed spacing.
        startIndex = Math.max(0, count - Math.max(1, (int) (getWidth() / pointWidth)));
        drawGrid(canvas);
        if (count == 0) {
            return;
        }
        drawValues(canvas);
        drawDates(canvas, mainRect.bottom + labelHeight * 0.7f);
        if (selectedIndex >= startIndex && selectedIndex < endIndex) {
            float x = getX(selectedIndex);
            canvas.drawLine(x, mainRect.top, x, childRect.bottom, textPaint);
        }
    }

    private void drawGrid(Canvas canvas) {
        for (int row = 0; row <= gridRows; row++) {
            float y = mainRect.top + mainRect.height() * row / gridRows;
            canvas.drawLine(0, y, getWidth(), y, gridPaint);
        }
        canvas.drawLine(0, childRect.top, getWidth(), childRect.top, gridPaint);
        canvas.drawLine(0, childRect.bottom, getWidth(), childRect.bottom, gridPaint);
        for (int column = 0; column <= gridColumns; column++) {
            float x = (getWidth() - 1f) * column / gridColumns;
            canvas.drawLine(x, mainRect.top, x, childRect.bottom, gridPaint);
        }
    }

    private void drawDates(Canvas canvas, float y) {
        for (int column = 0; column <= gridColumns; column++) {
            float x = (float) getWidth() * column / gridColumns;
            int index = indexAt(x);
            if (index < 0) {
                continue;
            }
            String text = dateTimeFormatter == null ? "" : dateTimeFormatter.format(adapter.getDate(index));
            float width = textPaint.measureText(text);
            float left = Math.max(0, Math.min(getWidth() - width, x - width / 2));
            canvas.drawText(text, left, y, textPaint);
        }
    }

    /** Index of the drawn point at x, or -1 if there is none. */
    private int indexAt(float x) {
        if (endIndex <= startIndex) {
            return -1;
        }
        int index = startIndex + (int) (x / pointWidth);
        return Math.max(startIndex, Math.min(endIndex - 1, index));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // In kchartlib a drag scrolls the chart and a point is selected only after a long press;
        // this stub selects the point under the finger on any press or move and never scrolls.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                int index = indexAt(event.getX());
                if (index >= 0 && index != selectedIndex) {
                    selectedIndex = index;
                    if (onSelectedChangedListener != null) {
                        onSelectedChangedListener.onSelectedChanged(this, adapter.getItem(index), index);
                    }
                    invalidate();
                }
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                selectedIndex = -1;
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
