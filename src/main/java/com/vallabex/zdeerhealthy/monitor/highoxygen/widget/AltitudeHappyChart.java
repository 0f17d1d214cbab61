/*
 * Draws a horizontally scrollable line chart: a shaded grid with y labels, x labels with an "m"
 * suffix, and up to two polylines from values and valuesPr, scaled against the last y label.
 * onLayout works out the plot edges and scroll limits from the label sizes and the view size.
 * onDraw renders everything from those fields, shifted sideways by scrollOffset. onTouchEvent
 * moves scrollOffset within its limits and sets touchedIndex when the finger lifts. Callers set
 * the lists and the public data list through the setters; only setyValue and setSelectIndex
 * trigger a redraw, so set the other lists before them.
 */
package com.vallabex.zdeerhealthy.monitor.highoxygen.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.pmx.pfhealthly.R;
import com.vallabex.zdeerhealthy.main.db.bean.HighOxygenData;

import app.ui.AttrIds;
import chart.listeners.AltitudeChartAnimatorListener;
import chart.listeners.AltitudeChartUpdateListener;
import app.text.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class AltitudeHappyChart extends View {
    public int highlightColor = 0XFFE2E2E2;
    public int axisColor = 0XFFC41313;
    public int lineWidth = 1;
    public int curveStrokeWidth = dpToPx(1);
    public int labelColor = 0XFFE5E5E5;
    public int axisTextColor = 0XFF000000;
    public int smallTextSize = spToPx(5);
    public int largeTextSize = spToPx(12);
    public int curveColor = 0XFF0095B6;
    public int secondCurveColor = 0XFFDC4B3E;
    public int xSpacing = dpToPx(40);
    public int viewHeight;
    public Paint axisPaint;
    public Paint selectedLinePaint;
    public Paint baseLinePaint;
    public Paint yLabelPaint;
    public Paint labelPaint;
    public Paint selectedLabelPaint;
    public Paint curvePaint;
    public Paint pointPaint;
    public Paint fillPaint;

    public int backgroundColor = 0XFFFFFFFF;
    public int pathColor = 0XFF000000;
    public int fillColor = 0XFFF6F4FF;

    public boolean flingEnabled = false;
    public VelocityTracker velocityTracker;

    /**
     * Index of the x position picked on the last ACTION_UP; onDraw highlights that column and
     * reads data at this index.
     */
    public int touchedIndex;
    public float lastTouchX;
    public boolean highlightSelected = false;

    /**
     * Scroll limits: startOffset is the largest allowed scrollOffset and endOffset the smallest.
     * scrollOffset is the x pixel of index 0, so point i sits at scrollOffset + xSpacing * i.
     */
    public float startOffset;
    public float endOffset;
    public float scrollOffset = 0F;

    public List<String> xValues = new ArrayList<>();
    public List<Integer> yValues = new ArrayList<>();
    /**
     * Raw values for the two curves; onDraw subtracts reduceY from each before scaling.
     */
    public List<Integer> values = new ArrayList<Integer>();
    public List<Integer> valuesPr = new ArrayList<Integer>();

    public int rightEdge, leftEdge, bottomEdge;
    public Rect maxLabelBounds;
    public int selectIndex = 1;
    /**
     * Baseline subtracted from both the plotted values and the top y label, so the curves are
     * scaled over the range reduceY up to the last y label.
     */
    public int reduceY = 0;

    public Bitmap trainingBitmap = null;

    /**
     * First point of the second curve after subtracting reduceY, capped at 210; onDraw rewrites it
     * on every frame.
     */
    public int clampedPr = 0;
    public List<HighOxygenData> data = new ArrayList<>();

    /**
     * When true, touch events go to the default View handling, so there is no scrolling and no
     * selection.
     */
    public boolean touchDisabled = false;

    /**
     * Reads the styled attributes by index from AttrIds.toolbarAttrs into the matching fields. The
     * paints are built only after the loop, so they pick up any overrides.
     */
    public AltitudeHappyChart(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        TypedArray ta = context.obtainStyledAttributes(attrs, AttrIds.toolbarAttrs, 0, 0);
        int count = ta.getIndexCount();
        for (int i = 0; i < count; i++) {
            int attr = ta.getIndex(i);
            switch (attr) {
                case 5: {
                    flingEnabled = ta.getBoolean(attr, flingEnabled);
                    break;
                }
                case 6: {
                    highlightSelected = ta.getBoolean(attr, highlightSelected);
                    break;
                }
                case 7: {
                    curveColor = ta.getColor(attr, curveColor);
                    break;
                }
                case 8: {
                    highlightColor = ta.getColor(attr, highlightColor);
                    break;
                }
                case 9: {
                    // With COMPLEX_UNIT_PX, applyDimension returns the value unchanged, so a
                    // missing attribute keeps the current pixel width.
                    lineWidth = (int) ta.getDimension(attr,
                            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, lineWidth, getResources().getDisplayMetrics()));
                    break;
                }
                case 10: {
                    labelColor = ta.getColor(attr, labelColor);
                    break;
                }
                case 11: {
                    smallTextSize = (int) ta.getDimension(attr,
                            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, smallTextSize, getResources().getDisplayMetrics()));
                    break;
                }
                case 2: {
                    backgroundColor = ta.getColor(attr, backgroundColor);
                    break;
                }
                case 1: {
                    fillColor = ta.getColor(attr, fillColor);
                    break;
                }
                case 0: {
                    secondCurveColor = ta.getColor(attr, secondCurveColor);
                    break;
                }
            }
        }
        ta.recycle();
        initPaints();
        initPaints();
    }

    /**
     * Delegates with null attributes, so every field keeps its default.
     */
    public AltitudeHappyChart(Context context) {
        this(context, null);
        initPaints();
    }

    /**
     * Returns the horizontal speed in pixels per second (units argument 1000). Returns 0 when no
     * tracker exists, which is the case whenever flingEnabled is false.
     */
    private float getVelocity() {
        if (velocityTracker != null) {
            velocityTracker.computeCurrentVelocity(1000);
            return velocityTracker.getXVelocity();
        }
        return 0F;
    }

    /**
     * Rounds away from zero by adding a signed half before truncating. At density 1.5, 3 dp gives
     * 4.5 + 0.5 = 5; -3 dp gives -4.5 - 0.5 = -5.
     */
    public final int dpToPx(int dp) {
        boolean positive = dp >= 0;
        float densityScale = getContext().getResources().getDisplayMetrics().density;
        return (int) ((positive ? 1 : -1) * 0.5F + (dp * densityScale));
    }

    /**
     * Returns the glyph bounds measured from the text origin, so height() is the ink height used
     * to centre and stack labels.
     */
    public final Rect measureTextRect(String text, Paint paint) {
        Rect bounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), bounds);
        return bounds;
    }

    /**
     * Each paint after axisPaint is made by passing the previous paint to a StringUtils helper, so
     * reordering these blocks changes what each helper receives. lineWidth, the text sizes and
     * fillColor are read here, so later changes to them need another call to take effect.
     */
    public final void initPaints() {
        axisPaint = new Paint();
        axisPaint.setAntiAlias(true);
        axisPaint.setStrokeWidth(lineWidth);
        axisPaint.setStrokeCap(Paint.Cap.ROUND);

        selectedLinePaint = StringUtils.setColorAndNewPaint(axisPaint, highlightColor);
        selectedLinePaint.setAntiAlias(true);
        selectedLinePaint.setStrokeWidth(lineWidth);
        selectedLinePaint.setStrokeCap(Paint.Cap.ROUND);

        baseLinePaint = StringUtils.setColorAndNewPaint(selectedLinePaint, axisColor);
        baseLinePaint.setStrokeWidth(3);
        baseLinePaint.setStrokeCap(Paint.Cap.ROUND);

        yLabelPaint = StringUtils.setColorAndNewPaint(baseLinePaint, highlightColor);
        yLabelPaint.setAntiAlias(true);
        yLabelPaint.setTextSize(smallTextSize);
        yLabelPaint.setStrokeCap(Paint.Cap.ROUND);

        labelPaint = StringUtils.setColorAndNewPaint(yLabelPaint, axisTextColor);
        labelPaint.setAntiAlias(true);
        labelPaint.setTextSize(smallTextSize);
        labelPaint.setStrokeCap(Paint.Cap.ROUND);

        selectedLabelPaint = StringUtils.setColorAndNewPaint(labelPaint, labelColor);
        selectedLabelPaint.setAntiAlias(true);
        selectedLabelPaint.setTextSize(largeTextSize);
        selectedLabelPaint.setStrokeCap(Paint.Cap.ROUND);

        curvePaint = StringUtils.setColorAndNewPaint(selectedLabelPaint, pathColor);
        curvePaint.setAntiAlias(true);
        curvePaint.setStrokeWidth(curveStrokeWidth);
        curvePaint.setStrokeCap(Paint.Cap.ROUND);
        curvePaint.setColor(curveColor);

        pointPaint = StringUtils.setStyleAndNewPaint(curvePaint, Paint.Style.STROKE);
        pointPaint.setAntiAlias(true);
        pointPaint.setStrokeWidth(curveStrokeWidth);
        pointPaint.setStrokeCap(Paint.Cap.ROUND);
        pointPaint.setColor(curveColor);

        fillPaint = StringUtils.setStyleAndNewPaint(pointPaint, Paint.Style.FILL);
        fillPaint.setColor(fillColor);
    }

    /**
     * Same signed rounding as dpToPx, but uses scaledDensity, so text sizes follow the user's font
     * scale.
     */
    public final int spToPx(int sp) {
        boolean isPositive = sp >= 0;
        float density = getContext().getResources().getDisplayMetrics().scaledDensity;
        return (int) ((isPositive ? 1 : -1) * 0.5F + (sp * density));
    }

    public int getSelectIndex() {
        return selectIndex;
    }

    /**
     * Layout must run first, because leftEdge, rightEdge and bottomEdge come from onLayout.
     * yValues needs at least two entries for the row spacing. Example: bottomEdge 500 with six y
     * labels gives yStep = 450 / 5 = 90, so the rows run from 500 up to 50.
     */
    @Override
    public void onDraw(Canvas canvas) {
        canvas.drawColor(backgroundColor);
        int xStep = getRight();
        int yStep = (int) (bottomEdge * .9F / (yValues.size() - 1));
        // Shades the grid area from the top row down to bottomEdge, getRight() pixels wide
        // starting at leftEdge.
        Rect rect = new Rect(leftEdge, (bottomEdge - yStep * (yValues.size() - 1)), leftEdge + xStep, bottomEdge);
        canvas.drawRect(rect, fillPaint);
        canvas.save();

        //绘制Y轴值
        for (int i = 0; i < yValues.size(); i++) {
            // Row i counts upward from bottomEdge. The last row is the top one and gets
            // baseLinePaint (axisColor, width 3).
            int yPos = bottomEdge - yStep * i;
            if (i != yValues.size() - 1) {
                canvas.drawLine(leftEdge, yPos + lineWidth / 2, leftEdge + xStep, yPos + lineWidth / 2, axisPaint);
            } else {
                canvas.drawLine(leftEdge, yPos + lineWidth / 2, leftEdge + xStep, yPos + lineWidth / 2, baseLinePaint);
            }
            String labelText = StringUtils.formatValue(yValues, i, new StringBuilder(), "");
            Rect textBounds = measureTextRect(labelText, yLabelPaint);
            // Right-aligns each label 2 dp plus lineWidth left of leftEdge and centres it on the
            // row using half the text height.
            float labelX = leftEdge - lineWidth - dpToPx(2) - textBounds.width();
            float labelY = yPos + textBounds.height() / 2;
            canvas.drawText(labelText, 0, labelText.length(), labelX, labelY, yLabelPaint);
        }

        // 绘制X轴
        int xAxisY = bottomEdge + lineWidth / 2;
        canvas.drawLine(leftEdge, xAxisY, rightEdge, xAxisY, axisPaint);

        // 绘制X轴标签，需要注意的是高亮选中标签时的绘制样式
        axisPaint.setStyle(Paint.Style.STROKE);
        for (int index = 0; index < xValues.size(); index++) {
            // Columns left of leftEdge are skipped so labels do not run over the y labels. Columns
            // past the right edge are still drawn.
            float xPos = scrollOffset + xSpacing * (index);
            if (xPos < leftEdge) {
                continue;
            }
            labelPaint.setColor(labelColor);

            // Normal column: a small label, plus a vertical line up to the top row. If this is the
            // touched column while highlightSelected is off, the line starts 7 dp below the axis
            // and uses the highlight paint.
            if (!highlightSelected || touchedIndex != index) {
                String labelText = StringUtils.formatWithUnit(new StringBuilder(), xValues.get(index), "m");
                Rect textBounds = measureTextRect(labelText, labelPaint);
                canvas.drawText(labelText, 0, labelText.length(),
                        xPos - textBounds.width() / 2,
                        bottomEdge + lineWidth + dpToPx(7) + textBounds.height(),
                        labelPaint);

                int startY = bottomEdge;
                int stopY = bottomEdge - (yStep * (yValues.size() - 1) + lineWidth / 2);
                Paint targetPaint = axisPaint;

                // 高亮选中的标签以及相应的刻度值
                if (touchedIndex == index) {
                    startY = bottomEdge + dpToPx(7);
                    stopY = bottomEdge - (yStep * (yValues.size() - 1) + lineWidth / 2);
                    targetPaint = selectedLinePaint;
                }
                canvas.drawLine(xPos, startY, xPos, stopY, targetPaint);
            } else {
                // Highlighted column: the label uses the large paint and the line reaches 15 dp
                // above the top row. The extra 48 dp that onLayout reserves in this mode makes
                // room below the label.
                String labelText = StringUtils.formatWithUnit(new StringBuilder(), xValues.get(index), "m");
                Rect textBounds = measureTextRect(labelText, selectedLabelPaint);
                canvas.drawText(labelText, 0, labelText.length(),
                        xPos - textBounds.width() / 2,
                        bottomEdge + lineWidth + dpToPx(7) + textBounds.height(),
                        selectedLabelPaint);

                int startY = bottomEdge;
                int stopY = bottomEdge - (dpToPx(15) + yStep * (yValues.size() - 1) + lineWidth / 2);
                Paint targetPaint = selectedLinePaint;

                canvas.drawLine(xPos, startY, xPos, stopY, targetPaint);

                // 绘制选中点的城市名字与区
                if (data.get(touchedIndex).city == null) {
                    labelText = "...(...)";
                } else {
                    labelText = data.get(touchedIndex).city + "(" + data.get(touchedIndex).district + ")";
                }
                textBounds = measureTextRect(labelText, selectedLabelPaint);
                canvas.drawText(labelText, 0, labelText.length(),
                        xPos - textBounds.width() / 2,
                        bottomEdge + lineWidth + dpToPx(22) + textBounds.height(),
                        selectedLabelPaint);

                // 根据不同的训练模式绘制选中点的不同小图标
                if (data.get(touchedIndex).trainingMode == 1) {
                    trainingBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.huxixunlian);
                    canvas.drawBitmap(trainingBitmap,
                            xPos - textBounds.width() / 2,
                            bottomEdge + lineWidth + dpToPx(22) + textBounds.height(),
                            selectedLabelPaint);
                } else if (data.get(touchedIndex).trainingMode == 2) {
                    trainingBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.huxiceliang);
                    canvas.drawBitmap(trainingBitmap,
                            xPos - textBounds.width() / 2,
                            bottomEdge + lineWidth + dpToPx(22) + textBounds.height(),
                            selectedLabelPaint);
                }
            }
        }

        // 绘制折线图点和曲线
        if (xValues.size() > 0 && values != null && values.size() != 0) {
            curvePaint.setStyle(Paint.Style.STROKE);
            curvePaint.setColor(curveColor);
            Path path = StringUtils.setColorAndNewPath(pointPaint, curveColor);

            float startX = scrollOffset + xSpacing * 0;
            // Scales a value as a fraction of the span from reduceY up to the last y label, over
            // 90% of bottomEdge. Example: reduceY 0, top label 250, value 125, bottomEdge 500
            // gives 500 - 450 * 0.5 = 275.
            float startY = bottomEdge -
                    bottomEdge * 0.9F *
                            (values.get(0) - reduceY) / (((Integer) StringUtils.getFromEnd(yValues, 1)) - reduceY);
            path.moveTo(startX, startY);

            canvas.drawCircle(startX, startY, 6.0F, pointPaint);

            for (int i = 1; i < values.size(); i++) {
                float xPos = (float) (scrollOffset + xSpacing / 1F * i);
                float yPos = (float) (bottomEdge - bottomEdge * 0.9F *
                        (values.get(i) - reduceY) / ((Integer) StringUtils.getFromEnd(yValues, 1) - reduceY));
                path.lineTo(xPos, yPos);
                canvas.drawCircle(xPos, yPos, 6.0F, pointPaint);
            }
            // The path is stroked after all the circles, so the line is drawn over the point
            // markers.
            canvas.drawPath(path, curvePaint);
        }

        if (xValues.size() > 0 && valuesPr != null && valuesPr.size() != 0) {

            curvePaint.setStyle(Paint.Style.STROKE);
            curvePaint.setColor(secondCurveColor);
            Path path = StringUtils.setColorAndNewPath(pointPaint, secondCurveColor);
            clampedPr = (valuesPr.get(0) - reduceY);
            // Only the first point is capped after reduceY is subtracted.
            if (clampedPr > 210) clampedPr = 210;

            float startX = scrollOffset + xSpacing * 0;
            float startY = bottomEdge -
                    bottomEdge * 0.9F *
                            clampedPr / (((Integer) StringUtils.getFromEnd(yValues, 1) - reduceY));
            path.moveTo(startX, startY);

            canvas.drawCircle(startX, startY, 6.0F, pointPaint);

            for (int i = 1; i < valuesPr.size(); i++) {
                float xPos = (float) (scrollOffset + xSpacing / 1F * i);
                float yPos;
                // Later points above 210 are compared before reduceY is subtracted. They are
                // pinned to the height 210 gets on a scale from zero to the last y label, without
                // reduceY.
                if (valuesPr.get(i) > 210) {
                    yPos = (float) (bottomEdge - (bottomEdge * 0.9F * (210)) / ((Integer) StringUtils.getFromEnd(yValues, 1)));
                } else {
                    yPos = (float) (bottomEdge -
                            (bottomEdge * 0.9F * ((valuesPr.get(i) - reduceY))) / (((Integer) StringUtils.getFromEnd(yValues, 1)) - reduceY));
                }
                path.lineTo(xPos, yPos);
                canvas.drawCircle(xPos, yPos, 6.0F, pointPaint);
            }
            canvas.drawPath(path, curvePaint);
        }
    }

    /**
     * Recomputes geometry only when the bounds changed, so lists set after layout do not move the
     * edges until the next changed layout. It also resets scrolling to the start.
     */
    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (changed) {
            rightEdge = getWidth() - dpToPx(20);
            viewHeight = getHeight();
            // Starts from the width of "000" as a minimum, so short y labels still reserve that
            // width.
            float maxWidth = measureTextRect("000", labelPaint).width();
            for (int i = 0; i < yValues.size(); i++) {
                StringBuilder stringBuilder = new StringBuilder();
                String yValue = StringUtils.formatValue(yValues, i, stringBuilder, "");
                float width = measureTextRect(yValue, labelPaint).width();
                if (width > maxWidth) {
                    maxWidth = width;
                }
            }
            int drawX = dpToPx(2);
            int drawY = dpToPx(3);
            // leftEdge is 2 dp + widest y label + 2 dp + lineWidth, matching the label offset used
            // in onDraw.
            leftEdge = (int) (drawX + maxWidth + drawX + lineWidth);
            float topOffset = measureTextRect("000", labelPaint).height();
            maxLabelBounds = measureTextRect("000", labelPaint);
            for (int i = 0; i < xValues.size(); i++) {
                Rect bounds = measureTextRect(StringUtils.formatWithUnit(new StringBuilder(), xValues.get(i), ""), labelPaint);
                float maxWidth1 = bounds.height();
                if (maxWidth1 > topOffset) {
                    topOffset = maxWidth1;
                }
                if (bounds.width() > maxLabelBounds.width()) {
                    maxLabelBounds = bounds;
                }
            }

            if (highlightSelected) {
                // Below the axis it reserves space for the tallest x label, the 2 dp and 3 dp
                // gaps, lineWidth, plus 48 dp in highlight mode for the city line and icon, or 5
                // dp otherwise.
                bottomEdge = (int) (viewHeight - drawX - topOffset - drawY - lineWidth) - dpToPx(48);
            } else {
                bottomEdge = (int) (viewHeight - drawX - topOffset - drawY - lineWidth) - dpToPx(5);
            }
            // Puts index 0 one spacing to the right of the y axis, which is the furthest-right
            // scroll position.
            float leftEdgeFloat = xSpacing + leftEdge;
            scrollOffset = leftEdgeFloat;
            // Lets the last point scroll no further left than 10% of the plot width short of
            // rightEdge. Example: rightEdge 700, leftEdge 60, xSpacing 80, 12 points gives 700 -
            // 64 - 880 = -244, so the last point lands at 636.
            endOffset = rightEdge - (rightEdge - leftEdge) * 0.1F - (
                    xSpacing) * (xValues.size() - 1);
            startOffset = scrollOffset;
        }
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (touchDisabled) {
            return super.onTouchEvent(event);
        }
        // Keeps the parent from taking over the gesture; it is released again on ACTION_UP and
        // ACTION_CANCEL.
        getParent().requestDisallowInterceptTouchEvent(true);
        if (flingEnabled) {
            if (velocityTracker == null) {
                velocityTracker = VelocityTracker.obtain();
            }
            velocityTracker.addMovement(event);
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                lastTouchX = event.getX();
                return false;
            }
            case MotionEvent.ACTION_MOVE: {
                // Scrolls only when the points are wider than the plot area. The new offset is
                // clamped between endOffset and startOffset.
                if (xValues.size() * xSpacing > rightEdge - leftEdge) {
                    float dx = event.getX() - lastTouchX;
                    lastTouchX = event.getX();
                    float newOffset = scrollOffset + dx;
                    if (newOffset < endOffset) {
                        scrollOffset = endOffset;
                    } else if (newOffset > startOffset) {
                        scrollOffset = startOffset;
                    } else {
                        scrollOffset = newOffset;
                    }
                    invalidate();
                }
                return false;
            }
            case MotionEvent.ACTION_UP: {
                if (flingEnabled) {
                    // A speed of 10000 px/s or more covers the whole scroll range. Slower speeds
                    // cover a proportional share, with the duration scaled the same way. Example:
                    // range 400 at 2500 px/s gives 100 px over 250 ms. The listeners receive this
                    // view and the signed speed.
                    float velocity = getVelocity();
                    // Slower flings travel a proportional part of the scroll range
                    float distance = startOffset - endOffset;
                    if (Math.abs(velocity) < 10000) {
                        distance = Math.abs(velocity) * (startOffset - endOffset) / 10000;
                    }
                    ValueAnimator animator = ValueAnimator.ofFloat(0, distance);
                    animator.setDuration((long) (1000 * (distance / (startOffset - endOffset))));
                    animator.setInterpolator(new DecelerateInterpolator());
                    animator.addUpdateListener(new AltitudeChartUpdateListener(this, velocity));
                    animator.addListener(new AltitudeChartAnimatorListener(this));
                    animator.start();
                }

                if (xValues != null && xValues.size() > 0) {
                    // Converts the lift-off x to a fractional index and rounds it, clamping to the
                    // first and last entries. Example: x 300, scrollOffset 140, spacing 80 gives
                    // 2.0, so index 2; 2.6 would give 3.
                    float selectedIndex = (event.getX() - scrollOffset) / (xSpacing);
                    touchedIndex = selectedIndex <= 0.5F ? 0 :
                            (selectedIndex >= (xValues.size() - 0.5) ?
                                    xValues.size() - 1 :
                                    (Math.round(selectedIndex)));
                    invalidate();
                }
                getParent().requestDisallowInterceptTouchEvent(false);
                // Frees the tracker so the next gesture obtains a fresh one.
                if (velocityTracker == null) {
                    return false;
                }
                velocityTracker.recycle();
                velocityTracker = null;
                return false;
            }
            case MotionEvent.ACTION_CANCEL: {
                getParent().requestDisallowInterceptTouchEvent(false);
                if (velocityTracker == null) {
                    return false;
                }
                velocityTracker.recycle();
                velocityTracker = null;
                return false;
            }
        }
        return false;
    }

    /**
     * Stores the list reference without copying it and does not redraw; call setyValue or
     * invalidate afterwards.
     */
    public void setValue(List<Integer> values) {
        this.values = values;
    }

    public void setValuePr(List<Integer> values) {
        this.valuesPr = values;
    }

    public void setxValue(List<String> xValues) {
        this.xValues = xValues;
    }

    /**
     * Also read by onLayout for leftEdge, which only changes on a changed layout.
     */
    public void setyValue(List<Integer> yValues) {
        this.yValues = yValues;
        this.invalidate();
    }

    public void setReduceY(int reduceY) {
        this.reduceY = reduceY;
    }

    /**
     * Stored and returned by getSelectIndex; setting it triggers a redraw.
     */
    public void setSelectIndex(int selectIndex) {
        this.selectIndex = selectIndex;
        this.invalidate();
    }
}
