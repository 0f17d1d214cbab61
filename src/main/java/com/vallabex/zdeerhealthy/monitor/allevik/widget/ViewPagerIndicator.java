/*
 * Draws a horizontal row of itemCount light dots and lays a darker circular child view, the thumb,
 * over them. Its horizontal place follows position plus the fractional positionOffset. The view's
 * size comes only from padding, radius and itemCount, whatever the parent's measure specs. The
 * setters keep itemWidth in step and request a new layout. The public position fields have no
 * setter, so a change to them shows at the next layout pass.
 */
package com.vallabex.zdeerhealthy.monitor.allevik.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class ViewPagerIndicator extends LinearLayout {

    public int position = 0;
    public float positionOffset;
    public int itemCount = 5;
    public int padding = 10;
    public int radius = 10;
    /**
     * Step from one dot to the next, one gap plus one diameter; the defaults give 10 + 20 = 30.
     */
    public int itemWidth = padding + radius * 2;
    public Paint dotPaint;
    public View thumb;
    public Context context;

    public ViewPagerIndicator(Context context) {
        this(context, null);
    }

    public ViewPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        this.context = context;
        setOrientation(HORIZONTAL);

        // A LinearLayout skips onDraw by default, so without this the dots would not be drawn.
        setWillNotDraw(false);

        dotPaint = new Paint();
        dotPaint.setAntiAlias(true);
        dotPaint.setColor(Color.parseColor("#CCEAF0"));

        thumb = new ThumbView(this.context);
        addView(thumb);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        // With padding 10 and radius 10, position 1 and offset 0 give left 40 and right 60,
        // exactly over dot 1 (centre 50). Offset 0.5 gives 55 to 75, halfway to dot 2.
        int left = (int) ((position + positionOffset) * (itemWidth) + padding);
        int top = padding;
        int right = (int) ((positionOffset + position + 1) * (itemWidth));
        int bottom = top + radius * 2;

        thumb.layout(left, top, right, bottom);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        for (int i = 0; i < itemCount; i++) {
            // Same as padding + radius + i * itemWidth, e.g. i = 2 gives 10 + 10 + 60 = 80.
            int cx = padding + radius + (i * radius * 2) + (i * padding);
            int cy = padding + radius;
            canvas.drawCircle(cx, cy, radius, dotPaint);
        }

    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Defaults give width 10 + 5 * 30 = 160 and height 40.
        int measuredWidth = padding + (itemCount) * (radius * 2 + padding);
        int measuredHeight = padding + radius * 2 + padding;

        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    public void setItemCount(int count) {
        this.itemCount = count;

        requestLayout();
    }

    public void setPadding(int padding) {
        this.padding = padding;
        this.itemWidth = this.padding + this.radius * 2;

        requestLayout();
    }

    public void setRadius(int radius) {
        this.radius = radius;
        this.itemWidth = this.padding + this.radius * 2;

        requestLayout();
    }

    public class ThumbView extends View {

        public Paint paint;

        public ThumbView(Context context) {
            super(context);

            paint = new Paint();
            paint.setAntiAlias(true);
            paint.setColor(Color.parseColor("#0095B6"));
        }

        @Override
        public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);

            // The thumb is always one diameter square and reads the outer radius on each pass, so
            // setRadius also resizes it.
            setMeasuredDimension(radius * 2, radius * 2);
        }

        @Override
        public void onDraw(Canvas canvas) {
            super.onDraw(canvas);

            canvas.drawCircle(radius, radius, radius, paint);
        }
    }
}
