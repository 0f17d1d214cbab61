/*
 * Draws a column of total rounded segments from the bottom up. The first level segments are
 * coloured with activeColor and the rest with inactiveColor. setMax stores the level and forces a
 * redraw.
 */
package com.alderel.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 棒图：a column of stacked segments, lit from the bottom up to the current level.
 */
public class BangtouView extends View {
    /** Number of segments in the column. */
    public int total = 10;
    /** Segments lit from the bottom; values outside 0..total simply light none or all. */
    public int level;
    public int activeColor = Color.parseColor("#FF6E8A");
    public int inactiveColor = Color.parseColor("#E5E5E5");
    public Paint paint;
    public RectF segment = new RectF();

    public BangtouView(Context context) {
        this(context, null);
    }

    public BangtouView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
    }

    /**
     * Sets how many segments are lit and redraws.
     */
    public void setMax(int level) {
        this.level = level;
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Example: a height of 200 with total 10 gives 20-pixel slots, each drawn 14 pixels tall
        // with a 6-pixel gap above it.
        float slot = getHeight() / (float) total;
        // Each segment takes 70% of its slot, the rest is the gap above it.
        float gap = slot * 0.3f;
        float radius = getWidth() / 8f;
        for (int i = 0; i < total; i++) {
            // i counts from the bottom, so segment 0 sits at the bottom edge and is the first one
            // lit.
            float bottom = getHeight() - i * slot;
            segment.set(0, bottom - slot + gap, getWidth(), bottom);
            paint.setColor(i < level ? activeColor : inactiveColor);
            canvas.drawRoundRect(segment, radius, radius, paint);
        }
    }
}
