/*
 * Draws a faint thick circle with two gradient arcs on top, whose length follows percentage, where
 * 100 is a full turn starting from the left. The arc bounds come from the view width and the
 * radius field on the first draw and are reused afterwards.
 */
package com.vallabex.zdeerhealthy.oxygen.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.view.View;

import androidx.annotation.Keep;

public class ProgressNewView extends View {
    public int bgColor;
    public float percentage;
    public int radius;
    public int strokeWidth = 25;
    public Paint bgPaint; // 画笔
    public RectF outerRect;
    public RectF innerRect;
    public int[] gradientColors = new int[]{Color.parseColor("#48B7E2"), Color.parseColor("#8FD0EE"), Color.parseColor("#E0EEF9"), Color.parseColor("#4EBCE1"), Color.parseColor("#FFFFFF"), Color.parseColor("#FFFFFF")};
    public Paint progressPaint;
    public SweepGradient sweepGradient;

    public ProgressNewView(Context context) {
        super(context);
        bgPaint = new Paint();
        // 设置样式为空心
        bgPaint.setStyle(Paint.Style.STROKE);

        bgPaint.setStrokeCap(Paint.Cap.ROUND);
        bgPaint.setAntiAlias(true);

        // 设置渲染器
        sweepGradient = new SweepGradient(135, 0, gradientColors, null);

        progressPaint = new Paint();
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setAntiAlias(true);
        progressPaint.setShader(sweepGradient);
        progressPaint.setStrokeWidth(55);
        progressPaint.setAlpha(60);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int radius = getWidth() / 2;
        // 刻度宽度
        int size = radius / this.radius;
        int endX = radius;
        int endY = radius;

        bgPaint.setShader(null);
        // 画布中心点，半径，容器最外
        // 画第一个背景圆
        bgPaint.setStrokeWidth(62);
        bgPaint.setColor(bgColor);
        // setAlpha must follow setColor, because setColor replaces the alpha as well; the alpha is
        // set back to 255 before the arcs are drawn.
        bgPaint.setAlpha(13);
        canvas.drawCircle(endX, endY, radius - radius / 3, bgPaint);

        // Built once on the first draw and then kept, so a later width change keeps the old
        // bounds; e.g. width 600 and size 30 give 27, 27, 573, 585.
        if (outerRect == null) {
            outerRect = new RectF(size / 2 + 12, size / 2 + 12, radius * 2 - size / 2 - 12, radius * 2 - size / 2);
        }
        if (innerRect == null) {
            innerRect = new RectF(size / 2 + 50, size / 2 + 50, radius * 2 - size / 2 -50, radius * 2 - size / 2 -15);
        }
        bgPaint.setAlpha(255);
        bgPaint.setShader(sweepGradient);
        bgPaint.setStrokeWidth(strokeWidth);
        // Both arcs start at -180 degrees (the left side) and sweep clockwise 3.6 degrees per
        // unit, so percentage 50 draws a half circle.
        canvas.drawArc(outerRect, -180, percentage * 3.6f, false, bgPaint);
        canvas.drawArc(innerRect, -180, percentage * 3.6f, false, progressPaint);


    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Forces a square view sized by the measured width.
        setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth());
    }

    public void setStartColor(int startColor) {
    }

    public void setEndColor(int endColor) {
    }

    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
    }

    /**
     * Keeps this setter available by name after code shrinking; it is the only setter here that
     * stores new state and also redraws.
     */
    @Keep
    public void setPercentage(float percentage) {
        this.percentage = percentage;
        invalidate();
    }

    public void setGradient(boolean gradient) {
    }

    public void setStrokeWidth(int strokeWidth) {
        this.strokeWidth = strokeWidth;
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }

    public void setProgressColor(int color) {
        invalidate();
    }
}
