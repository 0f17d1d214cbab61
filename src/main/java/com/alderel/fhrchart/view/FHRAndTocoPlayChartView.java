/*
 * Plays back a recorded FHR and toco trace on the inherited grid, widening itself by the trace's
 * horizontal length so a scroll container can pan it. mCoset drives both size values: getWaveWidth
 * multiplies getPerX by the sample count minus one, and getViewWidth and onMeasure add that to the
 * base width. getVerticalLineNumber also adds one column per 20 toco samples. onDraw layers the
 * grid, time labels, the toco, FHR and baseline curves, movement markers, an overlay and the
 * accel/decel marks. The first six columns act as a lead-in: highlighting, minute labels and
 * getXForIndex all count from column 6.
 */
package com.alderel.fhrchart.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import util.AttrIds;
import app.chart.listener.ChartTimeSource;
import app.chart.listener.ChartTimeSpan;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FHRAndTocoPlayChartView extends FHRAndTocoChartView {

    public static final int GREEN_LINE_COLOR = Color.parseColor("#83D279");

    //胎心曲线和疑似宫缩曲线的 线的颜色
    public static final int DATA_LINE_COLOR = Color.parseColor("#333333");

    public static final int BASE_LINE_COLOR = Color.parseColor("#0da5e8");

    public Paint greenLinePaint;

    public Paint dataLinePaint;
    public Paint baseLinePaint;
    public ArrayList<Integer> mFhrset;
    public ArrayList<Integer> mCoset;
    public ArrayList<ChartTimeSpan> points;
    public List<Integer> baseLines;
    public List<ChartTimeSource> accelDecelPoints;
    public Bitmap accelDecelBitmap;

    public FHRAndTocoPlayChartView(Context context) {
        super(context);
    }

    public FHRAndTocoPlayChartView(Context context, AttributeSet attrs) {
        // The style attribute is passed directly to the three-argument superclass constructor, so
        // the superclass attribute reads use the same default style.
        super(context, attrs, com.pmx.pfhealthly.R.attr.adChartViewStyle);

        // Index 1 of ATTRS_TERNARY is the data line color and index 2 is its width, defaulting to
        // 1dp.
        final TypedArray a = context.obtainStyledAttributes(attrs, AttrIds.ATTRS_TERNARY, com.pmx.pfhealthly.R.attr.adChartViewStyle, 0);
        int dataLineColor = a.getColor(1,
                DATA_LINE_COLOR);
        float dataLineWidth = a.getDimension(2,
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                        1, this.getDisplayMetrics()));
        a.getColor(0, BASE_LINE_COLOR);
        a.recycle();
        dataLinePaint.setColor(dataLineColor);
        // This runs after init(), so it overrides init's color and width. baseLinePaint was
        // already copied from dataLinePaint in init and keeps the init width, not this one.
        dataLinePaint.setStrokeWidth(dataLineWidth);
    }

    @Override
    public int getBaseViewWidth() {
        return super.getViewWidth();
    }

    @Override
    public int getVerticalLineNumber() {
        if (mCoset != null) {
            // For example, 400 toco samples give 400/20 + 13 = 33 columns. Before any toco data
            // arrives, the plain verticalLineNumber is used.
            return mCoset.size()/20 + 13;
        }
        return verticalLineNumber;
    }

    @Override
    public int getLeftSpaceNumber() {
        return verticalLineNumber/2;
    }

    @Override
    public int getViewWidth() {
        // The full drawable width includes the off-screen wave; getBaseViewWidth gives the
        // parent's unextended width instead.
        return (int) (getWaveWidth() + super.getViewWidth());
    }

    @Override
    public boolean isHighlightedLine(int col) {
        // Columns 0–5 are never emphasised. From column 6 on, every third column is: 6, 9, 12, …
        return col >= 6 ? (col % 3 == 0) : false;
    }
    @Override
    public String formatTimeLabel(int column, int startTime) {
        // Each three columns past column 6 is one minute. Column 12 with startTime 0 gives (12 -
        // 6)/3 + 0 = "2min".
        return (column - 6) / 3 + startTime + "min";
    }
    @Override
    public float getXForIndex(int first) {
        // Sample index 0 lands one getPerX step to the right of the column-6 line, and each
        // further index adds one more step.
        return getPerX() * (first + 1) + remainder + colWidth * 6;
    }

    @Override
    public boolean isMinuteLabelSlot(int col) {
        return (col >= 6) ? (col % 3 == 0) : false;
    }
    @Override
    public void drawRuler(Canvas canvas) {
    }
    @Override
    public void init() {
        super.init();
        DisplayMetrics metrics = getDisplayMetrics();
        dataLinePaint = new Paint();
        greenLinePaint = new Paint();

        dataLinePaint.setAntiAlias(true);
        greenLinePaint.setAntiAlias(true);

        dataLinePaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                1, this.getDisplayMetrics()));
        dataLinePaint.setColor(DATA_LINE_COLOR);

        greenLinePaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                1, metrics));

        // The baseline paint inherits anti-aliasing and the 1dp width from dataLinePaint, and gets
        // only its own color.
        baseLinePaint = new Paint(dataLinePaint);
        baseLinePaint.setColor(BASE_LINE_COLOR);

        greenLinePaint.setColor(GREEN_LINE_COLOR);
    }

    public void setDataLineColor(int color) {
        this.dataLinePaint.setColor(color);
        invalidate();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The measure specs are ignored. Width is the base width plus the wave width, and height
        // is derived from the base width alone, so a long trace does not change the height.
        int width = super.getViewWidth();
        int height = getHeightForWidth(width);
        setMeasuredDimension((int) (width + getWaveWidth()), height);
    }

    public int getCaptureWidth() {
        //胎心曲线宽度
        int captureWidth = (int)getWaveWidth();
        // The capture width is the wave plus 90 columns, capped at the full view width.
        captureWidth += 90 * colWidth;
        if (getViewWidth() < captureWidth) {
            return getViewWidth();
        }
        return captureWidth;
    }

    public int getViewHeight() {
        return getHeightForWidth(super.getViewWidth());
    }

    /**
     * 获取波形横向宽度（屏幕之外）
     */
    public float getWaveWidth() {
        if (mCoset == null) {
            return 0;
        }
        // n samples are joined by n - 1 segments; for example, 121 samples give 120 × getPerX
        // pixels.
        return getPerX() * (mCoset.size() - 1);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 画时间
        drawTimeLabels(canvas, textPaint, 0);
        // 画疑似宫缩曲线
        drawDataLine(canvas, dataLinePaint, mCoset, true);
        // 画胎心曲线
        drawDataLine(canvas, dataLinePaint, mFhrset, false);
        // 画基线
        drawDataLine(canvas, baseLinePaint, baseLines, true);
        // 胎动
        drawMarkers(canvas, dataLinePaint, points, 0);

        drawOverlay(canvas, greenLinePaint, null, 0);

        // Acc/Dec
        final Paint linePaint = dataLinePaint;
        final Bitmap bitmap = accelDecelBitmap;
        final List<ChartTimeSource> points = accelDecelPoints;
        if (points != null) {
            // Without a bitmap, each mark is a rectangle 2 × 3 = 6 px wide and 12 px tall starting
            // at y. With a bitmap, the half-width and height come from its size.
            int b = 3;
            int h2 = 6;
            if (bitmap != null) {
                b = bitmap.getWidth()/2;
                h2 = bitmap.getHeight();
            }
            for (int i = 0; i < points.size(); i++) {
                ChartTimeSource point = points.get(i);
                float x = getXForPoint(point, 0);
                float y = getYForValue(point.getElapsedMinutes());
                if (bitmap == null) {
                    canvas.drawRect(x - b, y, x + b, y + 12, linePaint);
                } else if (point.getElapsedSeconds() == 1) {
                    canvas.drawBitmap(bitmap, x - bitmap.getWidth()/2, y - h2, linePaint);
                } else {
                    // The matrix field is shared across points, so it is reset each time to keep
                    // earlier transforms from accumulating.
                    matrix.reset();
                    matrix.setTranslate(x - bitmap.getWidth()/2, y);
                    matrix.postRotate(180, x, y + h2/2);
                    canvas.drawBitmap(bitmap, matrix, linePaint);
                }
            }
        }


    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (accelDecelBitmap != null) {
            // The reference is cleared with the recycle, so after a reattach onDraw uses the
            // fallback marks until a new bitmap is set.
            accelDecelBitmap.recycle();
            accelDecelBitmap = null;
        }
    }

    public void setBaseLineList(Integer[] values) {
        // Arrays.asList gives a fixed-size list backed by the array, so later writes to the array
        // appear on the next draw.
        baseLines = Arrays.asList(values);
        requestLayout();
        invalidate();
    }

    public void setBaseLineList(ArrayList<Integer> values) {
        baseLines = values;
        requestLayout();
        invalidate();
    }

    public void setDraw(boolean draw){

    }

    public void setAccelDecelPoints(List<ChartTimeSource> points) {
        // The list is kept by reference; caller changes show on the next redraw.
        accelDecelPoints = points;
        invalidate();
    }

    public void setAccelDecelBitmap(Bitmap bitmap) {
        this.accelDecelBitmap = bitmap;
        invalidate();
    }
}
