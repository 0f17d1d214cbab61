/*
 * Adds horizontal grid lines and two configurable paints to the ruler chart it extends. init
 * creates the thin-line and normal-area paints with default colors. The style constructor then
 * overrides those colors from attributes, which relies on init having created the paints. onDraw
 * first lets the parent draw and then draws every third grid row across the view.
 */
package com.vallabex.zdeerhealthy.monitor.highoxygen.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.pmx.pfhealthly.R;

import app.ui.AttrIds;

public class HighChartView extends HighRulerChartView {

    public static final int thinLineColor = Color.parseColor("#7afe296a"); // 细线颜色
    public static final int normalAreaColor = Color.parseColor("#7aa8fbae"); // 正常值区域
    public Paint thinLinePaint;
    public Paint normalAreaPaint;

    public HighChartView(Context paramContext) {
        super(paramContext);
    }

    public HighChartView(Context paramContext, AttributeSet paramAttributeSet) {
        this(paramContext, paramAttributeSet, R.attr.adChartViewStyle);
    }

    public HighChartView(Context paramContext, AttributeSet paramAttributeSet, int paramInt) {
        super(paramContext, paramAttributeSet, paramInt);
        TypedArray typedArray = paramContext.obtainStyledAttributes(paramAttributeSet, AttrIds.seekBarAttrs, paramInt, 0);

        // Attribute indices 0 and 1 supply the area and thin-line colors, falling back to the
        // class defaults.
        int areaColor = typedArray.getColor(0, normalAreaColor);
        int thinColor = typedArray.getColor(1, thinLineColor);
        this.thinLinePaint.setColor(thinColor);
        this.normalAreaPaint.setColor(areaColor);

        typedArray.recycle();
    }

    @Override
    public void onDraw(Canvas paramCanvas) {

        super.onDraw(paramCanvas);

        int index;
        int horizontalLineCount = this.horizontalLineCount;

        // When touch is disabled, the line count is fixed at 15 no matter what horizontalLineCount
        // holds.
        if(!touchEnabled) {
            horizontalLineCount = 15;
        }

        // Only rows 0, 3, 6, 9, 12 and 15 get a line, each drawn with linePaint from x = 80 to the
        // view width. Rows above 15 draw nothing. With topMargin 15 and rowHeight 21, row 3 is
        // drawn at y = 15 + 63 = 78.
        for(index = 0; index <= horizontalLineCount ; ++index) {

            int startY = topMargin + (index * this.rowHeight);
            int viewWidth = getViewWidth();
            int endY = topMargin + (index * this.rowHeight);

            Paint paint;
            if (index == 15) {
                if (index % 3 == 0)
                    paint = linePaint;
                else
                    paint = thinLinePaint;
                paramCanvas.drawLine(80, startY, viewWidth, endY, paint);
            }

            if (index < 15) {
                int mod = index % 3;
                if (mod == 0) {
                    if (mod == 0)
                        paint = linePaint;
                    else
                        paint = thinLinePaint;
                    paramCanvas.drawLine(80, startY, viewWidth, endY, paint);
                }
            }
        }

    }

    @Override
    public void init() {

        super.init();

        this.thinLinePaint = new Paint();
        // The area paint is copied before the stroke width is set, so it keeps the default stroke
        // width.
        this.normalAreaPaint = new Paint(this.thinLinePaint);

        this.thinLinePaint.setStrokeWidth(1);
        this.thinLinePaint.setColor(thinLineColor);
        this.normalAreaPaint.setColor(normalAreaColor);
    }

    /**
     * 设置正常值颜色
     */
    public void setNormalAreaColor(int color) {
        this.normalAreaPaint.setColor(color);
        invalidate();
    }

    /**
     * 设置细线颜色
     */
    public void setThinLineColor(int color) {
        this.thinLinePaint.setColor(color);
        invalidate();
    }
}
