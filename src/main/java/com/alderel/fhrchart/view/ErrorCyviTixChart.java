/*
 * Draws a standalone heart-rate grid sized to the screen width. It draws a shaded band, two
 * vertical guide lines, 22 horizontal lines, rate labels on every third row and seconds labels
 * under the grid, then fhrValues as dots joined by lines with each value printed near its point.
 * onLayout derives the row height, column width and leftover pixels from the view size, and onDraw
 * uses those stored values, so a draw before the first layout works with zero sizes. Values above
 * 240 break the line.
 */
package com.alderel.fhrchart.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;

import app.text.StringUtils;

import java.util.List;

public class ErrorCyviTixChart extends View {
    public static final int colorPink = Color.parseColor("#FE6BA7");
    private static final int colorLightPink = Color.parseColor("#7aFE6BA7");
    public static final int colorGray = Color.parseColor("#6d696a");
    public static final int colorRed = Color.parseColor("#fe296a");
    public static final int colorDark = Color.parseColor("#333333");

    public Paint labelPaint;
    public Paint linePaint;
    public Paint valuePaint;
    public Paint axisTextPaint;
    public Paint fillPaint;
    public Paint shadowPaint;
    /** 参考线 */
    public Paint guidePaint;

    /**
     * Grid sizes set in onLayout. remainder is the width left over after dividing by the column
     * count, and it is used as the grid's left offset.
     */
    public int rowHeight = 0;
    public int colWidth = 0;
    public int remainder = 0;

    public int topPadding = 10;
    public int bottomPadding = 30;

    public int minutesTextHeight;

    public int gridGap = 4;
    public int labelOffset = 31;

    /**
     * prevX and prevY, together with currX and currY below, form the drawing cursor: currX and
     * currY hold the last point, so the next value can join to it.
     */
    public float prevX;
    public float prevY;

    /** 缩放倍数 */
    public static int scale = 2;
    /**
     * Fixed when the instance is built, from the static scale, so changing scale later does not
     * change the column count of existing views.
     */
    public int columnCount = scale * 4;

    public float currX = 0;
    public float currY = 0;

    /** 胎心数据 */
    public List<Integer> fhrValues;

    public ErrorCyviTixChart(Context context) {
        super(context);
        initPaints();
    }

    public ErrorCyviTixChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    /**
     * 获取时间高度
     */
    private int getMinutesTextHeight() {
        // Space kept under the grid for the time labels: twice the height of "1s" plus 8 px,
        // measured with a new default Paint rather than the label paint.
        Paint paint = getTextPaint();
        Rect bound = new Rect();
        paint.getTextBounds("1s", 0, 2, bound);
        return bound.height() * 2 + 8;
    }

    public void initPaints() {
        DisplayMetrics dm = getDisplayMetrics();
        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, dm));
        valuePaint = StringUtils.setColorAndNewPaint(linePaint, colorDark);
        valuePaint.setAntiAlias(true);
        valuePaint.setColor(colorRed);
        valuePaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10, dm));

        labelPaint = new Paint();
        labelPaint.setAntiAlias(true);

        fillPaint = StringUtils.setColorAndNewPaint(new Paint(), colorPink);

        shadowPaint = new Paint(fillPaint);
        shadowPaint.setColor(colorPink);
        shadowPaint.setAlpha(30);

        guidePaint = new Paint(labelPaint);

        labelPaint.setColor(colorGray);
        labelPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10, dm));

        axisTextPaint = new Paint();
        axisTextPaint.setAntiAlias(true);

        guidePaint = new Paint(labelPaint);
        axisTextPaint.setColor(colorGray);
        axisTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, dm));

        guidePaint.setStrokeWidth(1);
        guidePaint.setColor(colorRed);
    }

    public Paint getTextPaint() {
        return new Paint();
    }

    public DisplayMetrics getDisplayMetrics() {
        return getResources().getDisplayMetrics();
    }

    public int getMeasureWidht() {
        DisplayMetrics dm = getDisplayMetrics();
        return dm.widthPixels;
    }

    public int getVerticalLineNumber() {
        return columnCount;
    }

    public int getHorzontalCount() {
        return 21;
    }

    public int getViewWidth() {
        return getMeasureWidht();
    }

    /**
     * Pixels per data index, scale * colWidth / 3, so with scale 2 three indices span two columns.
     * Before the first layout, the column width comes from the screen width. Example: a 1080 px
     * screen with 8 columns gives remainder 0, colWidth 135 and 90 px per index.
     */
    public float getPerX() {
        int width = getMeasureWidht();
        if (colWidth == 0) {
            remainder = width % columnCount;
            colWidth = (width - remainder) / columnCount;
        }
        return scale * 1.0f * colWidth / 3f;
    }

    /**
     * Index 0 sits at the right edge of the first column, where the left dots and rate labels are
     * drawn. With the numbers above, index 2 lands at 2*90 + 0 + 135 = 315.
     */
    public float getXForIndex(int index) {
        return index * getPerX() + remainder + colWidth;
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int width = getWidth();
        remainder = width % columnCount;
        minutesTextHeight = getMinutesTextHeight();
        // 21 rows share the height left after padding and label space. Integer division leaves any
        // spare pixels unused at the bottom.
        rowHeight = (getHeight() - (topPadding + bottomPadding + minutesTextHeight)) / getHorzontalCount();
        colWidth = (width - remainder) / columnCount;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Shades rows 8 to 13. Under the value-to-y formula used for the data, that is the band
        // from 160 down to 110.
        canvas.drawRect(
                new Rect(
                        0,
                        rowHeight * 8 + topPadding,
                        getViewWidth(),
                        rowHeight * 13 + topPadding
                ),
                shadowPaint
        );

        //首尾两条竖线
        for (int i = 0; i < getVerticalLineNumber(); i++) {
            int x = colWidth * i + remainder;
            int startY = topPadding;
            int stopY = topPadding + rowHeight * 21;
            // Only column 1 and the last column are drawn. Column 1's x equals the x of data index
            // 0.
            if (i == 1 || i == getVerticalLineNumber() - 1) {
                canvas.drawLine(x, startY, x, stopY, guidePaint);
            }
        }
        //横向网格线
        for (int i = 0; i <= 21; i++) {
            float y = topPadding + rowHeight * i;
            canvas.drawLine(0, y, getViewWidth(), y, guidePaint);
        }

        //左边
        for (int i = 0; i <= 21; i++) {

            //左边圆点&数字
            if(i%3==0){
                // Every third row gets a dot and a label ending 8 px left of it. Row 0 reads 240,
                // row 3 reads 210, and so on down to row 21, which reads 30.
                float x = colWidth + remainder;
                float y = topPadding + rowHeight * i;
                canvas.drawCircle(x, y, 5, guidePaint);

                String leftNum = String.valueOf((8-i/3)*30);
                Rect bounds = new Rect();
                labelPaint.getTextBounds(leftNum, 0, leftNum.length(), bounds);
                canvas.drawText(leftNum, x- bounds.width()-8,
                        y+bounds.height()/2, labelPaint);
            }
        }

        //下面刻度
        Paint labelPaint = this.labelPaint;
        for (int i = 0; i < getVerticalLineNumber(); i++) {
            // Labels sit at columns 1, 4 and 7 and read (i/3)*5 seconds. That gives 0s, then 5s
            // (skipped), then 10s.
            if (i % 3 == 1) {
                String time = (i / 3 + 0) * 5 + "s";
                Rect bounds = new Rect();

                if(time.equals("5s")){
                    continue;
                }
                labelPaint.getTextBounds(time, 0, time.length(), bounds);
                int x = colWidth * i + remainder - bounds.width() / 2;
                int y = topPadding  + rowHeight * 21;
                canvas.drawText(time, x, y + 2 + 2 + bounds.height() * 1.50f, labelPaint);
            }
        }

        if (fhrValues != null) {
            Paint linePaint = this.linePaint;
            // last is the previous drawn value. 0 means there is no point to join, so the next
            // point gets only a dot.
            int last = 0;
            for (int i = 0; i < fhrValues.size(); i++) {
                int value = fhrValues.get(i);
                // Values over 240 move the x cursor but draw nothing and reset last, so drawing
                // restarts after the gap.
                if (value > 240) {
                    currX = getXForIndex(i);
                    last = 0;
                }else {
                    prevX = currX;
                    prevY = currY;
                    currX = getXForIndex(i);
                    // Uses the label scale: 240 maps to row 0 and each row is 10. With rowHeight
                    // 20 and topPadding 10, value 150 gives y = 10 + 20*9 = 190.
                    currY = (int)(topPadding + rowHeight * (24 - value*1f/10));
                    // Numbers for values above 230 are drawn below the point so they stay on
                    // screen. Zero or less prints an empty string.
                    if(value>230){//最大值不超出屏幕
                        canvas.drawText(""+value, currX ,currY+30, valuePaint);
                    }else if(value<=0){//最小值不超出屏幕
                        canvas.drawText("", currX ,currY-15, valuePaint);
                    }else {
                        canvas.drawText("" + value, currX, currY - 15, valuePaint);
                    }
                    // A zero draws nothing but sets last to 0, so the next point starts a new
                    // segment.
                    if (last == 0 && value != 0) {
                        canvas.drawCircle(currX, currY, 10, valuePaint);
                    } else if (value != 0) {
                        canvas.drawLine(prevX, prevY, currX, currY, linePaint);
                        canvas.drawCircle(currX, currY, 10, valuePaint);
                    }
                    last = value;
                }
            }
        }
    }
}
