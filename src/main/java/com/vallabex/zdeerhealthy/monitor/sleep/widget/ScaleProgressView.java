/*
 * Draws a horizontal segmented scale from the public fields. onDraw first turns the view width
 * into a pixels-per-unit factor, stored in scale, according to mode. It then draws one bar for
 * each gap between neighbouring scaleValues, a label under each value and, when showCurrent is
 * set, a text with a downward pointer above currentValue. getPointX maps a scale index to an x
 * offset using the same mode and scale, so scale must be computed in onDraw before any getPointX
 * call. Mode -1 treats the values as a linear range, mode 0 as days that may wrap past the current
 * month's end, and mode 1 as months that may wrap past 12.
 */
package com.vallabex.zdeerhealthy.monitor.sleep.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

import com.pmx.pfhealthly.R;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Calendar;
import java.util.Locale;

public class ScaleProgressView extends View {
    public Context context;
    public float scale;
    public int viewWidth;
    /**
     * The pointer's top edge in px; the pointer spans markerTop to markerTop + 35, below the
     * current text's baseline at y 25.
     */
    public int markerTop = 35;
    /**
     * Bar height in px; the bars start at labelGap * 2, so the defaults give bars from y 80 to
     * 140.
     */
    public int chartHeight = 60;
    public int labelGap = 40;
    public int[] scaleValues = {10, 20, 30, 40};
    public String temperatureText = "26℃";
    public int currentValue = 70;
    public String unitSuffix = "%";
    public int labelColor = R.color.colorPrimary;
    public int currentColor = R.color.colorPrimary;
    /**
     * Field initializers run after the View constructor, so getContext in dpToPx is already set
     * here.
     */
    public int endLabelOffset = dpToPx(15);
    public int segmentOffset = dpToPx(1);
    public boolean showCurrent = true;
    /**
     * -1 is linear, 0 wraps over the days of the current month and 1 wraps over 12 steps. Other
     * values leave scale unchanged in onDraw (0 before the first draw), while getPointX treats any
     * value of 0 or more other than 0 as a 12-step wrap.
     */
    public int mode = -1;

    public ScaleProgressView(Context context) {
        super(context, null, 0);
        this.context = context;
        this.context = context;
    }

    @Override
    @SuppressLint({"DrawAllocation", "CanvasSize"})
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The width is re-read from the canvas on every draw, so scale follows size changes.
        viewWidth = canvas.getWidth();
        int scaleCount;
        int maxValue;
        int i;
        switch(mode) {
            case -1:
                maxValue = this.maxOf(this.scaleValues);

                // scaleCount ends as the smallest value, so mode -1 spans min to max even for
                // unordered values; getPointX still measures positions from the first value.
                for(scaleCount = this.scaleValues[0], i = 1; i < this.scaleValues.length; ++i) {
                    if (scaleCount > this.scaleValues[i]) {
                        scaleCount = this.scaleValues[i];
                    }
                }

                // Keeps at most two decimals, e.g. 1080 / 30 = 36.0 and 1000 / 30 = 33.33.
                // DecimalFormat uses root-locale symbols, so parseFloat always reads a dot
                // separator. Equal min and max divide by zero.
                DecimalFormat df = new DecimalFormat(".##", new DecimalFormatSymbols(Locale.ROOT));
                this.scale = Float.parseFloat(df.format((float) this.viewWidth / ((float) maxValue - (float) scaleCount)));
                break;
            case 0:
                int currentMonthLastDay = this.getCurrentMonthLastDay();
                // A wrapped span: with a 31-day month, first value 25 and last value 5, the span
                // is 31 - 25 + 5 = 11 days. When the largest value is last the days do not wrap,
                // so the span runs from the first to the last value. Integer division drops the
                // fraction of the pixel scale.
                int lastValue = this.scaleValues[this.scaleValues.length - 1];
                scaleCount = this.scaleValues.length > 1 && lastValue == this.maxOf(this.scaleValues) ? lastValue - this.scaleValues[0] : currentMonthLastDay - this.scaleValues[0] + lastValue;
                this.scale = (float) (this.viewWidth / scaleCount);
                break;
            case 1:
                int split = 12;
                int maxIndex = 0;

                // Keeps the last index holding the largest value; maxOf is recomputed on every
                // pass.
                for(i = 0; i < this.scaleValues.length; ++i) {
                    int value = this.maxOf(this.scaleValues);
                    if (this.scaleValues[i] == value) {
                        maxIndex = i;
                    }
                }

                // When the largest value is last and not first, the span is 12 minus the first
                // value: a first value of 3 on 900 px gives 900 / 9 = 100 per unit. Integer
                // division drops any fraction.
                if (maxIndex > 0 && maxIndex == this.scaleValues.length - 1) {
                    this.scale = (float) (this.viewWidth / (split - this.scaleValues[0]));
                } else {
                    // Otherwise the months wrap past 12: values 10, 12, 2 give 12 - 10 + 2 = 4, so
                    // 900 px yields 225 per unit.
                    this.scale = (float) (this.viewWidth / (split - this.scaleValues[0] + this.scaleValues[this.scaleValues.length - 1]));
                }
        }

        int shader;
        // The track: one bar per segment between neighbouring scale values, each shifted right by
        // segmentOffset per segment passed, which leaves a gap between the bars.
        for(shader = 0; shader < this.scaleValues.length - 1; ++shader) {
            // A new Paint is built for every bar on every draw; the flag 1 turns on anti-aliasing.
            Paint trackPaint = new Paint(1);
            trackPaint.setColor(this.context.getResources().getColor(this.labelColor));
            trackPaint.setStyle(Paint.Style.FILL);
            canvas.drawRect(this.getPointX(shader) + (float)(this.segmentOffset * shader), (float)(labelGap * 2), this.getPointX(shader + 1) + (float)(this.segmentOffset * shader), (float)(labelGap * 2 + this.chartHeight), trackPaint);
        }

        for(shader = 0; shader < this.scaleValues.length; ++shader) {
            int offsetX = 0;
            Paint textPaint = new Paint(1);
            textPaint.setColor(this.context.getResources().getColor(this.labelColor));
            textPaint.setStyle(Paint.Style.FILL);
            textPaint.setStrokeWidth(4.0F);
            textPaint.setTextSize(30.0F);
            // The first and last labels are pushed inward by endLabelOffset so that text centred
            // on the outermost points is not cut off at the view edges.
            if (shader == 0) {
                offsetX = this.endLabelOffset;
            } else if (shader == this.scaleValues.length - 1) {
                offsetX = -this.endLabelOffset;
            }

            // Each label is centred on its point by subtracting half its measured width; its
            // baseline sits 30 px below the bar bottom, at 170 with the defaults.
            canvas.drawText(this.scaleValues[shader] + this.unitSuffix, this.getPointX(shader) + (float)offsetX - this.measureTextWidth(textPaint, this.scaleValues[shader] + this.unitSuffix) / 2, (float)(labelGap * 2) + (float)this.chartHeight + 30.0F, textPaint);
        }

        if (this.showCurrent) {
            int selectedRange = 0;

            // selectedRange ends as the last segment with scaleValues[i] <= currentValue <
            // scaleValues[i + 1]. A value outside every segment keeps 0. The range only chooses
            // how many segmentOffset gaps to add.
            for(i = 0; i < this.scaleValues.length - 1; ++i) {
                if (this.currentValue >= this.scaleValues[i] && this.currentValue < this.scaleValues[i + 1]) {
                    selectedRange = i;
                }
            }

            // Linear position from the first value, plus the gaps passed, minus 7.5 (half the
            // pointer's 15 px width). With scale 30, values starting at 10 and current 25 in
            // segment 1, this is 15 * 30 + segmentOffset - 7.5. The wrap rules of getPointX are
            // not applied here.
            float point = (float)(0 * 0) + (float)(this.currentValue - this.scaleValues[0]) * this.scale + (float)(this.segmentOffset * selectedRange) - 7.5F;
            Paint textPaint = new Paint(1);
            textPaint.setColor(this.context.getResources().getColor(this.currentColor));
            textPaint.setStyle(Paint.Style.FILL);
            textPaint.setStrokeWidth(4.0F);
            textPaint.setTextSize(30.0F);
            canvas.drawText(this.temperatureText, point - this.measureTextWidth(textPaint, this.temperatureText) / 2, 25.0F, textPaint);
            Paint sparkPaint = new Paint(1);
            sparkPaint.setColor(this.context.getResources().getColor(this.currentColor));
            sparkPaint.setStyle(Paint.Style.FILL);
            sparkPaint.setStrokeWidth(4.0F);
            sparkPaint.setTextSize(30.0F);
            Path sparkPath = new Path();
            // The pointer's left edge sits a fifth of the text width left of point. The path
            // traces a 15 px wide box from markerTop to markerTop + 30 and meets at a tip 7.5 px
            // across and 35 px down, filled as a five-sided shape pointing downward.
            sparkPath.moveTo(point - this.measureTextWidth(textPaint, this.temperatureText) / 5, (float)markerTop);
            sparkPath.lineTo(point - this.measureTextWidth(textPaint, this.temperatureText) / 5 + 15.0F, (float)markerTop);
            sparkPath.lineTo(point - this.measureTextWidth(textPaint, this.temperatureText) / 5 + 15.0F, (float)(markerTop + 30));
            sparkPath.lineTo(point - this.measureTextWidth(textPaint, this.temperatureText) / 5 + 7.5F, (float)(markerTop + 35));
            sparkPath.lineTo(point - this.measureTextWidth(textPaint, this.temperatureText) / 5, (float)(markerTop + 30));
            canvas.drawPath(sparkPath, sparkPaint);
        }

    }

    public final int measureTextWidth(Paint paint, String text) {
        // The float width is truncated to whole pixels.
        return (int) paint.measureText(text);
    }

    public int maxOf(int[] array) {
        // Holds the running largest value; an empty array throws ArrayIndexOutOfBoundsException at
        // array[0].
        int maxIndex = array[0];

        for(int i = 1; i < array.length; ++i) {
            if (maxIndex < array[i]) {
                maxIndex = array[i];
            }
        }

        return maxIndex;
    }

    public int getCurrentMonthLastDay() {
        Calendar calendar = Calendar.getInstance();
        // Field 5 is Calendar.DAY_OF_MONTH. Setting day 1 and then rolling back one day wraps to
        // the month's last day without changing the month, giving 28 to 31.
        calendar.set(5, 1);
        calendar.roll(5, -1);
        int maxDate = calendar.get(5);
        return maxDate;
    }

    public final float getPointX(int index) {
        int total;
        float point;
        if (this.mode >= 0) {
            total = 12;
            switch(this.mode) {
                case 0:
                    total = this.getCurrentMonthLastDay();
                    break;
                case 1:
                    total = 12;
            }

            // maxIndex is found the same way as in onDraw's mode 1, as the last index holding the
            // largest value.
            int first = this.scaleValues[0];
            int currentValue = this.scaleValues[index];
            int maxIndex = 0;

            for(int i = 0; i < this.scaleValues.length; ++i) {
                int value = this.maxOf(this.scaleValues);
                if (this.scaleValues[i] == value) {
                    maxIndex = i;
                }
            }

            // Values after the largest one count as wrapped. In mode 0 with a 31-day month and
            // values 25, 30, 5, index 2 maps to 31 - 25 + 5 = 11 units. Indices up to the largest,
            // or any index when the largest is first, use value minus first.
            point = index <= maxIndex || maxIndex <= 0 ? (float)(currentValue - first) : (float)(total - first + currentValue);
        } else {
            int first = this.scaleValues[0];
            point = (float)(this.scaleValues[index] - first);
        }

        return point * this.scale;
    }

    public int dpToPx(int dpValue) {
        float scale = this.getContext().getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel for non-negative input.
        return (int)((double)((float)dpValue * scale) + 0.5D);
    }
}
