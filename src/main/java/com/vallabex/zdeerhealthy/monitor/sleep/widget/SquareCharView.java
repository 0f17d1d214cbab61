/*
 * setStageData replaces the data and triggers a redraw. onDraw lays out the chart from the
 * measured size of the first stage name: label column on the left, a two-text-height strip at the
 * bottom for time labels, three equal rows above it. It then draws the column grid, the first and
 * last time labels, and finally one equal-width block per sample.
 */
package com.vallabex.zdeerhealthy.monitor.sleep.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 睡眠分期方块图: one block per stage sample, in the row of its stage (0 清醒 top, 1 浅睡, 2 深睡
 * bottom). The width is split by columns - 1 hour intervals with a grid line at each; the samples
 * cover fillRatio of that width, the first time label at its start and the last at its end.
 */
public class SquareCharView extends View {
    /**
     * The array order is the row order and also indexes stageColors, so a stage value is both its
     * row and its colour slot.
     */
    public static final String[] STAGE_NAMES = {"清醒", "浅睡", "深睡"};
    public int[] stageColors = {Color.parseColor("#FFC032"), Color.parseColor("#8FD0EE"), Color.parseColor("#0095B6")};

    public List<Integer> stages = new ArrayList<>();
    public List<String> timeLabels = new ArrayList<>();
    public int columns = 2;
    public float fillRatio = 1;

    public Paint textPaint, gridPaint, blockPaint;

    public SquareCharView(Context context) {
        this(context, null);
    }

    public SquareCharView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(0xff999999);
        textPaint.setTextSize(getResources().getDisplayMetrics().scaledDensity * 10);
        gridPaint = new Paint();
        gridPaint.setColor(0xffe5e5e5);
        blockPaint = new Paint();
        blockPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * The lists are stored by reference, not copied, so later changes to the caller's lists show
     * at the next draw; neither list may be null, because onDraw calls isEmpty on both.
     */
    public void setStageData(List<Integer> stages, List<String> timeLabels, int columns, float fillRatio) {
        this.stages = stages;
        this.timeLabels = timeLabels;
        this.columns = columns;
        this.fillRatio = fillRatio;
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Rect bounds = new Rect();
        textPaint.getTextBounds(STAGE_NAMES[0], 0, STAGE_NAMES[0].length(), bounds);
        // Left margin is the label width plus one text height as a gap; the bottom strip keeps two
        // text heights free for the time labels.
        float left = bounds.width() + bounds.height();
        float bottom = getHeight() - bounds.height() * 2;
        float rowHeight = bottom / STAGE_NAMES.length;
        float width = getWidth() - left;

        for (int row = 0; row < STAGE_NAMES.length; row++) {
            // The baseline is the row middle plus half the text height; for example, with
            // rowHeight 60 and text height 20 the row 1 baseline is 60 + 40 = 100.
            canvas.drawText(STAGE_NAMES[row], 0, rowHeight * row + (rowHeight + bounds.height()) / 2, textPaint);
            canvas.drawLine(left, rowHeight * (row + 1), getWidth(), rowHeight * (row + 1), gridPaint);
        }
        // e.g. 4 columns: grid lines at 0, 1/3, 2/3 and all of the width.
        for (int i = 0; i < columns; i++) {
            float x = left + width * i / Math.max(1, columns - 1);
            canvas.drawLine(x, 0, x, bottom, gridPaint);
        }

        float span = width * fillRatio;
        if (!timeLabels.isEmpty()) {
            float y = getHeight() - bounds.height() / 2f;
            canvas.drawText(timeLabels.get(0), left, y, textPaint);
            String last = timeLabels.get(timeLabels.size() - 1);
            canvas.drawText(last, left + span - textPaint.measureText(last), y, textPaint);
        }
        if (stages.isEmpty()) {
            return;
        }
        // Example: span 300 with 60 samples gives 5 px per block, so sample 10 at stage 2 fills x
        // from left+50 to left+55 in the bottom row.
        float step = span / stages.size();
        for (int i = 0; i < stages.size(); i++) {
            int stage = stages.get(i);
            // An out-of-range value keeps its slot, leaving a gap at that position.
            if (stage < 0 || stage >= STAGE_NAMES.length) {
                continue;
            }
            blockPaint.setColor(stageColors[stage]);
            canvas.drawRect(left + step * i, rowHeight * stage, left + step * (i + 1), rowHeight * (stage + 1), blockPaint);
        }
    }
}
