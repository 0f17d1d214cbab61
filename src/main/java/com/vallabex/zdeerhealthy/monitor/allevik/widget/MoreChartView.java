/*
 * Draws a line chart from lists the caller hands in. Each setter replaces a list and invalidates,
 * and onDraw lays out a y grid, x labels and two curves. The bounds of "000" set the left margin,
 * the bottom band and the top inset, so every position scales with text size. Both curves map a
 * value v to a height of plotHeight * v / max, where max is the last y scale entry; with no y
 * scale, no curve is drawn.
 */
package com.vallabex.zdeerhealthy.monitor.allevik.widget;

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
 * Training chart: the measured values (red) over the standard curve the plan asks for (grey),
 * against a y scale whose last entry is the top. One screen holds pointsPerScreen measured values;
 * the standard curve always spans the whole width.
 */
public class MoreChartView extends View {
    public List<Integer> values = new ArrayList<>();
    public List<Integer> standardValues = new ArrayList<>();
    public List<String> xLabels = new ArrayList<>();
    public List<Integer> yScale = new ArrayList<>();
    /**
     * Sets the spacing of the measured curve: each step is width / (pointsPerScreen - 1). With 50
     * points on a 490 px plot width, points are 10 px apart, and values past the 50th run beyond
     * the right edge.
     */
    public int pointsPerScreen = 50;

    public int gridColor = 0xffe5e5e5;
    public int textColor = 0xff999999;
    public Paint textPaint, gridPaint, valuePaint, standardPaint;

    public MoreChartView(Context context) {
        this(context, null);
    }

    public MoreChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(textColor);
        // Text size is 10 scaled pixels, so it follows the user's font scale.
        textPaint.setTextSize(getResources().getDisplayMetrics().scaledDensity * 10);
        gridPaint = new Paint();
        gridPaint.setColor(gridColor);
        valuePaint = new Paint();
        valuePaint.setAntiAlias(true);
        valuePaint.setStyle(Paint.Style.STROKE);
        valuePaint.setStrokeJoin(Paint.Join.ROUND);
        valuePaint.setStrokeWidth(4);
        valuePaint.setColor(Color.parseColor("#F00404"));
        // Copies the value paint's anti-aliasing, stroke style and round join, then overrides the
        // width and color.
        standardPaint = new Paint(valuePaint);
        standardPaint.setStrokeWidth(6);
        standardPaint.setColor(Color.parseColor("#E2E2E2"));
    }

    /**
     * Replaces values, labels and the y scale together; the standard curve is left as it is.
     */
    public void setDatasAndColors(List<Integer> values, List<String> xLabels, List<Integer> yScale) {
        this.values = values;
        this.xLabels = xLabels;
        this.yScale = yScale;
        invalidate();
    }

    public void setValue(List<Integer> values) {
        this.values = values;
        invalidate();
    }

    public void setMvalueStandard(List<Integer> standardValues) {
        this.standardValues = standardValues;
        invalidate();
    }

    /**
     * Empties the given value and standard lists themselves, not copies, and redraws.
     */
    public void clear() {
        values.clear();
        standardValues.clear();
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Rect bounds = new Rect();
        // Text bounds set every margin. For a bound 30 px wide and 12 px tall: left = 42, bottom =
        // height - 24, and plotHeight = bottom - 12, which leaves 12 px above the top grid line.
        textPaint.getTextBounds("000", 0, 3, bounds);
        float left = bounds.width() + bounds.height();
        float bottom = getHeight() - bounds.height() * 2;
        float plotHeight = bottom - bounds.height();
        float width = getWidth() - left;

        int rows = yScale.size();
        for (int i = 0; i < rows; i++) {
            // Row i sits i/(rows-1) of plotHeight above the bottom, so the first scale entry is
            // the bottom line and the last is the top. With five entries the lines fall at
            // quarters; a single entry sits on the bottom.
            float y = rows > 1 ? bottom - plotHeight * i / (rows - 1) : bottom;
            canvas.drawLine(left, y, getWidth(), y, gridPaint);
            canvas.drawText(String.valueOf(yScale.get(i)), 0, y + bounds.height() / 2f, textPaint);
        }
        for (int i = 0; i < xLabels.size(); i++) {
            // Labels are spread evenly from the plot's left edge to the view's right edge.
            // Math.max keeps a single label from dividing by zero and places it at the left.
            float x = left + width * i / Math.max(1, xLabels.size() - 1);
            canvas.drawText(xLabels.get(i), x, getHeight() - bounds.height() / 2f, textPaint);
        }
        // Without a scale there is no top value to divide by, so only the grid and labels get
        // drawn.
        if (rows == 0) {
            return;
        }
        float max = yScale.get(rows - 1);
        // The standard curve is stretched so its first and last points meet the plot edges,
        // whatever its length. The value curve uses the fixed per-screen step instead.
        drawCurve(canvas, standardValues, left, width / Math.max(1, standardValues.size() - 1), bottom, plotHeight, max, standardPaint);
        drawCurve(canvas, values, left, width / (pointsPerScreen - 1), bottom, plotHeight, max, valuePaint);
    }

    public final void drawCurve(Canvas canvas, List<Integer> list, float left, float step, float bottom,
                                float plotHeight, float max, Paint paint) {
        // A null or empty list draws nothing, and the other curve is unaffected.
        if (list == null || list.isEmpty()) {
            return;
        }
        Path path = new Path();
        for (int i = 0; i < list.size(); i++) {
            float x = left + step * i;
            // A value equal to max lands on the top grid line and 0 on the bottom. For example,
            // max 100 and value 50 sit halfway up.
            float y = bottom - plotHeight * list.get(i) / max;
            if (i == 0) {
                path.moveTo(x, y);
            } else {
                path.lineTo(x, y);
            }
        }
        canvas.drawPath(path, paint);
    }
}
