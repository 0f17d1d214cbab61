/*
 * Shows a live recording. Each addData call appends one FHR sample and, when haveToco is set, one
 * toco sample. It keeps a running sum and count of nonzero FHR values for getAverage and widens
 * the view one block at a time. Width and column count both depend on blockCount −
 * startScrollTime: each extra block adds three columns and colWidth × 3 pixels. When the FHR count
 * reaches blockCount × 60, blockCount grows, layout is requested and fullScrollListener runs so a
 * scroll container can follow. onDraw draws the grid, the time labels offset by startHour, both
 * curves, the movement marks, an overlay and a footer.
 */
package com.alderel.fhrchart.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;

import app.chart.listener.ChartAction;
import app.chart.listener.ChartTimeSpan;

import java.util.ArrayList;
import java.util.List;

public class FHRAndTocoScrollLineView extends FHRAndTocoChartView {

    public final static int TEXT_COLOR = Color.parseColor("#6d696a");
    public static final int DATA_LINE_COLOR = Color.parseColor("#333333");
    public static final int ACCEL_LINE_COLOR = Color.parseColor("#83D279");
    public Paint textPaint2;
    public Paint dataLinePaint;
    public Paint accelLinePaint;
    public List<Integer> mFhrset;
    public ArrayList<Integer> mCoset;
    public ArrayList<ChartTimeSpan> points;
    public ChartAction fullScrollListener;
    public int average = 0;
    public double sum = 0;
    public int count = 0;
    /**
     * 0 draws every movement mark; a value n ≥ 1 draws only those in the n-th 8-minute block.
     */
    public int selectedBlock = 0;
    /**
     * The number of blocks covered before the view starts widening; it is the offset in
     * getWaveWidth and getVerticalLineNumber.
     */
    public int startScrollTime = 3;
    public int blockCount = 3;
    public int startHour = 0;

    public FHRAndTocoScrollLineView(Context context) {
        super(context);
    }

    public FHRAndTocoScrollLineView(Context context, AttributeSet attrs) {
        super(context, attrs, com.pmx.pfhealthly.R.attr.adChartViewStyle);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawTimeLabels(canvas, textPaint2, startHour);
        drawDataLine(canvas, dataLinePaint, this.mFhrset, true);
        drawDataLine(canvas, dataLinePaint, this.mCoset, false);

        final Paint linePaint = dataLinePaint;
        final ArrayList<ChartTimeSpan> points = this.points;
        final int startTime = startHour;
        //胎动
        int halfWidth;
        float pointX;
        float pointY;
        Bitmap bitmap;
        // With selectedBlock 2, only marks whose getMinutes() falls in [8, 16) are drawn.
        if (selectedBlock != 0) {//回放
            if(points != null) {
                // Without a bitmap the mark is a rectangle 6 px wide and 12 px tall.
                halfWidth = fetalMoveBitmap != null ? fetalMoveBitmap.getWidth() / 2 : 3;
                for (int i = 0; i < points.size(); i++) {
                    if(points.get(i).getMinutes()<(selectedBlock -1)*8)
                        continue;
                    if(points.get(i).getMinutes()>=((selectedBlock -1)*8+8))
                        continue;

                    pointX= getXForPoint(points.get(i), startTime);
                    // Every mark sits at a fixed height, 20 px above row 20, regardless of data
                    // values.
                    pointY = topMargin + rowHeight * 20-20;
                    bitmap = fetalMoveBitmap;
                    if (bitmap == null) {
                        canvas.drawRect(pointX - halfWidth, pointY, pointX + halfWidth, pointY + 12, linePaint);
                    } else {
                        // The bitmap's top is offset upward by halfWidth, its half width, not by
                        // its height.
                        canvas.drawBitmap(bitmap, pointX - halfWidth, pointY - halfWidth, linePaint);
                    }
                }
            }
        } else {
            if(points != null) {
                halfWidth = fetalMoveBitmap != null ? fetalMoveBitmap.getWidth() / 2 : 3;
                for (int i = 0; i < points.size(); i++) {
                    pointX= getXForPoint(points.get(i), startTime);
                    pointY = topMargin + rowHeight * 20-20;
                    bitmap = fetalMoveBitmap;
                    if (bitmap == null) {
                        canvas.drawRect(pointX - halfWidth, pointY, pointX + halfWidth, pointY + 12, linePaint);
                    } else {
                        canvas.drawBitmap(bitmap, pointX - halfWidth, pointY - halfWidth, linePaint);
                    }
                }
            }
        }

        drawOverlay(canvas, accelLinePaint, null, 0);
        drawFooter(canvas, linePaint, null, 0);
    }

    @Override
    public void init() {
        super.init();
        DisplayMetrics metrics = getDisplayMetrics();
        dataLinePaint = new Paint();
        accelLinePaint = new Paint();
        dataLinePaint.setAntiAlias(true);
        accelLinePaint.setAntiAlias(true);

        // The copy is taken while only anti-aliasing is set, before the data paint gets its width
        // and color.
        textPaint2 = new Paint(dataLinePaint);
        textPaint2.setColor(TEXT_COLOR);
        textPaint2.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10,
                metrics));

        dataLinePaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                1, metrics));
        accelLinePaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                1, metrics));

        dataLinePaint.setColor(DATA_LINE_COLOR);
        accelLinePaint.setColor(ACCEL_LINE_COLOR);

    }

    @Override
    public int getViewWidth() {
        return (int) (getWaveWidth() + super.getViewWidth());
    }

    @Override
    public int getBaseViewWidth() {
        return super.getViewWidth();
    }

    /**
     * 获取波形横向宽度（屏幕之外）
     */
    public float getWaveWidth() {

        // With blockCount 5 and startScrollTime 3, this is 2 × 3 × colWidth, six extra columns.
        // With the defaults (3 and 3) it is 0.
        return (blockCount - startScrollTime)* colWidth * 3;
    }

    public void setStartTime(int startTime) {
        this.startHour = startTime;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = super.getViewWidth();
        int height = getHeightForWidth(width);
        setMeasuredDimension((int) getWaveWidth() + width , height);
        Log.w("Terry.SLV", String.format("--onMeasure ---- width = %d,height = %d", width, height));
    }

    @Override
    public int getVerticalLineNumber(){
        // Three extra columns per block, matching the pixel growth in getWaveWidth.
        return verticalLineNumber + (blockCount - startScrollTime)*3;
    }


    public int getAverage() {
        // sum only grows together with count, so with no nonzero sample this is 0.0/0 = NaN, which
        // the int cast turns into 0.
        average = (int)(sum / count);
        return average;
    }

    public boolean getDataList() {
        if (mFhrset == null) {
            return false;
        }
        // This is true once more than 30 FHR samples have been stored.
        return mFhrset.size() > 30.0f;
    }
    public List<Integer> getFhrData(){
        // This returns the live list rather than a copy, so addData and clearData change it in
        // place.
        return mFhrset;
    }
    public List<Integer> getTocoData(){return mCoset;}

    public void clearData() {
        if (this.mFhrset != null) {
            mFhrset.clear();
        }
        if (this.mCoset != null) {
            mCoset.clear();
        }

        if (this.points != null) {
            points.clear();
        }

        // blockCount returns to 3 while startScrollTime is kept. The lists are emptied in place,
        // so references held by callers see the empty lists.
        this.blockCount = 3;
        this.sum = 0;
        this.average = 0;
        this.count = 0;

        requestLayout();
        invalidate();

    }
    public void addData(int fhr, int toco) {
        if (mFhrset == null) {
            mFhrset = new ArrayList<>();
        }
        // The toco list is created only when haveToco is set; otherwise toco values are dropped.
        if (haveToco && mCoset == null) {
            mCoset = new ArrayList<>();
        }
        mFhrset.add(fhr);
        if (mCoset != null) {
            mCoset.add(toco);
        }
        // Zero FHR values are stored and drawn but left out of the average.
        if (fhr != 0) {
            sum += fhr;
            count++;
        }
        // 每满一段数据加宽一段并通知滚动
        if (mFhrset.size() == blockCount*60){
            blockCount++;
            requestLayout();
            if(fullScrollListener != null)
            fullScrollListener.execute();
        }

        invalidate();
    }

    public void setStartScrollTime(int recordTime) {
        this.startScrollTime = recordTime;
    }

    private int getCurrentTime() {
        return mFhrset.size() / 120;
    }
    public void setFullScrollListener(ChartAction fullScrollListener) {
        this.fullScrollListener = fullScrollListener;
    }

    @Override
    public Paint getTextPaint() {
        return textPaint2;
    }

    public void setIntervalTime(int time) {

    }
}
