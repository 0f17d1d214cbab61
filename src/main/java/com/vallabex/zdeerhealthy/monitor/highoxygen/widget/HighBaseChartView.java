/*
 * Lays out the grid that the chart views draw on and converts values and time offsets into pixel
 * positions. onMeasure sets the height to heightRatio times the width. onLayout and getPerX
 * compute column width and leftover pixels from fixViewWidth, or from the screen width when no
 * fixed width is set. onLayout also computes row height from the view height less the margins. The
 * setters for fixed width, touch flag and minutes per screen pass the same value to
 * linkedChartView and then request a new layout, so linked charts keep the same column grid.
 */
package com.vallabex.zdeerhealthy.monitor.highoxygen.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;

import app.ui.AttrIds;

public class HighBaseChartView extends View {

    public boolean touchEnabled = true;
    public HighBaseChartView linkedChartView; // 联动的另一个图表

    /**
     * Used only by scaleHeight during measuring: a 1080 px wide view is measured 356 px tall (1080
     * × 0.33, truncated).
     */
    public float heightRatio = 0.33f; // 显示比例
    public int verticalLineNumber = 12; // 总共多少列

    public int topMargin = 15; // 上边距
    public int bottomMargin = 15; // 下边距
    public int midFlag = 0;
    public int horizontalLineCount = 15 + midFlag; // 水平线数目

    public int rowHeight = 0;
    public int columnWidth = 0;
    public int remainderWidth = 0;
    public int fixViewWidth = 0; // 固定宽度, 图表流由滚动条控制时

    public HighBaseChartView(Context context) {
        super(context);
        init();
    }

    public HighBaseChartView(Context paramContext, AttributeSet paramAttributeSet) {
        this(paramContext, paramAttributeSet, 0);
    }

    public HighBaseChartView(Context paramContext, AttributeSet paramAttributeSet, int paramInt) {
        super(paramContext, paramAttributeSet, paramInt);
        init();
        // Attribute index 0 gives minutes per screen and each minute gets three columns, so the
        // default of 4 yields 12 columns.
        TypedArray typedArray = paramContext.obtainStyledAttributes(paramAttributeSet, AttrIds.chipAttrs, paramInt, 0);
        typedArray.getFloat(1, 0.76f);
        int i = typedArray.getInteger(0, 4);
        verticalLineNumber = 3 * i;

        typedArray.recycle();
    }

    /**
     * Twice the height of a sample label plus an 8 px gap, using whatever text size getTextPaint
     * supplies.
     */
    private int getMinutesTextHeight() {
        Paint paint = getTextPaint();
        Rect rect = new Rect();
        String str = "1mins";
        paint.getTextBounds(str, 0, str.length(), rect);
        int height = rect.height();
        return (height) * 2 + 8;
    }

    /**
     * 把值 转换 为 对应的Y 倍数
     */
    public int valueToY(int value) {
        // Values are in tenths and the top grid line stands for 180, so each step of 10 drops one
        // row. With rowHeight 20 and topMargin 15, a value of 150 gives (18 − 15) × 20 + 15 = 75.
        // The float multiply keeps values like 155 from being cut to whole rows.
        return (int) ((18.0f - value * 1.f / 10) * rowHeight + topMargin);
    }

    public int scaleHeight(int realHeight) {
        return (int) (realHeight * heightRatio);
    }

    /**
     * getPerX runs first in this expression, so any columnWidth and remainderWidth it fills in
     * lazily are already set when they are read below.
     */
    public float columnToX(int width) {
        // 边界间隔+ 左侧留1个间隔+column数*每个间隔
        return getPerX() * (width + 1) + remainderWidth + columnWidth;
    }

    public void init() { }

    public int getBaseViewWidth() {
        return getWidth();
    }

    public DisplayMetrics getDisplayMetrics() {
        return getResources().getDisplayMetrics();
    }

    public int getHorzontalCount() {
        return 15;
    }

    public int getLeftSpaceNumber() {
        return 1;
    }

    public int getMeasureWidht() {
        // 如果有固定宽度,直接使用,否则使用屏幕分辨率
        return (fixViewWidth <= 0) ? getDisplayMetrics().widthPixels : fixViewWidth;
    }

    /**
     * Pixels per unit along X, where three columns span 60 units. The grid is computed here if no
     * layout has happened yet. For example, 1080 px and 12 columns give 0 leftover and 90 px
     * columns, so 270 / 60 = 4.5 px per unit.
     */
    public float getPerX() {
        if (columnWidth == 0) {
            int width = getMeasureWidht();
            remainderWidth = width % verticalLineNumber;
            columnWidth = (width - remainderWidth) / verticalLineNumber;
        }
        return (3 * columnWidth) / 60.f;
    }

    public Paint getTextPaint() {
        Paint paint = new Paint();
        return paint;
    }

    public int getVerticalLineNumber() {
        return verticalLineNumber;
    }

    public int getViewWidth() {
        return getMeasureWidht();
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // Uses fixViewWidth when set, else the screen width, as getPerX does.
        int screenWidth = getMeasureWidht();
        // Recomputed on every layout, overriding any lazy values from getPerX. With height 356,
        // rowHeight is (356 − 15 − 15) / 15 = 21.
        remainderWidth = screenWidth % verticalLineNumber;
        rowHeight = (getHeight() - topMargin - bottomMargin) / getHorzontalCount();
        Log.e("drawLine", "" + getHeight() + "drawLine" + screenWidth);
        columnWidth = (screenWidth - remainderWidth) / verticalLineNumber;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's height spec is ignored and the height always follows the width.
        int width = View.MeasureSpec.getSize(widthMeasureSpec);
        int height = this.scaleHeight(width);
        setMeasuredDimension(width, height);
    }

    public void setFetalMoveBitmap(Bitmap bitmap) {
    }

    public void setFetalMoveBitmap(int arg) {
        BitmapFactory.decodeResource(getResources(), arg);
    }

    /**
     * The new width also reaches linkedChartView, which passes it on to its own link.
     * requestLayout makes onLayout recompute the columns for the new width.
     */
    public void setFixViewWidth(int fixViewWidth) {
        this.fixViewWidth = fixViewWidth;
        if (this.linkedChartView != null) {
            this.linkedChartView.setFixViewWidth(fixViewWidth);
        }
        requestLayout();
        invalidate();
    }

    public void setHaveToco(boolean haveToco) {
        touchEnabled = haveToco;
        if (this.linkedChartView != null) {
            this.linkedChartView.setHaveToco(haveToco);
        }
        requestLayout();
        invalidate();
    }

    public void setMidFlag(int midFlag) {
        this.midFlag = midFlag;
        invalidate();
    }

    /**
     * For example, time 5 gives 15 columns. columnWidth keeps its old value until the requested
     * layout recomputes it.
     */
    public void setOneScreenMinute(int time) {

        verticalLineNumber = 3 * time;
        requestLayout();
        invalidate();
        if (this.linkedChartView != null) {
            this.linkedChartView.setOneScreenMinute(time);
        }
    }

    public void setWakeUpBitmap(int resID) {
        BitmapFactory.decodeResource(getResources(), resID);
    }
}
