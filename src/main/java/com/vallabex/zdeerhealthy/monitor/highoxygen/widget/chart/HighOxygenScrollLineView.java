/*
 * Scrolling line chart that draws two integer series, the primary in green and the secondary in
 * purple, over the chart drawn by the parent view. addValue appends to the primary series and
 * keeps a running sum and count of non-zero values for getAverage. Each time the primary series
 * reaches scrollCount * 60 points, scrollCount grows, and the view widens by three grid units
 * through getWaveWidth, onMeasure and getVerticalLineNumber. addSecondaryValue only appends, so
 * new secondary points appear at the next redraw.
 */
package com.vallabex.zdeerhealthy.monitor.highoxygen.widget.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;

import com.pmx.pfhealthly.R;

import util.CommonUtils;
import app.chart.listener.ChartAction;

import java.util.ArrayList;
import java.util.List;

/**
 * 波形图，绘制两组数据的折线
 */
public class HighOxygenScrollLineView extends HighOxygenChartView {
    public static final int COLOR_GREY = Color.parseColor("#6d696a");
    public static final int COLOR_GREEN = Color.parseColor("#34CE8E");
    public static final int COLOR_LIGHT_GREEN = Color.parseColor("#83D279");
    public static final int COLOR_PURPLE = Color.parseColor("#6453FF");
    public ArrayList<Integer> dataPoints;
    public ArrayList<Integer> dataSecondary;
    public Paint textPaint4;
    public Paint linePaint2;
    public Paint secondLinePaint;
    public Paint thirdLinePaint;
    public ChartAction fullScrollListener;
    /**
     * Cached result of the last getAverage call; it is recomputed on every call.
     */
    public int average = 0;
    public double sum = 0;
    public int nonZeroCount = 0;
    /**
     * Baseline for scrollCount, so the extra width and line count stay zero until scrollCount
     * passes it.
     */
    public int startScrollTime = 2;
    public int scrollCount = 2;

    public HighOxygenScrollLineView(Context context) {
        super(context);
    }

    public HighOxygenScrollLineView(Context context, AttributeSet attrs) {
        super(context, attrs, R.attr.adChartViewStyle);
    }

    private int getCurrentTime() {
        return dataPoints.size() / 120;
    }

    @Override
    public void initPaints() {
        super.initPaints();
        DisplayMetrics dm = getDisplayMetrics();
        linePaint2 = new Paint();
        thirdLinePaint = new Paint();
        secondLinePaint = new Paint();
        linePaint2.setAntiAlias(true);// 抗锯齿
        thirdLinePaint.setAntiAlias(true);
        secondLinePaint.setAntiAlias(true);
        // Copies linePaint2 at this point, so the text paint takes its anti-aliasing but not the
        // round cap, width or colour set below.
        textPaint4 = new Paint(linePaint2);
        textPaint4.setColor(COLOR_GREY);
        textPaint4.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10, dm));
        linePaint2.setStrokeCap(Paint.Cap.ROUND);
        secondLinePaint.setStrokeCap(Paint.Cap.ROUND);
        linePaint2.setStrokeWidth((int) CommonUtils.dpToPx(getContext(), 2));
        secondLinePaint.setStrokeWidth((int) CommonUtils.dpToPx(getContext(), 2));
        linePaint2.setColor(COLOR_GREEN);
        thirdLinePaint.setColor(COLOR_LIGHT_GREEN);
        secondLinePaint.setColor(COLOR_PURPLE);
    }

    /**
     * Zero values are stored and drawn as gaps, but they are left out of the average.
     */
    public void addValue(int value) {
        if (dataPoints == null) {
            dataPoints = new ArrayList<>();
        }
        dataPoints.add(value);
        if (value != 0) {
            sum = sum + value;
            nonZeroCount++;
        }
        // Starting from 2, the first growth happens at 120 points, then at 180, 240 and so on;
        // requestLayout makes onMeasure pick up the larger getWaveWidth.
        if (dataPoints.size() == scrollCount * 60) {
            scrollCount++;
            requestLayout();
            if (fullScrollListener != null) {
                fullScrollListener.execute();
            }
        }
        invalidate();
    }

    public void addSecondaryValue(int value) {
        if (dataSecondary == null) {
            dataSecondary = new ArrayList<>();
        }
        dataSecondary.add(value);
    }

    /**
     * scrollCount goes back to 2 rather than to startScrollTime, and requestLayout shrinks the
     * view back to its base width.
     */
    public void reset() {
        if (dataPoints != null) {
            dataPoints.clear();
        }
        if (dataSecondary != null) {
            dataSecondary.clear();
        }
        scrollCount = 2;
        sum = 0;
        average = 0;
        nonZeroCount = 0;
        requestLayout();
        invalidate();
    }

    public int getAverage() {
        // With no non-zero samples this is 0.0 / 0, which gives NaN, and the int cast turns it
        // into 0.
        average = (int) (sum / nonZeroCount);
        return average;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        Paint chosenPaint = linePaint2;
        List<Integer> data = dataPoints;
        float lastX = 0, lastY = 0;
        if (data != null) {
            int oldValue = 0;
            // Each point is joined to the one before it, so the first point only sets lastX, lastY
            // and oldValue.
            for (int i = 0; i < data.size() - 1; i++) {
                int value = data.get(i);
                float startX = indexToX(i);
                float startY = valueToY(value);
                // 相邻两点都非零且差值不超过30时才连线
                if (i >= 1) {
                    // Example: 95 followed by 98 draws a segment; 95 followed by 60 or by 0 leaves
                    // a gap.
                    if (oldValue != 0 && value != 0 && Math.abs(oldValue - value) <= 30)
                        canvas.drawLine(lastX, lastY, startX, startY, chosenPaint);
                }
                lastX = startX;
                lastY = startY;
                oldValue = value;
            }
        }
        chosenPaint = secondLinePaint;
        data = dataSecondary;
        if (data != null) {
            int oldValue = 0;
            for (int i = 0; i < data.size() - 1; i++) {
                int value = data.get(i);
                float startX = indexToX(i);
                float startY = valueToY(value);

                if (i >= 1) {
                    if (oldValue != 0 && value != 0 && Math.abs(oldValue - value) <= 30)
                        canvas.drawLine(lastX, lastY, startX, startY, chosenPaint);
                }

                lastX = startX;
                lastY = startY;
                oldValue = value;
            }
        }
    }

    public List<Integer> getData() {
        return dataPoints;
    }

    public boolean getDataList() {
        // True only when more than 30 primary points have been added.
        return dataPoints == null ? false : dataPoints.size() > 30.0F;
    }

    public List<Integer> getData_() {
        return dataSecondary;
    }

    @Override
    public int getViewWidth() {
        // Base width plus the extra scrolled width, matching the width set in onMeasure.
        int viewWidth = (int) (super.getViewWidth() + getWaveWidth());
        return viewWidth;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int width = super.getViewWidth();
        // 宽度不做缩放
        int height = scaleHeight(width);
        this.setMeasuredDimension((int) getWaveWidth() + width, height);
        Log.w("Terry.SLV", String.format("--onMeasure ---- width = %d,height = %d", width, height));
    }

    public void setIntervalTime(int intervalTime) {

    }

    public void setFullScrollListener(ChartAction fullScrollListener) {
        this.fullScrollListener = fullScrollListener;
    }

    @Override
    public Paint getTextPaint() {
        return textPaint4;
    }

    /**
     * This is used to calculate wave width when user scroll beyond the actual horizontal view's width
     *
     * @return extra wave width
     */
    public float getWaveWidth() {
        // Example: with gridUnitWidth 20, startScrollTime 2 and scrollCount 4, the extra width is
        // (4 - 2) * 20 * 3 = 120.
        return (scrollCount - startScrollTime) * gridUnitWidth * 3;
    }

    @Override
    public int getVerticalLineNumber() {
        // Adds three vertical lines per growth step, in step with the three grid units added in
        // getWaveWidth.
        return verticalLineCount + (scrollCount - startScrollTime) * 3;
    }

    /**
     * Raising this value delays when extra width starts to appear; it does not call requestLayout
     * itself.
     */
    public void setStartScrollTime(int virtualOrigin) {
        this.startScrollTime = virtualOrigin;
    }

    @Override
    public int getBaseViewWidth() {
        // Gives callers the unscrolled width, since getViewWidth in this class includes the wave
        // width.
        return super.getViewWidth();
    }
}
