package com.github.tifezh.kchartlib.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.github.tifezh.kchartlib.chart.entity.IMinuteLine;
import com.github.tifezh.kchartlib.chart.formatter.TimeFormatter;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Stand-in for the kchartlib minute (time-share) chart (a renderer, not served by any registry,
 * and not rebuilt). Over the time span from start to end it draws the price and average price
 * lines around the reference price (dashed), and the volume bars below.
 */
public class MinuteChartView extends View {

    private static final int COLOR_PRICE = 0xFF4C86CD;
    private static final int COLOR_AVG = 0xFFF6DC93;
    private static final int COLOR_VOLUME = 0xFF61D1C0;

    private final List<IMinuteLine> points = new ArrayList<>();
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint refPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF priceRect = new RectF();
    private final RectF volumeRect = new RectF();
    private final TimeFormatter timeFormatter = new TimeFormatter();
    private Date startTime;
    private Date endTime;
    private float refPrice;

    public MinuteChartView(Context context) {
        this(context, null);
    }

    public MinuteChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(density);
        refPaint.setStyle(Paint.Style.STROKE);
        refPaint.setColor(0x66999999);
        refPaint.setPathEffect(new DashPathEffect(new float[]{4 * density, 4 * density}, 0));
        textPaint.setColor(0xFF8A8FA3);
        textPaint.setTextSize(10 * density);
    }

    /**
     * @param breakStart the app passes null; not used here
     * @param breakEnd   the app passes null; not used here
     */
    public void initData(List<? extends IMinuteLine> points, Date startTime, Date endTime,
                         Date breakStart, Date breakEnd, float refPrice) {
        this.points.clear();
        if (points != null) {
            this.points.addAll(points);
        }
        this.startTime = startTime;
        this.endTime = endTime;
        this.refPrice = refPrice;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float labelHeight = textPaint.getTextSize() * 1.8f;
        float chartHeight = getHeight() - labelHeight;
        priceRect.set(0, labelHeight / 2, getWidth(), chartHeight * 0.75f);
        volumeRect.set(0, priceRect.bottom + labelHeight, getWidth(), getHeight());
        canvas.drawLine(0, priceRect.top, getWidth(), priceRect.top, refPaint);
        canvas.drawLine(0, priceRect.bottom, getWidth(), priceRect.bottom, refPaint);
        if (points.isEmpty() || startTime == null || endTime == null) {
            return;
        }
        // The price axis is symmetric around the reference price.
        float spread = 0;
        float maxVolume = 0;
        for (IMinuteLine p : points) {
            spread = Math.max(spread, Math.max(Math.abs(p.getPrice() - refPrice), Math.abs(p.getAvgPrice() - refPrice)));
            maxVolume = Math.max(maxVolume, p.getVolume());
        }
        if (spread == 0) {
            spread = refPrice == 0 ? 1 : Math.abs(refPrice) * 0.01f;
        }
        float min = refPrice - spread;
        float max = refPrice + spread;
        float refY = y(priceRect, min, max, refPrice);
        canvas.drawLine(0, refY, getWidth(), refY, refPaint);

        float barHalf = Math.max(0.5f, getWidth() / (float) points.size() * 0.3f);
        linePaint.setColor(COLOR_VOLUME);
        for (IMinuteLine p : points) {
            float x = x(p.getDate());
            canvas.drawRect(x - barHalf, y(volumeRect, 0, maxVolume, p.getVolume()), x + barHalf,
                    volumeRect.bottom, linePaint);
        }
        for (int i = 1; i < points.size(); i++) {
            IMinuteLine a = points.get(i - 1);
            IMinuteLine b = points.get(i);
            float xa = x(a.getDate());
            float xb = x(b.getDate());
            linePaint.setColor(COLOR_PRICE);
            canvas.drawLine(xa, y(priceRect, min, max, a.getPrice()), xb, y(priceRect, min, max, b.getPrice()), linePaint);
            linePaint.setColor(COLOR_AVG);
            canvas.drawLine(xa, y(priceRect, min, max, a.getAvgPrice()), xb, y(priceRect, min, max, b.getAvgPrice()), linePaint);
        }

        canvas.drawText(String.valueOf(max), 2, priceRect.top + textPaint.getTextSize(), textPaint);
        canvas.drawText(String.valueOf(min), 2, priceRect.bottom - 2, textPaint);
        float labelY = priceRect.bottom + labelHeight * 0.7f;
        canvas.drawText(timeFormatter.format(startTime), 2, labelY, textPaint);
        String end = timeFormatter.format(endTime);
        canvas.drawText(end, getWidth() - textPaint.measureText(end) - 2, labelY, textPaint);
    }

    /**
     * The time axis runs straight from start to end, so a trading break takes width like trading
     * time; kchartlib's minute chart leaves the break out of the axis.
     */
    private float x(Date time) {
        long span = endTime.getTime() - startTime.getTime();
        if (span <= 0 || time == null) {
            return getWidth() / 2f;
        }
        return (time.getTime() - startTime.getTime()) * (float) getWidth() / span;
    }

    private static float y(RectF rect, float min, float max, float value) {
        if (max <= min) {
            return rect.bottom;
        }
        return rect.bottom - (value - min) / (max - min) * rect.height();
    }
}
