/*
 * Builds a RecyclerView decoration that reserves a strip under each row and paints a grey line
 * into that strip. getItemOffsets and onDraw both ask hasDivider, so the space reserved and the
 * line drawn always agree for each row. The line height is converted from dp once, when the
 * decoration is made.
 */
package com.veldelor.grab.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Ready-made RecyclerView dividers.
 */
public class ItemDecorationUtils {

    private static final int DIVIDER_COLOR = 0xFFE6E8EB;
    private static final float DIVIDER_DP = 0.5f;

    /**
     * A thin grey line under every row across the whole width. showLastDivider also draws it
     * under the last row.
     */
    public static RecyclerView.ItemDecoration getDefaultFullDivider(Context c, final boolean showLastDivider) {
        // Half a dp can round to 0 px on low-density screens (0.5 × 0.75 + 0.5 gives 0.875, cast
        // to 0), so at least 1 px is kept.
        final int height = Math.max(1, ScreenSizeUtil.dp2Px(c, DIVIDER_DP));
        final Paint paint = new Paint();
        paint.setColor(DIVIDER_COLOR);
        return new RecyclerView.ItemDecoration() {

            private boolean hasDivider(View view, RecyclerView parent) {
                if (showLastDivider) {
                    return true;
                }
                int position = parent.getChildAdapterPosition(view);
                RecyclerView.Adapter adapter = parent.getAdapter();
                // With no adapter every row gets a divider; otherwise all rows before the last
                // adapter position do, so a list of 5 rows draws 4 lines.
                return adapter == null || position < adapter.getItemCount() - 1;
            }

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.set(0, 0, 0, hasDivider(view, parent) ? height : 0);
            }

            @Override
            public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
                int left = parent.getPaddingLeft();
                int right = parent.getWidth() - parent.getPaddingRight();
                for (int i = 0; i < parent.getChildCount(); i++) {
                    View child = parent.getChildAt(i);
                    if (hasDivider(child, parent)) {
                        // Adding the translation keeps the line under its row while item
                        // animations move the row.
                        int top = child.getBottom() + Math.round(child.getTranslationY());
                        canvas.drawRect(left, top, right, top + height, paint);
                    }
                }
            }
        };
    }
}
