/*
 * Draws the chart grid for the fetal heart rate (FHR) band and, when haveToco is set, a second
 * grid for the contraction (toco) band below it. init() creates the thin-line and normal-area
 * paints. The three-argument constructor then overrides their colors from styled attributes.
 * onDraw lets the ruler superclass draw first. It then adds a shaded normal band, the vertical
 * column lines and the horizontal row lines, choosing crudeLinePaint or thinLinePaint for each
 * line. Subclasses change which columns are emphasised by overriding isHighlightedLine, and how
 * many columns exist by overriding getVerticalLineNumber.
 */
package com.alderel.fhrchart.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;

import com.pmx.pfhealthly.R;

import util.AttrIds;

/**
 *描述：胎心和宫缩波形
 */
public class FHRAndTocoChartView extends FHRAndTocoRulerChartView{

    public static final int DEFAULT_THIN_LINE_COLOR = Color.parseColor("#FE6BA7");
    /**
     * Paint.setColor also sets alpha, so this value's alpha only survives on the
     * setNormalAreaColor path. The constructor forces the alpha back to 30 after applying it.
     */
    public static final int DEFAULT_AREA_COLOR = Color.parseColor("#7aFE6BA7");


    public Paint thinLinePaint;

    /**
     * 正常区域颜色
     */
    public Paint normalAreaPaint;

    public FHRAndTocoChartView(Context context) {
        super(context);
    }

    public FHRAndTocoChartView(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.adChartViewStyle);
    }

    public FHRAndTocoChartView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Index 0 of ATTRS_SECONDARY is read as the normal-area color and index 1 as the thin-line
        // color. The paints set below must already exist, so this relies on init() having run
        // during super(...).
        final TypedArray a = context.obtainStyledAttributes(attrs, AttrIds.ATTRS_SECONDARY, defStyle, 0);
        int normalAreaColor = a.getColor(0,
                DEFAULT_AREA_COLOR);

        int thinLineColor = a.getColor(1,
                DEFAULT_THIN_LINE_COLOR);

        thinLinePaint.setColor(thinLineColor);

        normalAreaPaint.setColor(normalAreaColor);
        //设置透明度
        normalAreaPaint.setAlpha(30);

        a.recycle();
    }

    @Override
    public void init() {
        super.init();

        thinLinePaint = new Paint();
        // The copy is taken before the stroke width is set, so the area paint keeps the default
        // width. It is only used as a rectangle fill.
        normalAreaPaint = new Paint(thinLinePaint);

        thinLinePaint.setStrokeWidth(1);

        thinLinePaint.setColor(DEFAULT_THIN_LINE_COLOR);
        normalAreaPaint.setColor(DEFAULT_AREA_COLOR);
    }

    public boolean isHighlightedLine(int col) {
        // Columns 1, 4, 7, … (every third column, starting at 1) get the crude line paint.
        return (col%3 == 1);
    }

    public void setNormalAreaColor(int color) {
        // setColor resets alpha to the color's own alpha, so the constructor's alpha of 30 is lost
        // unless the caller's color carries it.
        this.normalAreaPaint.setColor(color);
        this.invalidate();
    }

    public void setThinLineColor(int color) {
        this.thinLinePaint.setColor(color);
        this.invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        //绘制高亮背景
        canvas.drawRect(new Rect(0, topMargin + rowHeight * 8, getViewWidth(), topMargin + rowHeight * 13), normalAreaPaint);

        Paint paint;
        int xTemp;
        int startYTemp;
        int stopYTemp;
        for (int col=0; col<getVerticalLineNumber(); col++) {
            //fhr波形中的竖线
            paint = isHighlightedLine(col) ? crudeLinePaint : thinLinePaint;
            xTemp = remainder + colWidth*col;
            startYTemp = topMargin;
            stopYTemp = topMargin + rowHeight * 21;
            canvas.drawLine(xTemp, startYTemp, xTemp, stopYTemp, paint);

            //toco波形中的竖线
            if (!haveToco) {
                continue;
            }
            // stopYTemp still holds the FHR bottom (row 21). The toco lines start midFlag rows
            // lower plus the minute-label height, and span 10 rows.
            startYTemp = stopYTemp + rowHeight * midFlag + minutesTextHeight;
            stopYTemp = startYTemp + rowHeight * 10;
            canvas.drawLine(xTemp, startYTemp, xTemp, stopYTemp, isHighlightedLine(col) ? crudeLinePaint : thinLinePaint);
        }



        // With toco the loop runs through the toco rows up to tocoHorizontalCount; otherwise it
        // stops at the FHR bottom row 21.
        int stopRow = haveToco ? (tocoHorizontalCount) : 21;

        for (int row=0; row<=stopRow; row++) {

            //fhr部分的横线
            startYTemp = topMargin+rowHeight*row;
            stopYTemp = topMargin+rowHeight*row;
            xTemp = getViewWidth();

            // Row 21 is excluded from the row < 21 branch below, so the FHR bottom line is drawn
            // here. Because 21 % 3 is 0, it always uses crudeLinePaint.
            if (21 == row) {
                canvas.drawLine(0, startYTemp, xTemp, stopYTemp,
                        row % 3 == 0 ? crudeLinePaint : thinLinePaint);//每3行一条粗线,其余细线
            }
            //toco部分的横线，toco部分需要下移
            if (row >= midFlag + 21 && haveToco) {
                // Toco rows shift down by minutesTextHeight to leave room for the time labels.
                // Parity is counted from the toco top, so with midFlag 1, rows 22 and 24 are crude
                // and row 23 is thin. Rows between 21 and 21 + midFlag draw nothing.
                startYTemp += minutesTextHeight;
                stopYTemp += minutesTextHeight;
                paint = (((row - 21 - midFlag) % 2) == 0) ? crudeLinePaint : thinLinePaint;
                canvas.drawLine(0, startYTemp, xTemp, stopYTemp, paint);//每2行一条粗线,其余细线
            } else if (row < 21) {
                paint = (row%3 == 0) ? crudeLinePaint : thinLinePaint;
                canvas.drawLine(0, startYTemp, xTemp, stopYTemp, paint);//每3行一条粗线,其余细线
            }
        }
    }




}
