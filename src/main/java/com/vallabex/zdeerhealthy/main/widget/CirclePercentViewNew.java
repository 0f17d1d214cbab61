package com.vallabex.zdeerhealthy.main.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Keep;

import com.pmx.pfhealthly.R;

import app.ui.AttrIds;

/**
 * 百分比显示
 *
 */
public class CirclePercentViewNew extends View {

    /**
     * Draws a faint full background ring and then an arc from 12 o'clock, sized by percentage.
     */
    public Paint paint;
    public RectF arcBounds;
    /**
     * 底部背景颜色
     */
    public int bgColor;
    /**
     * 进度条颜色
     */
    public int progressColor;
    /**
     * 半径与底环宽度之比
     */
    public int radius;
    /**
     * 进度条宽度
     */
    public int strokeWidth = 10;
    /**
     * 进度百分比
     */
    public float percentage;
    /**
     * 是否启用渐变色
     */
    public boolean useGradient;

    public LinearGradient progressGradient;

    public CirclePercentViewNew(Context context) {
        super(context);
        radius = 8;
        initPaint();
    }

    /**
     * The one-argument constructor skips attributes and uses the same default radius of 8.
     */
    public CirclePercentViewNew(Context context, AttributeSet atters) {
        super(context, atters);

        TypedArray a = context.obtainStyledAttributes(atters, AttrIds.tabLayoutAttrs);

        // Attribute indices refer to positions in AttrIds.tabLayoutAttrs. If no progress color is
        // set, orange_ffc032 is the default.
        progressColor = a.getColor(4, getResources().getColor(R.color.orange_ffc032));
        radius = a.getInt(5, 8);
        useGradient = a.getBoolean(3,false);
        strokeWidth = a.getInt(0,strokeWidth);

        a.recycle();
        initPaint();
    }

    /**
     * 初始化画笔
     */
    public final void initPaint() {
        // 画笔基本操作
        paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);// 设置空心
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setAntiAlias(true); // 抗锯齿

    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // onMeasure makes the view square, so half the width is both the center and the outer
        // radius.
        int baseLen = getWidth() / 2;

        // 百分比底宽
        int straw = baseLen / (radius);

        // 整个View的圆弧
        paint.setShader(null);//清除渐变
        paint.setStrokeWidth(15.0f);
        paint.setColor(bgColor);
        // setColor also resets alpha, so alpha must be set after the color.
        paint.setAlpha(13);// 透明度:透明度范围0~255 数字越大越不透明
        // 画笔透明度为13，百分之5
        canvas.drawCircle(baseLen, baseLen, baseLen - straw / 2, paint);

        // Computed once from the first size drawn; later size or radius changes do not update the
        // arc bounds.
        if (arcBounds == null) {
            arcBounds = new RectF(straw / 2, straw / 2, baseLen * 2 - straw / 2, baseLen * 2 - straw / 2);
        }

        // 百分比弧
        //启用线性渐变色
        if (useGradient) {
            paint.setShader(progressGradient);
            paint.setAlpha(255);
        } else {
            paint.setColor(progressColor);
        }

        paint.setStrokeWidth(strokeWidth);
        // percentage ranges over 0 to 100; each unit is 3.6 degrees, so 50 draws a 180 degree arc
        // starting at the top.
        canvas.drawArc(arcBounds, -90, percentage * 3.6f, false, paint);

    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        // Forces height to equal width so the circle fits inside a square.
        setMeasuredDimension(width, width);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        //计算渐变色起始坐标
        progressGradient = new LinearGradient(
                getWidth(), 0, getWidth(), getHeight(),
                Color.WHITE, Color.WHITE, Shader.TileMode.MIRROR);
    }

    @Keep
    public void setPercentage(float percentage) {
        this.percentage = percentage;
        invalidate(); // invalidate()是强制view重绘,只能在主线程中调用
    }

    /**
     * Unlike setPercentage, these setters do not invalidate; the change shows on the next redraw.
     */
    public void setRadius(int radius) {
        this.radius = radius;
    }

    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
    }

    public void setProgressColor(int progressColor) {
        this.progressColor = progressColor;
        invalidate();
    }

    public void setStrokeWidth(int strokeWidth) {
        this.strokeWidth = strokeWidth;
    }

    public void setGradient(boolean useGradient) {
        this.useGradient = useGradient;
    }

    /**
     * Empty; the start and end colors have no effect on the gradient.
     */
    public void setStartColor(int color) {

    }

    public void setEndColor(int color) {

    }
}
