/*
 * setData replaces the samples and both label lists, while setValue replaces only the samples;
 * both trigger a redraw. onDraw takes its margins from the size of the text "000", then draws the
 * y grid and x labels. It then builds the curve with the last y label as the value at the top,
 * copies the curve into a closed area down to the baseline, and paints the fill before the stroke
 * so that the line stays on top.
 */
package com.vallabex.zdeerhealthy.oxygen.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Filled pressure curve: one horizontal grid line per y label, the last y label being the top of
 * the scale, and the area under the samples filled. Samples are spaced divisionCount to the width
 * until there are more of them, then squeezed to fit.
 */
public class FillChartView extends View {
    public List<Integer> dataList = new ArrayList<>();
    public List<String> xLabels = new ArrayList<>();
    /** Scale labels from the bottom up, as numbers or their text. */
    public List<?> yLabels = new ArrayList<>();
    /**
     * The minimum number of intervals across the width. With 670 px available, 100 samples get 2
     * px each and cover only the first 198 px; from 336 samples on the step shrinks, for example
     * 671 samples get 1 px each.
     */
    public float divisionCount = 335f;

    public int gridColor = Color.parseColor("#E5E5E5");
    public int textColor = Color.parseColor("#999999");
    public int lineColor = Color.parseColor("#0095B6");
    /**
     * Out of 255; it is applied to the copy made below, so the curve itself stays opaque.
     */
    public int fillAlpha = 60;
    public Paint textPaint, gridPaint, linePaint, fillPaint;

    public FillChartView(Context context) {
        this(context, null);
    }

    public FillChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(textColor);
        textPaint.setTextSize(getResources().getDisplayMetrics().scaledDensity * 10);
        gridPaint = new Paint();
        gridPaint.setColor(gridColor);
        gridPaint.setStrokeWidth(1);
        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setColor(lineColor);
        linePaint.setStrokeWidth(3);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeJoin(Paint.Join.ROUND);
        // Copies the colour and anti-aliasing of linePaint, then switches to a fill style.
        fillPaint = new Paint(linePaint);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setAlpha(fillAlpha);
    }

    public void setData(List<Integer> values, List<String> xLabels, List<?> yLabels) {
        this.dataList = values;
        this.xLabels = xLabels;
        this.yLabels = yLabels;
        invalidate();
    }

    public void setValue(List<Integer> values) {
        this.dataList = values;
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Rect bounds = new Rect();
        // Three digits set the width of the label column and, through the text height, the top and
        // bottom margins.
        textPaint.getTextBounds("000", 0, 3, bounds);
        float left = bounds.width() + bounds.height();
        float bottom = getHeight() - bounds.height() * 2;
        float top = bounds.height();
        float plotHeight = bottom - top;

        // y scale: grid lines evenly from the bottom to the top, labelled from the bottom up.
        int rows = yLabels.size();
        for (int i = 0; i < rows; i++) {
            // For example, 4 labels over a plot height of 300 put lines at bottom, bottom-100,
            // bottom-200 and the top; a single label sits at the bottom.
            float y = rows > 1 ? bottom - plotHeight * i / (rows - 1) : bottom;
            canvas.drawLine(left, y, getWidth(), y, gridPaint);
            canvas.drawText(String.valueOf(yLabels.get(i)), 0, y + bounds.height() / 2f, textPaint);
        }
        for (int i = 0; i < xLabels.size(); i++) {
            // Labels are drawn from their left edge at evenly spaced points: the first at left and
            // the last at the view's right edge.
            float x = left + (getWidth() - left) * i / Math.max(1, xLabels.size() - 1);
            canvas.drawText(xLabels.get(i), x, getHeight() - bounds.height() / 2f, textPaint);
        }

        // Nothing is plotted without samples or without a scale top to divide by.
        if (dataList == null || dataList.isEmpty() || rows == 0) {
            return;
        }
        // An Integer 150 becomes "150" and then 150f; a label that is not numeric throws
        // NumberFormatException.
        float max = Float.parseFloat(String.valueOf(yLabels.get(rows - 1)));
        float step = (getWidth() - left) / Math.max(divisionCount, dataList.size() - 1);
        Path line = new Path();
        for (int i = 0; i < dataList.size(); i++) {
            // e.g. 75 on a 0-150 scale sits halfway up the plot.
            float x = left + step * i;
            float y = bottom - plotHeight * dataList.get(i) / max;
            if (i == 0) {
                line.moveTo(x, y);
            } else {
                line.lineTo(x, y);
            }
        }
        // The area continues the curve straight down under the last sample, back along the
        // baseline to the start, and closes, so only the region under the curve is filled.
        Path area = new Path(line);
        area.lineTo(left + step * (dataList.size() - 1), bottom);
        area.lineTo(left, bottom);
        area.close();
        canvas.drawPath(area, fillPaint);
        canvas.drawPath(line, linePaint);
    }
}
