/*
 * Base for the heart-rate and contraction chart views. It splits the width into columns (three per
 * minute by default) and into 21 rows, or 31 when contraction is shown. It maps sample indexes,
 * time points and values to pixels, and uses those positions to draw time labels, marker images
 * and data lines. The measured height is a fixed ratio of the width, and that ratio depends on
 * whether contraction is shown. Changes to contraction, fixed width and minutes per screen are
 * passed on to the linked ruler view so both grids stay in step. Subclasses supply paints through
 * init and getTextPaint and call the draw helpers.
 */
package com.alderel.fhrchart.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import util.AttrIds;
import app.chart.listener.ChartTimeSpan;

import java.util.ArrayList;
import java.util.List;

public class FHRAndTocoBaseChartView extends View {
    /**
     * Static, so a change affects every instance. The verticalLineNumber of an existing view keeps
     * the value computed when it was built.
     */
    public static int minutesPerSection = 3;
    public int oneScreen = 4;
    public float fhrHeightRatio = 0.76f;
    public float plainHeightRatio = 0.66f;
    public int topMargin = 10;
    public int bottomMargin = 30;

    public int midFlag = 0;
    /**
     * Row count when contraction is shown: 21 heart-rate rows plus 10 rows for the 0..100
     * contraction scale.
     */
    public int tocoHorizontalCount = 0 + 31;

    public int minutesTextHeight;

    public int verticalLineNumber = 4 * minutesPerSection;
    public int rowHeight = 0;
    public int colWidth = 0;
    public int remainder = 0;
    public boolean haveToco = false;

    public Bitmap fetalMoveBitmap = null;
    public Bitmap wakeUpBitmap = null;

    public int fixViewWidth = 0;

    public Matrix matrix = new Matrix();

    /** 背景标尺视图控件，需要随这里的参数一块变化 */
    public FHRAndTocoBaseChartView rulerView;

    public float prevX;
    public float prevY;
    public float currX = 0;
    public float currY = 0;

    public FHRAndTocoBaseChartView(Context context) {
        super(context);
        init();
    }

    public FHRAndTocoBaseChartView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * init runs before the attributes are read. Attribute 1 gives the heart-rate height ratio.
     * Attribute 0 gives minutes per screen, which is multiplied by the columns per minute, so 4
     * minutes gives 12 columns.
     */
    public FHRAndTocoBaseChartView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
        TypedArray a = context.obtainStyledAttributes(attrs, AttrIds.ATTRS_PRIMARY, defStyle, 0);
        fhrHeightRatio = a.getFloat(1, 0.76f);
        verticalLineNumber = a.getInteger(0, oneScreen) * minutesPerSection;
        a.recycle();
    }

    private int getMinutesTextHeight() {
        Paint paint = getTextPaint();
        Rect bound = new Rect();
        paint.getTextBounds("1mins", 0, 5, bound);
        return bound.height() * 2 + 8;
    }

    //用于子类继承
    public void init() {
    }

    public Paint getTextPaint() {
        return new Paint();
    }

    public DisplayMetrics getDisplayMetrics() {
        return getResources().getDisplayMetrics();
    }

    public boolean isMinuteLabelSlot(int index) {
        return index % 3 == 1;
    }

    /**
     * With baseTime 0, column 1 reads 0min, column 4 reads 1min and column 7 reads 2min.
     */
    public String formatTimeLabel(int index, int baseTime) {
        return String.valueOf(index / 3 + baseTime) + "min";
    }

    public int getLeftSpaceNumber() {
        return 1;
    }

    /**
     * The x of a minute:second point is one left column, plus three columns per minute past
     * baseMinute, plus getPerX per second. With colWidth 90, remainder 0 and baseMinute 2, time
     * 3:30 gives 90 + 270 + 4.5*30 = 495.
     */
    public float getXForPoint(ChartTimeSpan p, int baseMinute) {
        int minutes = p.getMinutes();
        int seconds = p.getSeconds();
        return getLeftSpaceNumber() * colWidth + remainder + (minutes - baseMinute) * colWidth * 3 + getPerX() * seconds;
    }

    public int getVerticalLineNumber() {
        return verticalLineNumber;
    }

    public int getHorzontalCount() {
        if (haveToco) {
            return tocoHorizontalCount;
        } else {
            return 21;
        }
    }

    public int getBaseViewWidth() {
        return getWidth();
    }

    public int getViewWidth() {
        return getMeasureWidht();
    }

    public int getMeasureWidht() {
        // A fixed width of zero or less falls back to the screen width.
        return fixViewWidth <= 0 ? getDisplayMetrics().widthPixels :  fixViewWidth;
    }

    /**
     * 返回每个数据点在X方向移动的像素
     */
    public float getPerX() {
        // One step per second: three columns per minute divided by 60, so colWidth 90 gives 4.5
        // px. Before the first layout, the column width comes from the measure width.
        if (colWidth == 0) {
            int width = getMeasureWidht();
            remainder = width % verticalLineNumber;
            colWidth = (width - remainder) / verticalLineNumber;
        }
        return 1.0f * minutesPerSection * colWidth / 60;
    }

    public float getXForIndex(int index) {
        // Index 0 is placed one step past the first column edge, one step further right than in
        // ErrorCyviTixChart.
        return (index + 1) * getPerX() + remainder + colWidth;
    }

    /**
     * Value 240 is at the top line and each row is 10. With topMargin 10 and rowHeight 20, value
     * 150 gives 10 + 20*9 = 190.
     */
    public int getYForValue(int value) {
        return (int) (topMargin + rowHeight * (24 - value * 1f / 10));
    }

    /**
     * 根据宽度计算高度
     */
    public int getHeightForWidth(int ww) {
        // Example: a width of 1000 gives 760 px with contraction and 660 px without.
        float wRatio = haveToco ? fhrHeightRatio : plainHeightRatio;
        return (int) (ww * wRatio);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        int width = getBaseViewWidth();
        remainder = width % verticalLineNumber;
        minutesTextHeight = getMinutesTextHeight();
        rowHeight = (getHeight() - (topMargin + bottomMargin + minutesTextHeight)) / getHorzontalCount();
        colWidth = (width - remainder) / verticalLineNumber;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only the size in the width spec is used. Its mode and the height spec are ignored.
        int w = View.MeasureSpec.getSize(widthMeasureSpec);
        int h = getHeightForWidth(w);
        setMeasuredDimension(w, h);
    }

    public void drawTimeLabels(Canvas canvas, Paint paint, int baseTime) {
        for (int i = 0; i < getVerticalLineNumber(); i++) {
            if (isMinuteLabelSlot(i)) {
                String time = formatTimeLabel(i, baseTime);
                Rect bounds = new Rect();
                paint.getTextBounds(time, 0, time.length(), bounds);
                int x = colWidth * i + remainder - bounds.width() / 2;
                int y = topMargin  + rowHeight * 21;
                canvas.drawText(time, x, y + 4 + bounds.height() * 1.50f, paint);
            }
        }
    }

    public void drawOverlay(Canvas canvas, Paint paint, ArrayList<ChartTimeSpan> positions, int baseMinute) {
    }

    /**
     * Markers sit 20 px above row 20. Without a bitmap, a 6 px wide, 12 px tall box is drawn. With
     * one, the bitmap is centred on the time point and raised by half its width.
     */
    public void drawMarkers(Canvas canvas, Paint paint, ArrayList<ChartTimeSpan> positions, int baseMinute) {
        if (positions == null) {
            return;
        }
        int halfWidth = 3;
        if (fetalMoveBitmap != null) {
            halfWidth = fetalMoveBitmap.getWidth() / 2;
        }
        for (int i = 0; i < positions.size(); i++) {
            ChartTimeSpan point = positions.get(i);
            float x = getXForPoint(point, baseMinute);
            float y = topMargin + rowHeight * 20 - 20;
            if (fetalMoveBitmap == null) {
                canvas.drawRect(x - halfWidth, y, x + halfWidth, y + 12, paint);
            } else {
                canvas.drawBitmap(fetalMoveBitmap, x - halfWidth, y - halfWidth, paint);
            }
        }
    }

    public void drawFooter(Canvas canvas, Paint paint, ArrayList<ChartTimeSpan> positions, int baseMinute) {
    }

    /**
     * The cursor fields carry over between calls. The i > 0 and last != 0 checks stop a call's
     * first point from joining the end of the previous list. Heart-rate segments are skipped
     * around zeros and where neighbours differ by more than 30, for example 140 to 175.
     * Contraction values are clamped to 0..100 and placed in the 10 rows under the heart-rate
     * grid, moved down by midFlag rows and the label height.
     */
    public void drawDataLine(Canvas canvas, Paint paint, List<Integer> dataList, boolean isFhr) {
        int y1;
        if (dataList == null) {
            return;
        }
        int last = 0;
        for (int i = 0; i < dataList.size() - 1; i++) {
            int value = dataList.get(i);
            prevX = currX;
            prevY = currY;
            currX = getXForIndex(i);
            if (isFhr) {
                y1 = getYForValue(value);
            } else {
                int clamped = value;
                if (clamped < 0) {
                    clamped = 0;
                }
                if (clamped > 100) {
                    clamped = 100;
                }
                y1 = (int) (rowHeight * (100 - clamped) / 10f + (rowHeight * (midFlag + 21) + topMargin + minutesTextHeight));
            }
            currY = y1;

            if (isFhr) {
                if (last != 0 && value != 0 && Math.abs(last - value) <= 30) {
                    canvas.drawLine(prevX, prevY, currX, currY, paint);
                }
            } else {
                if (i > 0 && last >= 0 && value >= 0) {
                    canvas.drawLine(prevX, prevY, currX, currY, paint);
                }
            }
            last = value;
        }
    }

    /**
     * Both the row count and the measured height depend on this flag, so the view is laid out
     * again and the ruler is given the same value.
     */
    public void setHaveToco(boolean haveToco) {
        this.haveToco = haveToco;
        if (rulerView != null) {
            rulerView.setHaveToco(haveToco);
        }
        requestLayout();
        invalidate();
    }

    public void setOneScreen(int oneScreen) {
        this.oneScreen = oneScreen;
    }

    /**
     * colWidth is only recomputed on the next layout, so positions catch up after requestLayout.
     */
    public void setOneScreenMinute(int oneScreenMinute) {
        verticalLineNumber = oneScreenMinute * minutesPerSection;
        requestLayout();
        invalidate();
        if (rulerView != null) {
            rulerView.setOneScreenMinute(oneScreenMinute);
        }
    }

    public void setFetalMoveBitmap(Bitmap fetalMoveBitmap) {
        this.fetalMoveBitmap = fetalMoveBitmap;
    }

    public void setFetalMoveBitmap(int fetalMoveId) {
        this.fetalMoveBitmap = BitmapFactory.decodeResource(getResources(), fetalMoveId);
    }

    public void setWakeUpBitmap(int wakeId) {
        this.wakeUpBitmap = BitmapFactory.decodeResource(getResources(), wakeId);
    }

    public void setFixViewWidth(int fixViewWidth) {
        this.fixViewWidth = fixViewWidth;

        if (rulerView != null) {
            rulerView.setFixViewWidth(fixViewWidth);
        }
        requestLayout();
        invalidate();
    }

    public void setMidFlag(int midFlag) {
        this.midFlag = midFlag;
        invalidate();
    }

    /**
     * Writes the static field, which affects all instances. The verticalLineNumber of existing
     * views stays as it was computed.
     */
    public void setone_minute_three(int one_minute_three) {
        FHRAndTocoBaseChartView.minutesPerSection = one_minute_three;
    }
}
