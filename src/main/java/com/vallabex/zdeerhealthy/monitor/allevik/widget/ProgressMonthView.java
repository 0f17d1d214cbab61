/*
 * Draws each day cell of a month calendar as a ring progress chart: the day's scheme string, a
 * whole-number percentage, becomes a coloured arc clockwise from the top, with a grey arc for the
 * rest of the circle and a small red dot at the centre. onPreviewHook works out arcRadius from the
 * cell size, and both onDrawSelected and onDrawScheme read it, so until that hook runs the radius
 * is 0. onDrawText draws the day number, choosing a paint by selection, scheme, current day and
 * current month.
 */
package com.vallabex.zdeerhealthy.monitor.allevik.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.haibin.calendarview.MonthView;

import com.haibin.calendarview.Calendar;

import java.util.List;

public class ProgressMonthView extends MonthView {


    // 中心扇形的半径
    public int arcRadius;

    // 画扇形的画笔
    public Paint progressPaint = new Paint();
    public Paint remainderPaint = new Paint();

    // 中心点半径
    public float centerRadius;
    // 中心点
    public Paint centerPaint = new Paint();

    /**
     * 构造方法
     */
    public ProgressMonthView(Context context) {
        super(context);

        // Progress and remainder rings share the same stroke width, so together they read as one
        // ring split in two colours.
        progressPaint.setAntiAlias(true);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(dp2px(context, 2.2f));
        progressPaint.setColor(0xBBF54A00);

        remainderPaint.setAntiAlias(true);
        remainderPaint.setStyle(Paint.Style.STROKE);
        remainderPaint.setStrokeWidth(dp2px(context, 2.2f));
        remainderPaint.setColor(0x90CFCFCF);

        centerPaint.setAntiAlias(true);
        centerPaint.setStyle(Paint.Style.FILL);
        centerPaint.setTextAlign(Paint.Align.CENTER);
        centerPaint.setColor(0xFFFF0000);
        centerRadius = dp2px(context, 2f);
        dp2px(getContext(), 3.0f);

    }

    /**
     * dp2px
     */
    public static int dp2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Integer division runs before the multiply, e.g. a 100 x 90 cell gives min 90, 90 / 11 = 8, 8
     * * 4 = 32 px.
     */
    @Override
    public void onPreviewHook() {
        //配置中心扇形的半径
        arcRadius = Math.min(mItemWidth, mItemHeight) / 11 * 4;
    }

    @Override
    public boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme) {

        // The selected day gets a filled circle the same size as the ring, centred in the cell.
        canvas.drawCircle(x + mItemWidth / 2, y + mItemHeight / 2, arcRadius, mSelectedPaint);
        return false;
    }

    @Override
    public void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y) {

        int cx = x + mItemWidth / 2;
        int cy = y + mItemHeight / 2;

        // 任务完成度，百分比
        String ratioStr = calendar.getScheme();

        // 计算扇形的舞台区域
        int quadrilateral = arcRadius;
        // The arc bounds are a square of side 2 * arcRadius centred on the cell. The scheme must
        // parse as an int or parseInt throws; percent * 3.6 gives degrees, e.g. "45" gives 162, so
        // the progress arc runs 162 degrees from -90 (the top) and the remainder starts at 72 and
        // sweeps the other 198.
        RectF arcRectF = new RectF(cx - quadrilateral, cy - quadrilateral, cx + quadrilateral, cy + quadrilateral);

        // 计算画布扫过的弧度
        int arcScanDegree = (int) (Integer.parseInt(ratioStr) * 3.6 );

        //从起始点90°位置，画任务真实进度
        canvas.drawArc(arcRectF, -90, arcScanDegree, false, progressPaint);
        //剩余部分，画任务起始进度
        canvas.drawArc(arcRectF, arcScanDegree - 90, 360 - arcScanDegree, false, remainderPaint);

        List<Calendar> items = mItems;
        if (items != null) {
            items.indexOf(calendar);
        }
        //绘制中心点
        canvas.drawCircle(cx, cy, centerRadius, centerPaint);

    }


    @Override
    public void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {

        float baselineY = y + mTextBaseLine;
        int cx = x + mItemWidth / 2;
        // Selection wins over scheme; within each branch the current day wins over the current
        // month, and days outside the month use the other-month paint.
        if (isSelected) {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, baselineY, mSelectTextPaint);
        } else if (hasScheme) {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, baselineY, calendar.isCurrentDay() ? mCurDayTextPaint : calendar.isCurrentMonth() ? mSchemeTextPaint : mOtherMonthTextPaint);
        } else {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, baselineY,
                    calendar.isCurrentDay() ? mCurDayTextPaint : calendar.isCurrentMonth() ? mCurMonthTextPaint : mOtherMonthTextPaint);
        }
    }
}
