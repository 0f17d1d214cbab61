/*
 * Draws a bar chart on a Canvas. It draws a vertical axis, seven horizontal grid lines with
 * y-scale labels, x labels under the bars and one filled bar per progress value, coloured by that
 * bar's level. setData and setProgresses copy the caller's lists into the view and request layout
 * and redraw. onLayout then derives the plot origin and column spacing from the measured size and
 * the bar count, and onDraw reads those fields. The number of bars picks which y scale is printed
 * and which level threshold sets the bar colours.
 */
package com.vallabex.zdeerhealthy.monitor.spray.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.pmx.pfhealthly.R;

import java.util.ArrayList;
import java.util.List;

public class BarView extends View {
    public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public float lineWidth = dpToPx(0.5f);
    /**
     * Space kept free on every side of the plot; axis labels are drawn inside this margin.
     */
    public float padding = dpToPx(40); // 边距
    public float textSize = dpToPx(12);
    /**
     * Six rows give seven grid lines, so onDraw reads indices 0 to 6 of both label arrays, which
     * have exactly seven entries each.
     */
    public int gridCount = 6; // 表格数量
    /**
     * Listed top to bottom, so index 0 sits on the top grid line and "0" on the bottom one.
     */
    public String[] yLabelsDefault = {"12", "10", "8", "6", "4", "2", "0"};
    public String[] yLabelsAlternate = {"360", "300", "240", "180", "120", "60", "0"};
    /**
     * Index 0 colours the highlighted row-4 line and bars whose level equals the threshold, index
     * 1 bars above it, and index 2 bars below it.
     */
    public String[] barColors = {"#0095B6", "#FFA84B", "#F55757"};
    public Rect textBounds = new Rect();
    /**
     * Filled only in onLayout, so they hold zero until the first layout pass.
     */
    public float axisX, bottomY, axisEndX, topY, rowSpacing, columnSpacing;
    /**
     * Parallel lists indexed by bar; levels must have at least as many entries as progresses, or
     * onDraw fails on the missing index.
     */
    public List<Float> progresses = new ArrayList<>();
    public List<String> labels = new ArrayList<>();
    public List<Integer> levels = new ArrayList<>();


    public BarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(textSize); // 设置文字大小
    }

    /**
     * Uses the system display metrics, so it can run from field initializers before the view has
     * its own resources.
     */
    public static float dpToPx(float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().getDisplayMetrics());
    }

    public void setData(List<Float> progress, List<String> labels, List<Integer> levels) {
        this.progresses.clear();
        this.progresses.addAll(progress);
        this.labels.clear();
        this.labels.addAll(labels);
        this.levels.clear();
        this.levels.addAll(levels);
        // requestLayout is needed because onLayout recomputes columnSpacing from the new bar
        // count; invalidate alone would keep the old spacing.
        requestLayout();
        invalidate();
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        axisX = (int) padding; // 轴x坐标
        bottomY = getMeasuredHeight() - padding; // 底部y坐标
        axisEndX = (int) padding; // 顶部x坐标
        topY = (int) padding; // 顶部y坐标
        // The plot height is split into gridCount rows, e.g. height 700 with padding 50 gives 600
        // / 6 = 100 px per row.
        rowSpacing = (getMeasuredHeight() - padding * 2) / gridCount; // 行间隔
        // Each bar takes three column slots, one gap and two for its width, e.g. width 900,
        // padding 50 and 7 bars give 800 / 21 ≈ 38.1 px per slot.
        columnSpacing = (getMeasuredWidth() - padding * 2) / (progresses.size() * 3); // 列间隔
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setStrokeWidth(lineWidth);
        paint.setColor(getResources().getColor(R.color.colorA3CEFC));
        paint.setTextAlign(Paint.Align.LEFT);
        canvas.drawLine(axisX, bottomY, axisEndX, topY, paint); // 绘制y轴
        // 绘制每一列的横坐标 , 7 个 , 30个
        for (int i = 0; i < labels.size(); i++) {
            paint.setColor(Color.BLACK);
            paint.getTextBounds(labels.get(i), 0, labels.get(i).length(), textBounds);
            paint.setTextAlign(Paint.Align.CENTER);
            if (labels.size() == 30) {
                if (i % 7 == 0) {
                    // The x value padding + columnSpacing * (3i + 2) is the middle of bar i, which
                    // spans slots 3i+1 to 3i+3; with 30 labels only indices 0, 7, 14, 21 and 28
                    // are printed.
                    canvas.drawText(labels.get(i), padding + columnSpacing + i * 3 * columnSpacing + columnSpacing, bottomY + (textBounds.bottom - textBounds.top) * 1.2f + dpToPx(5), paint);
                }
            } else {
                canvas.drawText(labels.get(i), padding + columnSpacing + i * 3 * columnSpacing + columnSpacing, bottomY + (textBounds.bottom - textBounds.top) * 1.2f + dpToPx(5), paint);
            }
        }
        paint.setTextAlign(Paint.Align.LEFT);
        // 绘制 y 轴刻度和横向网格线
        for (int i = 0; i < gridCount + 1; i++) {
            // Row 4 is the line labelled "4" on the default scale and "120" on the 12-bar scale,
            // the same values the bar-colour thresholds compare against.
            if (i == 4) {
                paint.setStrokeWidth(dpToPx(2));
                paint.setColor(Color.parseColor(barColors[0]));
            } else {
                paint.setStrokeWidth(lineWidth);
                paint.setColor(getResources().getColor(R.color.colorA3CEFC));
            }
            canvas.drawLine(axisX, topY + rowSpacing * i, getWidth() - padding / 2, topY + rowSpacing * i, paint);
            // Twelve bars switch the axis to the 0–360 labels; every other count uses 0–12.
            if (progresses.size() == 12) {
                paint.getTextBounds(yLabelsAlternate[i], 0, yLabelsAlternate[i].length(), textBounds);
                paint.setColor(getResources().getColor(R.color.color000000));
                // The x value moves the text left of the axis by 1.2 times its right edge;
                // subtracting half of top+bottom centres the text vertically on its grid line.
                canvas.drawText(yLabelsAlternate[i], padding - (textBounds.left + textBounds.right) * 1.2f, topY + rowSpacing * i - (textBounds.bottom + textBounds.top) / 2, paint);
            } else {
                paint.getTextBounds(yLabelsDefault[i], 0, yLabelsDefault[i].length(), textBounds);
                paint.setColor(getResources().getColor(R.color.color000000));
                canvas.drawText(yLabelsDefault[i], padding - (textBounds.left + textBounds.right) * 1.2f , topY + rowSpacing * i - (textBounds.bottom + textBounds.top) / 2, paint);
            }
        }
        // 绘制 柱状图
        for (int i = 0; i < progresses.size(); i++) {
            // With 7 or 30 bars, levels are compared with 4; any other count compares them with
            // 120.
            if (progresses.size() == 7 || progresses.size() == 30) {
                if (levels.get(i) < 4) {
                    paint.setColor(Color.parseColor(barColors[2]));
                } else if (levels.get(i) == 4) {
                    paint.setColor(Color.parseColor(barColors[0]));
                } else {
                    paint.setColor(Color.parseColor(barColors[1]));
                }
            } else {
                if (levels.get(i) < 120) {
                    paint.setColor(Color.parseColor(barColors[2]));
                } else if (levels.get(i) == 120) {
                    paint.setColor(Color.parseColor(barColors[0]));
                } else {
                    paint.setColor(Color.parseColor(barColors[1]));
                }
            }
            paint.setStyle(Paint.Style.FILL);
            // The bar height is the progress times the plot height, so progress is a fraction of
            // the plot, e.g. 0.5 on a 600 px plot gives a 300 px bar rising from bottomY.
            canvas.drawRect(padding + columnSpacing + columnSpacing * (i * 3), bottomY - progresses.get(i) * (getHeight() - padding * 2),
                    padding + columnSpacing + columnSpacing * (i * 3) + columnSpacing * 2, bottomY, paint);
        }
    }

    /**
     * Replaces only the bar values; labels and levels keep their old contents, so levels must
     * still cover the new count.
     */
    public void setProgresses(List<Float> list) {
        this.progresses.clear();
        this.progresses.addAll(list);
        requestLayout();
        invalidate();
    }
}
