package com.github.tifezh.kchartlib.chart;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.tifezh.kchartlib.chart.entity.IKLine;

/**
 * Stand-in for the kchartlib K-line chart (a renderer, not served by any registry, and not
 * rebuilt). The main area shows candles with the MA5/MA10/MA20 lines; the child area shows the
 * indicator chosen with setChildDraw: 0 volume, 1 MACD, 2 KDJ, 3 RSI, 4 BOLL. The adapter's items
 * must be IKLine.
 */
public class KChartView extends BaseKChartView {

    private static final int CHILD_VOLUME = 0;
    private static final int CHILD_MACD = 1;
    private static final int CHILD_KDJ = 2;
    private static final int CHILD_RSI = 3;
    private static final int CHILD_BOLL = 4;

    private static final int COLOR_UP = 0xFF03C087;
    private static final int COLOR_DOWN = 0xFFFF6F6F;
    private static final int COLOR_LINE_1 = 0xFFF6DC93;
    private static final int COLOR_LINE_2 = 0xFF61D1C0;
    private static final int COLOR_LINE_3 = 0xFFCB92FE;

    private interface Value {
        float of(IKLine point);
    }

    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int childDraw = CHILD_VOLUME;
    private boolean loading;
    /** Share of the drawn points shown, from 0 to 1, while startAnimation runs. */
    private float progress = 1f;

    public KChartView(Context context) {
        this(context, null);
    }

    public KChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(getResources().getDisplayMetrics().density);
    }

    public void setChildDraw(int index) {
        childDraw = index;
        invalidate();
    }

    public void showLoading() {
        loading = true;
        invalidate();
    }

    public void refreshEnd() {
        loading = false;
        invalidate();
    }

    /** Draws the points in from left to right. */
    public void startAnimation() {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(500);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // kchartlib shows a progress bar while loading; this stub only draws an ellipsis, and only
        // while there are no points.
        if (loading && getCount() == 0) {
            String text = "…";
            canvas.drawText(text, (getWidth() - textPaint.measureText(text)) / 2, getHeight() / 2f, textPaint);
        }
    }

    private IKLine point(int index) {
        return (IKLine) adapter.getItem(index);
    }

    @Override
    protected void drawValues(Canvas canvas) {
        int end = startIndex + Math.round((endIndex - startIndex) * progress);
        if (end <= startIndex) {
            return;
        }
        drawMain(canvas, end);
        switch (childDraw) {
            case CHILD_MACD:
                float[] macd = range(end, true, IKLine::getMacd, IKLine::getDif, IKLine::getDea);
                drawBars(canvas, end, macd, IKLine::getMacd, true);
                drawLine(canvas, end, macd, COLOR_LINE_1, IKLine::getDif);
                drawLine(canvas, end, macd, COLOR_LINE_2, IKLine::getDea);
                break;
            case CHILD_KDJ:
                drawLines(canvas, end, IKLine::getK, IKLine::getD, IKLine::getJ);
                break;
            case CHILD_RSI:
                drawLines(canvas, end, IKLine::getRsi1, IKLine::getRsi2, IKLine::getRsi3);
                break;
            case CHILD_BOLL:
                drawLines(canvas, end, IKLine::getUp, IKLine::getMb, IKLine::getDn);
                break;
            default:
                float[] volume = range(end, true, IKLine::getVolume, IKLine::getMA5Volume, IKLine::getMA10Volume);
                drawBars(canvas, end, volume, IKLine::getVolume, false);
                drawLine(canvas, end, volume, COLOR_LINE_1, IKLine::getMA5Volume);
                drawLine(canvas, end, volume, COLOR_LINE_2, IKLine::getMA10Volume);
                break;
        }
    }

    private void drawMain(Canvas canvas, int end) {
        float[] price = range(end, false, IKLine::getHighPrice, IKLine::getLowPrice,
                IKLine::getMA5Price, IKLine::getMA10Price, IKLine::getMA20Price);
        float min = price[0];
        float max = price[1];
        float half = pointWidth * 0.35f;
        for (int i = startIndex; i < end; i++) {
            IKLine p = point(i);
            float x = getX(i);
            float open = getY(mainRect, min, max, p.getOpenPrice());
            float close = getY(mainRect, min, max, p.getClosePrice());
            barPaint.setColor(p.getClosePrice() >= p.getOpenPrice() ? COLOR_UP : COLOR_DOWN);
            canvas.drawLine(x, getY(mainRect, min, max, p.getHighPrice()), x,
                    getY(mainRect, min, max, p.getLowPrice()), barPaint);
            canvas.drawRect(x - half, Math.min(open, close), x + half, Math.max(open, close) + 1, barPaint);
        }
        drawLine(canvas, mainRect, end, price, COLOR_LINE_1, IKLine::getMA5Price);
        drawLine(canvas, mainRect, end, price, COLOR_LINE_2, IKLine::getMA10Price);
        drawLine(canvas, mainRect, end, price, COLOR_LINE_3, IKLine::getMA20Price);
        canvas.drawText(String.valueOf(max), 2, mainRect.top + textPaint.getTextSize(), textPaint);
        canvas.drawText(String.valueOf(min), 2, mainRect.bottom - 2, textPaint);
    }

    /** Smallest and largest value of the points, NaN skipped; with zero, the range includes 0. */
    private float[] range(int end, boolean withZero, Value... values) {
        float min = withZero ? 0 : Float.MAX_VALUE;
        float max = withZero ? 0 : -Float.MAX_VALUE;
        for (int i = startIndex; i < end; i++) {
            for (Value value : values) {
                float v = value.of(point(i));
                if (!Float.isNaN(v)) {
                    min = Math.min(min, v);
                    max = Math.max(max, v);
                }
            }
        }
        return new float[]{min, max};
    }

    private void drawLines(Canvas canvas, int end, Value first, Value second, Value third) {
        float[] range = range(end, false, first, second, third);
        drawLine(canvas, end, range, COLOR_LINE_1, first);
        drawLine(canvas, end, range, COLOR_LINE_2, second);
        drawLine(canvas, end, range, COLOR_LINE_3, third);
    }

    private void drawLine(Canvas canvas, int end, float[] range, int color, Value value) {
        drawLine(canvas, childRect, end, range, color, value);
    }

    private void drawLine(Canvas canvas, RectF rect, int end, float[] range, int color, Value value) {
        linePaint.setColor(color);
        float lastX = Float.NaN;
        float lastY = Float.NaN;
        for (int i = startIndex; i < end; i++) {
            float v = value.of(point(i));
            if (Float.isNaN(v)) {
                lastX = Float.NaN;
                continue;
            }
            float x = getX(i);
            float y = getY(rect, range[0], range[1], v);
            if (!Float.isNaN(lastX)) {
                canvas.drawLine(lastX, lastY, x, y, linePaint);
            }
            lastX = x;
            lastY = y;
        }
    }

    /**
     * Bars from zero to the value. Signed bars take their colour from the sign, the others from
     * whether the bar closed up or down.
     */
    private void drawBars(Canvas canvas, int end, float[] range, Value value, boolean signed) {
        float zero = getY(childRect, range[0], range[1], 0);
        float half = pointWidth * 0.35f;
        for (int i = startIndex; i < end; i++) {
            IKLine p = point(i);
            float v = value.of(p);
            if (Float.isNaN(v)) {
                continue;
            }
            boolean up = signed ? v >= 0 : p.getClosePrice() >= p.getOpenPrice();
            barPaint.setColor(up ? COLOR_UP : COLOR_DOWN);
            float y = getY(childRect, range[0], range[1], v);
            canvas.drawRect(getX(i) - half, Math.min(zero, y), getX(i) + half, Math.max(zero, y) + 1, barPaint);
        }
    }
}
