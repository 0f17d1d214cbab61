/*
 * Sets up a gray 10 sp text paint and a dark 1 dp line paint. onDraw draws minute labels from 0,
 * then the heart-rate and contraction lines, using the base helpers. The data getters here return
 * null, so the lines and markers draw nothing unless a subclass overrides them.
 */
package com.alderel.fhrchart.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import java.util.List;

public class FHRAndTocoChartLineView extends FHRAndTocoBaseChartView {
    public static final int colorGray = Color.parseColor("#6d696a");
    public static final int colorDark = Color.parseColor("#333333");

    public Paint textPaint;
    public Paint linePaint;

    public int average = 0;

    public FHRAndTocoChartLineView(Context context) {
        super(context);
    }

    /**
     * 参数统一设置
     */
    @Override
    public void init() {
        // Runs from the base constructor. The paint fields have no initializers, so the values set
        // here are not overwritten when this class's own construction continues.
        DisplayMetrics dm = getDisplayMetrics();
        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        textPaint = new Paint(linePaint);
        textPaint.setColor(colorGray);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10, dm));
        linePaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, dm));
        linePaint.setColor(colorDark);
    }

    /**
     * 获取文字画笔
     */
    @Override
    public Paint getTextPaint() {
        // getMinutesTextHeight measures with this paint, so the label space under the grid follows
        // the 10 sp text size.
        return textPaint;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        drawTimeLabels(canvas, textPaint, 0);
        //画胎心
        drawDataLine(canvas, linePaint, getFhrData(), true);
        //画宫缩
        drawDataLine(canvas, linePaint, getTocoData(), false);
        drawOverlay(canvas, linePaint, null, 0);
        drawMarkers(canvas, linePaint, null, 0);
        drawFooter(canvas, linePaint, null, 0);
    }

    public List<Integer> getFhrData() {
        return null;
    }

    public List<Integer> getTocoData() {
        return null;
    }

    public int getAverage() {
        // NaN 转为 int 得 0
        return average = (int) (0.0 / 0);
    }

    public void setIntervalTime(int intervalTime) {

    }

    public boolean getDataList() {
        return false;
    }

    public void setStartScrollTime(int startScrollTime) {

    }

    private int getCurrentTime() {
        throw new NullPointerException();
    }
}
