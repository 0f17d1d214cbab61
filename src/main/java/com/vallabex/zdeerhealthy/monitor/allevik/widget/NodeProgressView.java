/*
 * Draws nodeCount circles, each with a radius of half the view height, along one horizontal track
 * that is thinner than the circles. onDraw paints the whole track grey, then repaints it from the
 * first node to node number progress in the progress color. Each circle is colored by whether its
 * index is below progress.
 */
package com.vallabex.zdeerhealthy.monitor.allevik.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 阶段节点进度: a row of nodes joined by a line; the first {@code progress} nodes and the line up to
 * the last of them are drawn in the progress color. The caller sets {@code progress} and
 * invalidates; getProgressX tells where the last reached node sits, for a label to follow it.
 */
public class NodeProgressView extends View {
    /** 21个阶段 */
    public int nodeCount = 21;
    public int progress;
    public int progressColor = Color.parseColor("#FFC032");
    public int bgColor = Color.parseColor("#E5E5E5");
    public Paint paint;

    public NodeProgressView(Context context) {
        this(context, null);
    }

    public NodeProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    /**
     * Centre x of the last reached node (the first node while none is reached).
     */
    public float getProgressX() {
        float radius = getHeight() / 2f;
        float step = (getWidth() - 2 * radius) / (nodeCount - 1);
        // progress is clamped to 1..nodeCount first. For example, with height 20, width 420 and 21
        // nodes, step is 20, so progress 5 returns 10 + 20 * 4 = 90.
        return radius + step * (Math.max(Math.min(progress, nodeCount), 1) - 1);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float radius = getHeight() / 2f;
        float cy = radius;
        // Node centres run from one radius in from the left edge to one radius in from the right.
        float step = (getWidth() - 2 * radius) / (nodeCount - 1);
        // The track is half the radius thick, so it stays thinner than the circles.
        paint.setStrokeWidth(radius / 2);
        paint.setColor(bgColor);
        canvas.drawLine(radius, cy, getWidth() - radius, cy, paint);
        // With progress 0 or 1 no colored line is drawn, because it would end at the first node.
        // Progress beyond nodeCount stops at the last node.
        if (progress > 1) {
            paint.setColor(progressColor);
            canvas.drawLine(radius, cy, radius + step * (Math.min(progress, nodeCount) - 1), cy, paint);
        }
        for (int i = 0; i < nodeCount; i++) {
            paint.setColor(i < progress ? progressColor : bgColor);
            canvas.drawCircle(radius + step * i, cy, radius, paint);
        }
    }
}
