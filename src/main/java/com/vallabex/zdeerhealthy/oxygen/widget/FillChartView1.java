/*
 * A horizontally wide Android chart view that draws evenly spaced horizontal grid lines, a bottom
 * axis with labelled ticks, a grey reference polyline and a red data polyline. Styled attributes
 * read in the constructor set colours, sizes and counts, and the paints are built from them.
 * onMeasure requests seven times the offered width and a 270 dp height. onLayout derives interval,
 * xStep and baselineY, which onDraw then uses for every line and label. setyValue, setValue and
 * setMvalueStandard invalidate the view; setxValue does not.
 */
package com.vallabex.zdeerhealthy.oxygen.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import app.text.StringUtils;
import app.ui.AttrIds;

import java.util.ArrayList;
import java.util.List;

public class FillChartView1 extends View {


    public int textColor = 0xffe2e2e2;
    public int strokeWidth = 1;
    public int tickColor = 0xffe5e5e5;
    // sp 转 px
    public int textSize = (int) (0.5F + getContext().getResources().getDisplayMetrics().scaledDensity * 5);
    public int backgroundColor = 0;
    /**
     * Starts at 350 dp in pixels, but onLayout replaces it with viewWidth / 70 whenever the layout
     * changes.
     */
    public double interval = dpToPx(350);
    public int defaultColor = Color.WHITE;
    public boolean enabled = false;

    public List<String> xValue = new ArrayList<>();
    /**
     * Holds one horizontal grid line per entry. Its last entry is also passed to both curve paths
     * as their scale value.
     */
    public List<Integer> yValue = new ArrayList<>();
    /**
     * Points of the red curve, spaced xStep apart horizontally.
     */
    public List<Integer> value = new ArrayList<>();

    public double getInterval() {
        return interval;
    }

    public int viewHeight;
    public int viewWidth;
    /**
     * Horizontal distance between consecutive points of the red value curve, set in onLayout.
     */
    public double xStep;

    public int selectIndex = 1;

    public int getViewScreenWidth() {
        return viewScreenWidth;
    }

    /**
     * Width offered by the parent in onMeasure, before it is multiplied by seven.
     */
    public int viewScreenWidth;
    /**
     * Y of the bottom axis line, set in onLayout. Grid lines, ticks, labels and curves are all
     * placed relative to it.
     */
    public int baselineY;

    /**
     * x 轴上的刻度数量。
     */
    public float divisionCount = 60f;

    public void setSelectIndex(int selectIndex) {
        this.selectIndex = selectIndex;
        invalidate();
    }


    public int getSelectIndex() {
        return selectIndex;
    }


    public Rect maxLabelRect;
    public Paint textPaint;
    public Paint linePaint;
    public Paint axisPaint;


    public FillChartView1(Context context) {
        this(context, null);
        initPaints();

    }


    public FillChartView1(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        //读取自定义配置属性
        TypedArray a = context.obtainStyledAttributes(attrs, AttrIds.viewAttrs, 0, 0);
        //属性数量
        int n = a.getIndexCount();
        // TypedArray.getIndex returns a position within AttrIds.viewAttrs, so the numbers compared
        // below are array positions, not resource ids.
        for (int i = 0; i < n; i++) {
            int attr = a.getIndex(i);
            if (attr == 6) {
                textColor = a.getColor(attr, textColor);
            } else if (attr == 7) {
                // getDimension returns pixels. The fallback uses COMPLEX_UNIT_PX, so it is just
                // the current strokeWidth unchanged. The result is truncated to int.
                strokeWidth = (int) a.getDimension(attr, TypedValue
                        .applyDimension(TypedValue.COMPLEX_UNIT_PX, strokeWidth, getResources().getDisplayMetrics()));
            } else if (attr == 8) {
                tickColor = a.getColor(attr, tickColor);
            } else if (attr == 9) {
                textSize = (int) a.getDimension(attr, TypedValue
                        .applyDimension(TypedValue.COMPLEX_UNIT_PX, textSize, getResources().getDisplayMetrics()));
            } else if (attr == 5) {
                backgroundColor = a.getColor(attr, backgroundColor);
            } else if (attr == 3) {
                interval = a.getDimension(attr, TypedValue
                        .applyDimension(TypedValue.COMPLEX_UNIT_PX, dpToPx(350), getResources().getDisplayMetrics()));
            } else if (attr == 1) {
                defaultColor = a.getColor(attr, defaultColor);
            } else if (attr == 4) {
                enabled = a.getBoolean(attr, enabled);
            } else if (attr == 2) {
                // Sets how many xStep divisions span the drawable width in onLayout.
                divisionCount = a.getFloat(attr, divisionCount);
            }
        }
        // The array must not be read after recycle, so every attribute is read in the loop above.
        a.recycle();



        // Runs after the attribute loop so the paints pick up strokeWidth, textColor, tickColor
        // and textSize from XML.
        initPaints();
        initPaints();
    }

    public final int dpToPx(int dp) {
        float density = getContext().getResources().getDisplayMetrics().density;
        // Rounds half away from zero and then truncates. With density 2.625, 350 dp gives 918.75 +
        // 0.5 = 919.25, so 919 px; -2 dp gives -5.25 - 0.5 = -5.75, so -5.
        return (int) (dp * density + 0.5f * (dp >= 0 ? 1 : -1));
    }

    /**
     * 测量文字的边界
     */
    public final Rect measureTextBounds(String text, Paint paint) {
        Rect rect = new Rect();
        // Gives the tight bounds of the glyphs relative to the text origin, so width and height
        // can differ from advance and line height.
        paint.getTextBounds(text, 0, text.length(), rect);
        return rect;
    }


    /**
     * 初始化画笔。
     */
    public final void initPaints() {
        axisPaint = new Paint();
        axisPaint.setAntiAlias(true);
        axisPaint.setStrokeWidth(strokeWidth);
        axisPaint.setStrokeCap(Paint.Cap.ROUND);
        //设置文本绘制画笔
        textPaint = StringUtils.setColorAndNewPaint(axisPaint, textColor);
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(textSize);
        textPaint.setStrokeCap(Paint.Cap.ROUND);
        linePaint = StringUtils.setColorAndNewPaint(textPaint, tickColor);
    }

    public List<Integer> getyValue() {
        return yValue;
    }

    /**
     * Requests a redraw only, not a layout, so values computed in onLayout are not refreshed.
     */
    public void setyValue(List<Integer> yValue) {
        this.yValue = yValue;
        invalidate();
    }

    public List<String> getxValue() {
        return xValue;
    }

    /**
     * Takes effect on the next draw only; label heights from onLayout are not recomputed.
     */
    public void setxValue(List<String> xValue) {
        this.xValue = xValue;
    }

    public List<Integer> getValue() {
        return value;
    }

    public void setValue(List<Integer> value) {
        this.value = value;
        invalidate();
    }
    public void setLineColor(int color) {
        linePaint.setColor(color);
    }

    public List<Integer> standardValue = new ArrayList<>();

    /**
     * A null argument throws NullPointerException from the ArrayList copy.
     */
    public void setMvalueStandard(List<Integer> standardValue) {
        this.standardValue.clear();
        // Stores a copy after clearing, so the list the caller passed earlier keeps its contents.
        this.standardValue = new ArrayList<>(standardValue);
        invalidate();
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Everything below runs only when the bounds changed, so data set later does not move
        // baselineY.
        if (changed) {
            viewWidth = getWidth(); // 当前View的宽度，单位px
            viewHeight = getHeight();

            int yMaxTextWidth = (int) measureTextBounds("000", textPaint).width();
            for (int i = 0; i < yValue.size(); i++) {
                Rect r = measureTextBounds(StringUtils.formatValue(yValue, i, new StringBuilder(), ""), textPaint);
                if (r.width() > yMaxTextWidth) {
                    yMaxTextWidth = r.width();
                }
            }

            // 留两个 dp 的间距
            int verticalPadding = dpToPx(2);
            int rightPadding = dpToPx(3);

            //设置宽度
            interval = viewWidth / 70;
            xStep = (viewWidth - 3 * interval) / divisionCount;



            // Label height starts from the bounds of "000", so short labels still reserve at least
            // that much height.
            int xMaxTextHeight = (int) measureTextBounds("000", textPaint).height();
            maxLabelRect = measureTextBounds("000", textPaint);
            for (int i = 0; i < xValue.size(); i++) {
                String s = StringUtils.formatWithUnit(new StringBuilder(), xValue.get(i), "");
                Rect r = measureTextBounds(s, textPaint);
                if (r.height() > xMaxTextHeight) {
                    xMaxTextHeight = r.height();
                }
                if (r.width() > maxLabelRect.width()) {
                    maxLabelRect = r;
                }
            }
            // Reserves room under the axis for the tallest label. At density 3, with height 810, a
            // label 20 px tall and stroke 1, this gives 810 - 6 - 20 - 9 - 1 = 774.
            baselineY = (int) (viewHeight - verticalPadding - xMaxTextHeight - rightPadding - strokeWidth);
        }
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        viewScreenWidth = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);

        int viewScreenHeight = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        // 宽度取测量宽度的 7 倍
        setMeasuredDimension(MeasureSpec.makeMeasureSpec((int) (viewScreenWidth * 7), widthMode),
                MeasureSpec.makeMeasureSpec(dpToPx(270), heightMode));




    }

    /**
     * Draws in order: grid, ticks and labels, grey reference curve, red curve. Later items paint
     * over earlier ones.
     */
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int startX = 0;

        int ww = getRight();

        int tickSize = dpToPx(4);
        startX = 0;
        // Spreads the grid over 90% of baselineY. For example, 774 with 4 entries gives 696.6 / 3,
        // which is 232. With one entry the float division gives Infinity, but only i = 0 is drawn.
        int stepY = (int) ((0.9f * baselineY) / (yValue.size() - 1));
        for (int i = 0; i < yValue.size(); i++) {
            canvas.drawLine(startX, strokeWidth / 2 + baselineY - stepY *
                    i, startX + ww, strokeWidth / 2 + baselineY - stepY * i, axisPaint);
        }




        //绘制最底下的那一条分割线
        canvas.drawLine(startX, strokeWidth / 2 + baselineY, viewWidth, strokeWidth / 2 + baselineY, axisPaint);


        float locX = 0;

        axisPaint.setStyle(Paint.Style.STROKE);


        for (int i = 0; i < xValue.size(); i++) {

            // Ticks sit ten intervals apart: with interval 108, labels fall at x = 0, 1080, 2160
            // and so on.
            locX = (float) (startX + interval * 10 * i);

            if (locX >= startX) {
                // Labels use tickColor, and this colour stays on textPaint for later draws.
                textPaint.setColor(tickColor);
                canvas.drawLine(locX, baselineY, locX, baselineY - tickSize, axisPaint);
                String str = xValue.get(i);
                Rect rect = measureTextBounds(str, textPaint);

                int xLabelLen = xValue.get(i).length();
                // Centres the label on its tick. Its baseline is one label height below a point
                // set 2 dp under the axis stroke.
                float ox = locX - rect.width() / 2;
                int oy = baselineY + strokeWidth + dpToPx(2);
                canvas.drawText(xValue.get(i), 0, xLabelLen, ox, oy + rect.height(), textPaint);
            }


        }


        // The grey curve is drawn only when there are x labels and at least one reference value.
        if (xValue.size() > 0 && standardValue != null && standardValue.size() != 0) {
            // Reset discards the settings from initPaints, so each curve sets every attribute it
            // needs.
            linePaint.reset();
            linePaint.setStrokeWidth(6);
            linePaint.setAntiAlias(true);
            linePaint.setColor(Color.parseColor("#e2e2e2"));
            linePaint.setStyle(Paint.Style.STROKE);
            linePaint.setStrokeJoin(Paint.Join.ROUND);
            Path path = new Path();
            // The first point sits at startX. The value is pre-scaled by 0.9 * baselineY and
            // passed with the last yValue entry as an int.
            StringUtils.moveToValue(baselineY * 0.9f * standardValue.get(0), (int) StringUtils.getFromEnd(yValue, 1), baselineY, path, startX);
            // lineToValue 返回下一个点的下标
            for (int i = 1; i < standardValue.size(); ) {
                // Reference points step by interval, not xStep. With interval 108 they lie 108 px
                // apart, while red points lie 120.6 px apart.
                float x = (float) (startX + interval * i);
                float y = baselineY;
                i = StringUtils.lineToValue(y * 0.9f * standardValue.get(i), (int) StringUtils.getFromEnd(yValue, 1), y, path, x, i, 1);
            }
            canvas.drawPath(path, linePaint);

        }


        // Drawn after the grey curve so the red data line lies on top where they cross.
        if (xValue.size() > 0 && value != null && value.size() != 0) {
            linePaint.reset();
            linePaint.setStrokeWidth(4);
            linePaint.setAntiAlias(true);
            linePaint.setColor(Color.parseColor("#F00404"));
            linePaint.setStyle(Paint.Style.STROKE);
            linePaint.setStrokeJoin(Paint.Join.ROUND);
            Path path = new Path();
            StringUtils.moveToValue(baselineY * 0.9f * value.get(0), (int) StringUtils.getFromEnd(yValue, 1), baselineY, path, startX);
            for (int i = 1; i < value.size(); ) {
                // With divisionCount 60, point 60 lands at the right end of the span, which is the
                // width minus three intervals.
                float x = (float) (startX + xStep * i);
                float y = baselineY;
                i = StringUtils.lineToValue(y * 0.9f * value.get(i), (int) StringUtils.getFromEnd(yValue, 1), y, path, x, i, 1);
            }
            canvas.drawPath(path, linePaint);

        }


    }
}
