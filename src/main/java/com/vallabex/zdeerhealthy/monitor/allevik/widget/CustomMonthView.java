/*
 * Month view for the calendar library that draws each day cell. onPreviewHook runs before drawing,
 * copies the lunar text size into selectedPaint and derives circleRadius from the cell size. A day
 * with a scheme gets a small dot near the bottom of its cell. A selected day gets a filled circle,
 * and today, when not selected, gets a grey circle. onDrawText then picks day and lunar text
 * paints by selection, scheme, current-day and current-month state.
 */
package com.vallabex.zdeerhealthy.monitor.allevik.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;

import com.haibin.calendarview.MonthView;

import com.haibin.calendarview.Calendar;

/**
 * 带有小圆点的月视图
 */
public class CustomMonthView extends MonthView {
    /**
     * Used for lunar text on days whose solar term is not empty, with its text size copied from
     * the lunar paint in onPreviewHook.
     */
    public Paint selectedPaint = new Paint();
    public Paint schemeTextPaint = new Paint();
    public Paint pointPaint = new Paint();
    public Paint selectedCirclePaint = new Paint();
    public Paint selectedTextPaint = new Paint();
    /**
     * Radius of the scheme dot, set to 2 dp in the constructor.
     */
    public float dotRadius;
    /**
     * Set to 3 dp; the scheme dot's centre sits three of these above the bottom of the cell.
     */
    public int dotSpacing;
    /**
     * Recomputed in onPreviewHook, so it follows the current cell size.
     */
    public int circleRadius;

    public CustomMonthView(Context context) {
        super(context);

        selectedPaint.setColor(0xFF489DFF);
        selectedPaint.setAntiAlias(true);
        selectedPaint.setTextAlign(Paint.Align.CENTER);

        schemeTextPaint.setTextSize(dpToPx(context, 8));
        schemeTextPaint.setColor(0xffffffff);
        schemeTextPaint.setAntiAlias(true);
        schemeTextPaint.setFakeBoldText(true);

        selectedTextPaint.setAntiAlias(true);
        selectedTextPaint.setStyle(Paint.Style.FILL);
        selectedTextPaint.setTextAlign(Paint.Align.CENTER);
        selectedTextPaint.setFakeBoldText(true);
        selectedTextPaint.setColor(0xffffffff);

        selectedCirclePaint.setAntiAlias(true);
        selectedCirclePaint.setStyle(Paint.Style.FILL);
        selectedCirclePaint.setColor(0xffEAEAEA);

        pointPaint.setAntiAlias(true);
        pointPaint.setStyle(Paint.Style.FILL);
        pointPaint.setTextAlign(Paint.Align.CENTER);
        pointPaint.setColor(Color.RED);

        int textPadding = dpToPx(getContext(), 7);

        dotSpacing = dpToPx(getContext(), 3);
        dotRadius = dpToPx(context, 2);
    }

    /**
     * 将dp值转换为px值
     */
    public static int dpToPx(Context context, float px) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // The value is in dp despite the parameter name; adding 0.5 before truncating rounds it,
        // for example 7 at density 2.75 gives 19.25 + 0.5 = 19.75, which becomes 19.
        return (int) (px * scale + 0.5f);
    }

    @Override
    public void onPreviewHook() {
        selectedPaint.setTextSize(mCurMonthLunarTextPaint.getTextSize());

        // Integer division happens before the multiply, for example a 100 by 120 cell gives 100 /
        // 11 = 9, then 9 * 5 = 45, a little under half the smaller side.
        circleRadius = Math.min(mItemWidth, mItemHeight) / 11 * 5;
    }

    /**
     * 绘制标记的事件
     *
     * @param canvas     canvas
     * @param calendar   日历日历calendar
     * @param x          日历Card x起点坐标
     * @param y          日历Card y起点坐标
     */
    @Override
    public void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y) {
        // Replaces the red set in the constructor on every draw.
        pointPaint.setColor(Color.parseColor("#0095B6"));
        int cx = x + mItemWidth / 2;
        // For example y = 0, a cell height of 120 and dotSpacing 8 give cy = 120 - 24 = 96.
        int cy = y + mItemHeight - dotSpacing * 3;
        canvas.drawCircle(cx, cy, dotRadius, pointPaint);
    }

    @Override
    public boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme) {
        int cx = x + mItemWidth / 2;
        int cy = y + mItemHeight / 2;
        canvas.drawCircle(cx, cy, circleRadius, mSelectedPaint);
        // Returning false tells MonthView not to draw the scheme dot over a selected day.
        return false;
    }

    @Override
    public void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
        int cx = x + mItemWidth / 2;
        int cy = y + mItemHeight / 2;
        // The day number is drawn a sixth of the cell height above the baseline offset, and the
        // lunar text a tenth below the cell top.
        int top = y - mItemHeight / 6;

        // The grey background circle is drawn only for unselected days that are today;
        // selected days get their circle from onDrawSelected().
        if (calendar.isCurrentDay() && !isSelected) {
            canvas.drawCircle(cx, cy, circleRadius, selectedCirclePaint);
        }

        // The base class paints are recoloured on every call, so these colours override whatever
        // the library set.
        mCurMonthTextPaint.setColor(0xff333333);
        mCurMonthLunarTextPaint.setColor(0xFFCFCFCF);
        mSchemeTextPaint.setColor(0xff333333);
        mSchemeLunarTextPaint.setColor(0xFFCFCFCF);
        mOtherMonthTextPaint.setColor(0xFFE1E1E1);
        mOtherMonthLunarTextPaint.setColor(0xFFE1E1E1);

        // The selected state wins over the scheme state; unselected days without a scheme fall
        // through to the current-day and current-month flags.
        if (isSelected) {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, mTextBaseLine + top,
                    mSelectTextPaint);
            canvas.drawText(calendar.getLunar(), cx, mTextBaseLine + y + mItemHeight / 10,
                    mSelectedLunarTextPaint);
        } else if (hasScheme) {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, mTextBaseLine + top,
                    calendar.isCurrentMonth() ? mSchemeTextPaint : mOtherMonthTextPaint);

            canvas.drawText(calendar.getLunar(), cx, mTextBaseLine + y + mItemHeight / 10,
                    TextUtils.isEmpty(calendar.getSolarTerm()) ? mSchemeLunarTextPaint : selectedPaint);

        } else {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, mTextBaseLine + top,
                    calendar.isCurrentDay() ? mCurDayTextPaint : calendar.isCurrentMonth() ? mCurMonthTextPaint : mOtherMonthTextPaint);
            canvas.drawText(calendar.getLunar(), cx, mTextBaseLine + y + mItemHeight / 10,
                    calendar.isCurrentDay() ? mCurDayLunarTextPaint : calendar.isCurrentMonth() ? (TextUtils.isEmpty(calendar.getSolarTerm()) ? mCurMonthLunarTextPaint : selectedPaint) : mOtherMonthLunarTextPaint);

        }
    }
}
