/*
 * Draws only the column of y-axis labels at a fixed size, measured and placed as in the scrolling
 * chart. onLayout derives the label margin, the baseline and an interval of one 68th of the
 * remaining width. onDraw uses the margin and the baseline to right-align each label on its row.
 */
package com.vallabex.zdeerhealthy.oxygen.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import app.text.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class FillChartLineView extends View{

    public Paint textPaint,strokePaint;

    public Rect maxTextRect;

    public int yAxisWidth, bottomY,viewWidth,viewHeight;

    public int gridColor = Color.parseColor("#6B6B6B");

    public int strokeWidth = 1;

    public int labelColor = Color.parseColor("#6B6B6B");

    /**
     * Rounded text size of ten times scaledDensity, e.g. scaledDensity 2 gives 20.5, so 20 px.
     */
    public int textSize = (int) (1 * 0.5f + getContext().getResources().getDisplayMetrics().scaledDensity * 10);

    /**
     * The dp(350) default holds only until the first changed layout replaces it.
     */
    public double interval=dp(350);

    public List<String> xValues = new ArrayList<>();

    public List<Integer> yValues = new ArrayList<>();

    public List<Integer> values = new ArrayList<>();

    public int selectIndex = 1;

    public float scrollSpeed =60f;

    public FillChartLineView(Context context) {
        this(context, null);
        initPaints();
    }

    public FillChartLineView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        new ArrayList<>();

        init();
        initPaints();
        initPaints();
    }

    public final void init() {
    }

    public void setSelectIndex(int position) {
        selectIndex = position;
        invalidate();
    }

    public int getSelectIndex(){
        return selectIndex;
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (changed) {
            viewWidth = getWidth();
            viewHeight = getHeight();
            // The width of "000" is the minimum margin, even with no y labels.
            Rect measureRect = getTextRect("000", textPaint);
            float longestYText = measureRect.width();

            int size = yValues.size();
            for (int i = 0; i < size; i++) {
                StringBuilder builder = new StringBuilder();
                String yText = StringUtils.formatValue(yValues, i, builder, "");
                float width = getTextRect(yText, textPaint).width();
                if (width > longestYText) {
                    longestYText = width;
                }
            }

            int pad = dp(2);
            int regularTxtPad = dp(3);
            // Widest y label plus dp(2) on each side plus the stroke width.
            float yTextWidth = longestYText + pad + pad + strokeWidth;
            yAxisWidth = (int) yTextWidth;
            // Integer division happens before the cast, so the fraction is lost, e.g. width 1080
            // and margin 80 give 1000 / 68 = 14, not 14.7.
            interval=(double) (((viewWidth- yAxisWidth)/68));

            maxTextRect = getTextRect("000", textPaint);
            float longestXText = maxTextRect.height();
            for (int i = 0, xSize = xValues.size(); i < xSize; i++) {
                StringBuilder builder = new StringBuilder();
                String xT = StringUtils.formatWithUnit(builder, xValues.get(i), "");
                Rect rect = getTextRect(xT, textPaint);
                if (rect.height() > longestXText)
                    longestXText = rect.height();
                if (rect.width() > maxTextRect.width()) {
                    maxTextRect = rect;
                }
            }
            // Baseline sits above the tallest x label and its paddings, as in the scrolling chart.
            bottomY = (int) (viewHeight - pad - longestXText - regularTxtPad - strokeWidth);
        }
        super.onLayout(changed, left, top, right, bottom);

    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        getRight();
        dp(4);
        // Rows span the lower 90 percent of bottomY, e.g. bottomY 500 and 6 labels give 90 px
        // steps.
        int yValueSpace = (int) (0.9f * bottomY / (yValues.size() - 1));
        int size = yValues.size();
        for (int i = 0; i < size; i++) {
            textPaint.setColor(labelColor);
            StringBuilder builder = new StringBuilder();
            String yText = StringUtils.formatValue(yValues, i, builder, "");
            Rect textRect = getTextRect(yText, textPaint);
            int length = yText.length();
            // Right-aligns each label against the margin and centers it vertically on its row.
            float x = yAxisWidth - strokeWidth - dp(2) - textRect.width();
            float y1 = bottomY - i * yValueSpace + textRect.height() / 2;
            canvas.drawText(yText, 0, length, x, y1, textPaint);
        }
    }

    public final int dp(int value) {
        return (int) ((value >= 0 ? 1 : -1) * 0.5f + value * getContext().getResources().getDisplayMetrics().density);
    }

    public final Rect getTextRect(String text, Paint paint) {
        Rect rect = new Rect();
        paint.getTextBounds(text, 0, text.length(), rect);
        return rect;
    }

    /**
     * textPaint is derived from strokePaint, then given the label size and color, so strokePaint
     * must exist first.
     */
    public final void initPaints() {
        strokePaint = new Paint();
        strokePaint.setAntiAlias(true);
        strokePaint.setStrokeWidth(strokeWidth);
        strokePaint.setStrokeCap(Paint.Cap.ROUND);

        textPaint = StringUtils.setColorAndNewPaint(strokePaint, gridColor);
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(textSize);
        textPaint.setStrokeCap(Paint.Cap.ROUND);
        textPaint.setColor(labelColor);

        Paint barPaint = new Paint();
        Paint valuePaint = new Paint();

    }


    public double getInterval() {
        return interval;
    }

    public List<Integer> getValue() {
        return values;
    }

    public List<String> getxValue() {
        return xValues;
    }


    public List<Integer> getyValue() {
        return yValues;
    }

    public void setxValue(List<String> xverticalLine) {
        this.xValues = xverticalLine;
    }

    public void setyValue(List<Integer> mvalueStandard) {
        this.yValues = mvalueStandard;
        invalidate();
    }

    /**
     * Kept apart from yValues; setMvalueStandard swaps in a fresh copy of the caller's list.
     */
    public List<Integer> mvalueStandard = new ArrayList<>();

    public void setMvalueStandard(List<Integer> mvalueStandard) {
        this.mvalueStandard.clear();
        // Stores a copy after clearing, so the list the caller passed earlier keeps its contents.
        this.mvalueStandard = new ArrayList<>(mvalueStandard);
        invalidate();

    }



    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int w=dp(270);
        int h=dp(30);
        int width = MeasureSpec.makeMeasureSpec(h,widthMode);
        int height = MeasureSpec.makeMeasureSpec(w,heightMode);
        //重新设置测量好的高度
        setMeasuredDimension(width, height);
    }


}
