package com.lid.lib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Stand-in for the labelview library's LabelTextView (not served by any registry): a TextView
 * that draws a short label on a diagonal band across its top right corner.
 */
public class LabelTextView extends TextView {

    private static final int LABEL_COLOR = 0xFF1E88E5;

    private final Paint bandPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path band = new Path();
    private String labelText;

    public LabelTextView(Context context) {
        this(context, null);
    }

    public LabelTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        // The label colour, size and corner are fixed here; the labelview library reads them from
        // its own XML attributes, which this stub ignores.
        bandPaint.setColor(LABEL_COLOR);
        labelPaint.setColor(Color.WHITE);
        labelPaint.setTextSize(10 * density);
        labelPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setLabelText(String text) {
        labelText = text;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (TextUtils.isEmpty(labelText)) {
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        float outer = 50 * density;
        float inner = 30 * density;
        int w = getWidth();
        // A band between two diagonals that cut the corner at distances inner and outer.
        band.reset();
        band.moveTo(w - outer, 0);
        band.lineTo(w - inner, 0);
        band.lineTo(w, inner);
        band.lineTo(w, outer);
        band.close();
        canvas.drawPath(band, bandPaint);
        float middle = (inner + outer) / 2;
        canvas.save();
        canvas.rotate(45, w - middle / 2, middle / 2);
        Paint.FontMetrics metrics = labelPaint.getFontMetrics();
        canvas.drawText(labelText, w - middle / 2, middle / 2 - (metrics.ascent + metrics.descent) / 2, labelPaint);
        canvas.restore();
    }
}
