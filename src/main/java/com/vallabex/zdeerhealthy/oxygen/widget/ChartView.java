/*
 * Draws a horizontally scrollable line chart with up to two series over a grid of y labels and a
 * row of x labels, and lets the user drag or fling it sideways. The constructor reads styled
 * attributes into fields, then builds the paints from them. onLayout measures the labels to fix
 * the axis margin, the baseline and the scroll limits. onDraw reads those values together with
 * offsetX, which touch handling and the fling animation move within [minOffset, maxOffset]. Of the
 * data setters, only setData and setyValue ask for a redraw.
 */
package com.vallabex.zdeerhealthy.oxygen.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import app.text.StringUtils;
import app.ui.AttrIds;
import app.oxygen.chart.ChartAnimationStateListener;
import app.oxygen.chart.ChartScrollUpdateListener;

import java.util.ArrayList;
import java.util.List;

public class ChartView extends View {

    /**
     * gridPaint draws grid lines and ticks, textPaint all labels, and chartPaint both data lines
     * and the clearing rectangle; initPaints rebuilds all four.
     */
    public Paint gridPaint, textPaint, chartPaint,strokePaint;

    public Rect maxTextRect;

    /**
     * Set by onLayout: yAxisWidth is the left margin holding the y labels, bottomY the plot
     * baseline, and viewWidth and viewHeight the size at the last changed layout.
     */
    public int yAxisWidth, bottomY,viewWidth,viewHeight;

    public int gridColor = 0xffe2e2e2;

    /**
     * Width in pixels of grid lines and ticks, also added to the label paddings in onLayout and
     * onDraw.
     */
    public int strokeWidth = 1;

    public int lineStrokeWidth = dp(1);

    public int labelColor = 0xffe5e5e5;

    /**
     * Rounded text size of 0.5 plus five times scaledDensity, truncated, e.g. scaledDensity 2
     * gives 10.5, so 10 px.
     */
    public int textSize = (int) (1 * 0.5f + getContext().getResources().getDisplayMetrics().scaledDensity * 5);

    /**
     * Opaque by default; a styled attribute can override it.
     */
    public int lineColor = 0xff0095b6;

    public int secondLineColor = 0xffdc4b3e;

    /**
     * Pixel distance between neighboring x labels; each span holds 60 samples of a data line.
     */
    public int xInterval = dp(60 * 2);

    public int backgroundColor = Color.WHITE;

    /**
     * When true, touches feed a VelocityTracker and lifting the finger starts a fling animation.
     */
    public boolean flingEnabled = false;

    /**
     * offsetX is the x of the first x label and stays between minOffset and maxOffset during
     * drags; lastX holds the previous touch x for each drag step.
     */
    public float maxOffset, minOffset, lastX, offsetX = 0;

    public List<String> xValues = new ArrayList<>();

    /**
     * Labels of the horizontal grid lines from the bottom upward; their count sets the grid
     * spacing.
     */
    public List<Integer> yValues = new ArrayList<>();
    /**
     * Samples of the first line, 60 per xInterval; prValues holds the second line, laid out the
     * same way.
     */
    public List<Integer> values = new ArrayList<>();
    public List<Integer> prValues = new ArrayList<>();

    public int selectIndex = 1;

    /**
     * Obtained lazily on a touch while flingEnabled, and recycled on up or cancel.
     */
    public VelocityTracker velocityTracker;

    // first value of the second line, capped at 210
    public int clampedPrValue = 0;

    /**
     * Delegates to the attribute constructor, then builds the paints once more from the same
     * fields.
     */
    public ChartView(Context context) {
        this(context, null);
        initPaints();
    }

    public ChartView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        new ArrayList<>();
        // getIndexCount covers only the attributes actually given, so any attribute left unset
        // keeps its field default.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, AttrIds.toolbarAttrs, 0, 0);
        int indexCount = typedArray.getIndexCount();
        for (int i = 0; i < indexCount; i++) {
            int index = typedArray.getIndex(i);
            // Each case maps one position in the AttrIds.toolbarAttrs set to one field; unlisted
            // positions are ignored.
            switch (index) {
                case 8:
                    gridColor = typedArray.getColor(index, gridColor);
                    break;
                case 9:
                    // The fallback is the current value taken as pixels, so a missing dimension
                    // leaves the field unchanged; the float result is truncated to an int.
                    strokeWidth = (int) typedArray.getDimension(index, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, strokeWidth, getResources().getDisplayMetrics()));
                    break;
                case 10:
                    labelColor = typedArray.getColor(index, labelColor);
                    break;
                case 11:
                    textSize = (int) typedArray.getDimension(index, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, textSize, getResources().getDisplayMetrics()));
                    break;
                case 7:
                    lineColor = typedArray.getColor(index, lineColor);
                    break;
                case 5:
                    flingEnabled = typedArray.getBoolean(index, flingEnabled);
                    break;
                case 4:
                    xInterval = (int) typedArray.getDimension(index, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, xInterval, getResources().getDisplayMetrics()));
                    break;
                case 2:
                    backgroundColor = typedArray.getColor(index, backgroundColor);
                    break;
                case 0:
                    secondLineColor = typedArray.getColor(index, secondLineColor);
                    break;
            }
        }
        typedArray.recycle();
        // Must run after the attribute loop, because the paints copy strokeWidth, textSize and the
        // colors read there.
        initPaints();
        initPaints();
    }

    public void setSelectIndex(int position) {
        selectIndex = position;
        invalidate();
    }

    public int getSelectIndex() {
        return selectIndex;
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (changed) {
            viewWidth = getWidth();
            viewHeight = getHeight();
            // The width of "000" is the minimum margin, so short or missing y labels still leave
            // room.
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
            // Widest y label plus dp(2) on each side plus the stroke, e.g. a 40 px label, 4 px
            // pads and a 1 px stroke give 49 px.
            float yTextWidth = longestYText + pad + pad + strokeWidth;
            yAxisWidth = (int) yTextWidth;

            // maxTextRect starts as the bounds of "000" and ends as the widest x label; its height
            // seeds the tallest-label search.
            maxTextRect = getTextRect("000", textPaint);
            float longestXText = maxTextRect.height();
            for (int i = 0, xSize = xValues.size(); i < xSize; i++) {
                StringBuilder builder = new StringBuilder();
                String xText = StringUtils.formatWithUnit(builder, xValues.get(i), "");
                Rect rect = getTextRect(xText, textPaint);
                if (rect.height() > longestXText)
                    longestXText = rect.height();
                if (rect.width() > maxTextRect.width()) {
                    maxTextRect = rect;
                }
            }
            // From the bottom it leaves dp(2), the tallest x label, dp(3) and the stroke, e.g.
            // height 600, pads 4 and 6, label 20 and stroke 1 give 569.
            bottomY = (int) (viewHeight - pad - longestXText - regularTxtPad - strokeWidth);
            // Starts with the first x label one interval right of the margin, which is also the
            // rightmost offset allowed.
            offsetX = xInterval + yAxisWidth;
            // Lets the last label reach 10 percent of the plot width short of the right edge, e.g.
            // width 1080, margin 80, interval 240 and 10 labels give 1080 - 100 - 2160 = -1180.
            minOffset = viewWidth - (viewWidth - yAxisWidth) * 0.1f - (xValues.size() - 1) * xInterval;
            maxOffset = offsetX;
        }
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    public void onDraw(Canvas canvas) {
        canvas.drawColor(backgroundColor);
        int right = getRight();
        int dp = dp(4);
        // Spreads the grid over the lower 90 percent of bottomY, e.g. bottomY 500 and 6 labels
        // give 450 / 5 = 90 px, with the top line at y 50.
        int yValueSpace = (int) (0.9f * bottomY / (yValues.size() - 1));
        int size = yValues.size();
        for (int i = 0; i < size; i++) {
            int y = yAxisWidth;
            // strokeWidth / 2 is integer division, so a 1 px stroke adds nothing.
            float stopY = bottomY - i * yValueSpace + strokeWidth / 2;
            canvas.drawLine(y, stopY, y + right, stopY, gridPaint);

            textPaint.setColor(labelColor);
            StringBuilder builder = new StringBuilder();
            String yText = StringUtils.formatValue(yValues, i, builder, "");
            Rect textRect = getTextRect(yText, textPaint);
            int length = yText.length();
            // Right-aligns each label dp(2) plus the stroke left of the margin, and centers it
            // vertically on its grid line.
            float x = yAxisWidth - strokeWidth - dp(2) - textRect.width();
            float y1 = bottomY - i * yValueSpace + textRect.height() / 2;
            canvas.drawText(yText, 0, length, x, y1, textPaint);
        }
        float y = yAxisWidth;
        float stopY = bottomY + strokeWidth / 2;
        canvas.drawLine(y, stopY, viewWidth, stopY, gridPaint);
        gridPaint.setStyle(Paint.Style.STROKE);
        for (int i = 0, xSize = xValues.size(); i < xSize; i++) {
            float startX = offsetX + i * xInterval;
            // Labels scrolled left of the margin are skipped; those past the right edge are still
            // drawn and fall outside the view.
            if (startX < yAxisWidth) continue;
            textPaint.setColor(labelColor);
            canvas.drawLine(startX, bottomY, startX, bottomY - dp, gridPaint);
            String text = xValues.get(i);
            Rect textRect = getTextRect(text, textPaint);
            int length = text.length();
            // Centers the label under its dp(4) tick, dp(2) plus the stroke below the baseline.
            float x = startX - textRect.width() / 2;
            float y1 = bottomY + strokeWidth + dp(2) + textRect.height();
            canvas.drawText(text, 0, length, x, y1, textPaint);
        }
        if (xValues.size() > 0) {
            // The lines go into a separate layer so the CLEAR rectangle below erases only line
            // pixels over the margin, leaving the labels already on the canvas visible.
            int layerId = canvas.saveLayer(0, 0, viewWidth, viewHeight, null, Canvas.ALL_SAVE_FLAG);
            if (values != null && values.size() != 0) {
                chartPaint.setStyle(Paint.Style.STROKE);
                Path path = StringUtils.setColorAndNewPath(chartPaint, lineColor);
                // Sample 0 sits one interval left of offsetX, so sample 60 lands on the first x
                // label, e.g. offsetX 320 and interval 240 put sample 0 at 80 and sample 60 at
                // 320.
                float x3 = offsetX + 0 * xInterval - xInterval;
                float y1 = bottomY;
                // Passes the sample times 0.9 of bottomY, the yValues entry returned by
                // getFromEnd, the baseline and the x to moveToValue along with the path.
                StringUtils.moveToValue(0.9f * y1 * (values.get(0)), (Integer) StringUtils.getFromEnd(yValues, 1), y1, path, x3);
                // The index advances by the value lineToValue returns, not in the loop header, so
                // that helper decides how many samples each step consumes.
                for (int i = 1, valuesSize = values.size(); i < valuesSize; ) {
                    // Float division keeps sub-pixel steps, e.g. interval 240 gives 4 px per
                    // sample.
                    float x1 = xInterval / 60.0f * i + offsetX - xInterval;
                    float baseY = bottomY;
                    i = StringUtils.lineToValue(0.9f * baseY * (values.get(i)), (Integer) StringUtils.getFromEnd(yValues, 1), baseY, path, x1, i, 1);
                }
                canvas.drawPath(path, chartPaint);
            }

            //第二条线
            if (prValues != null && prValues.size() != 0) {
                chartPaint.setStyle(Paint.Style.STROKE);
                Path path = StringUtils.setColorAndNewPath(chartPaint, secondLineColor);
                // Only the first sample is capped here; later ones are capped inline below.
                if (prValues.get(0)>210){
                    clampedPrValue = 210;
                }else{
                    clampedPrValue = prValues.get(0);
                }
                float x3 = offsetX + 0 * xInterval - xInterval;
                float y1 = bottomY;
                StringUtils.moveToValue(0.9f * y1 * (clampedPrValue), (Integer) StringUtils.getFromEnd(yValues, 1), y1, path, x3);

                for (int i = 1, valuesSize = prValues.size(); i < valuesSize; ) {
                    float x1 = xInterval / 60.0f * i + offsetX - xInterval;

                    float baseY = bottomY;
                    // Each sample above 210 is drawn as 210, then scaled like the first line.
                    i = StringUtils.lineToValue(0.9f * baseY * (prValues.get(i)> 210 ?210: prValues.get(i)), (Integer) StringUtils.getFromEnd(yValues, 1), baseY, path, x1, i, 1);
                }
                canvas.drawPath(path, chartPaint);
            }

            // FILL with CLEAR makes the margin rectangle transparent within the layer, hiding line
            // parts scrolled left of the axis; resetting the xfermode lets later draws blend
            // normally.
            chartPaint.setStyle(Paint.Style.FILL);
            chartPaint.setColor(backgroundColor);
            chartPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            canvas.drawRect(new RectF(0, 0, yAxisWidth, viewHeight), chartPaint);
            chartPaint.setXfermode(null);

            canvas.restoreToCount(layerId);

        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if(disableTouch) {
            return super.onTouchEvent(event);
        }
        getParent().requestDisallowInterceptTouchEvent(true);
        // The tracker also sees the down event, so the velocity read on up covers the whole
        // gesture.
        if (flingEnabled) {
            if (velocityTracker == null) {
                velocityTracker = VelocityTracker.obtain();
            }
            velocityTracker.addMovement(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                lastX = event.getX();
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                // Drags scroll only when count times interval exceeds the plot width right of the
                // margin, e.g. 10 labels at 240 px need a plot narrower than 2400 px.
                float xTotal = xInterval * xValues.size();
                if (xTotal > viewWidth - yAxisWidth) {
                    float deltaX = event.getX() - lastX;
                    // Moves by the finger's change since the previous event, then clamps, so
                    // dragging past either end stops at that limit.
                    offsetX += deltaX;
                    lastX = event.getX();
                    if (offsetX < minOffset) {
                        offsetX = minOffset;
                    } else if (offsetX > maxOffset) {
                        offsetX = maxOffset;
                    }
                    invalidate();
                }
                break;
            }
            case MotionEvent.ACTION_UP:
                if (flingEnabled) {
                    // Read here, before the cancel branch recycles the tracker.
                    float velocityX = getVelocity();
                    // Speeds of 10000 px/s or more travel the whole scroll range; slower ones
                    // travel a proportional share, e.g. range 1500 at -4000 px/s gives 600 px.
                    float distance = maxOffset - minOffset;
                    if (Math.abs(velocityX) < 10000) {
                        distance = (maxOffset - minOffset) * Math.abs(velocityX) / 10000;
                    }
                    ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, distance);
                    // Duration scales with distance so the whole range takes 1000 ms, e.g. 600 of
                    // 1500 px takes 400 ms.
                    valueAnimator.setDuration((long) (distance / (maxOffset - minOffset) * 1000));
                    valueAnimator.setInterpolator(new DecelerateInterpolator());
                    // The animated value runs from 0 to a non-negative distance, so the sign of
                    // velocityX is the only direction passed along.
                    valueAnimator.addUpdateListener(new ChartScrollUpdateListener(this, velocityX));
                    valueAnimator.addListener(new ChartAnimationStateListener(this));
                    valueAnimator.start();
                }
            // ACTION_UP falls through to here, so both up and cancel hand interception back to the
            // parent and recycle the tracker.
            case MotionEvent.ACTION_CANCEL:
                getParent().requestDisallowInterceptTouchEvent(false);
                if (velocityTracker != null) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                break;
        }
        return true;
    }

    /**
     * Pixels per second, from units of 1000 ms; 0 when no tracker exists because fling is off.
     */
    private float getVelocity() {
        if (velocityTracker != null) {
            velocityTracker.computeCurrentVelocity(1000);
            return velocityTracker.getXVelocity();
        }
        return 0;
    }

    /**
     * Converts dp to pixels rounding half away from zero, e.g. 3 at density 1.5 gives 4.5 + 0.5 =
     * 5, and -3 gives -5.
     */
    public final int dp(int value) {
        return (int) ((value >= 0 ? 1 : -1) * 0.5f + value * getContext().getResources().getDisplayMetrics().density);
    }

    public final Rect getTextRect(String text, Paint paint) {
        Rect rect = new Rect();
        paint.getTextBounds(text, 0, text.length(), rect);
        return rect;
    }

    /**
     * Each paint is obtained from the previous one through StringUtils helpers, then given its own
     * width, text size and color.
     */
    public final void initPaints() {
        gridPaint = new Paint();
        gridPaint.setAntiAlias(true);
        gridPaint.setStrokeWidth(strokeWidth);
        gridPaint.setStrokeCap(Paint.Cap.ROUND);

        textPaint = StringUtils.setColorAndNewPaint(gridPaint, gridColor);
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(textSize);
        textPaint.setStrokeCap(Paint.Cap.ROUND);

        chartPaint = StringUtils.setColorAndNewPaint(textPaint, labelColor);
        chartPaint.setAntiAlias(true);
        chartPaint.setStrokeWidth(lineStrokeWidth);
        chartPaint.setStrokeCap(Paint.Cap.ROUND);
        chartPaint.setColor(lineColor);


        strokePaint = StringUtils.setStyleAndNewPaint(chartPaint, Paint.Style.STROKE);
        strokePaint.setAntiAlias(true);
        strokePaint.setStrokeWidth(lineStrokeWidth);
        strokePaint.setStrokeCap(Paint.Cap.ROUND);
        strokePaint.setColor(secondLineColor);
        strokePaint.setStyle(Paint.Style.STROKE);
    }
    /**
     * Replaces the first line's samples and both label lists, then redraws; margins and scroll
     * limits stay as last measured.
     */
    public void setData(List<Integer> value, List<String> values, List<Integer> mvalueStandard) {
        this.values = value;
        xValues = values;
        yValues = mvalueStandard;
        invalidate();
    }
    /**
     * Number of whole 60-sample spans in values, e.g. 150 samples give 2.
     */
    private int getCurrentTime(){
        return this.values.size()/60;
    }


    public List<Integer> getValue() {
        return values;
    }

    /**
     * No redraw is requested here, as in setxValue and setValuePr; the new list shows on the next
     * draw.
     */
    public void setValue(List<Integer> xverticalLine) {
        this.values = xverticalLine;
    }

    public List<String> getxValue() {
        return xValues;
    }

    public void setxValue(List<String> xverticalLine) {
        this.xValues = xverticalLine;
    }


    public List<Integer> getyValue() {
        return yValues;
    }

    public void setyValue(List<Integer> mvalueStandard) {
        this.yValues = mvalueStandard;
        invalidate();
    }
    public void setValuePr(List<Integer> prlist) {
        this.prValues = prlist;
    }

    /**
     * When true, onTouchEvent passes events to View's default handling and neither scrolls nor
     * blocks parent interception.
     */
    public boolean disableTouch = false;
}
