/*
 * Draws a sleep-stage step chart. onLayout derives the label column width, graph height and column
 * spacing from the view size and the current stages and labels. onDraw then draws the Y axis, one
 * labelled grid row per stage, the X axis with its labels, and a stepped curve of curveValues.
 * stages and labels should be filled before layout, because the layout measures them and
 * recomputes only when the size changes. The curve is drawn on an offscreen layer so that the part
 * falling into the label column can be erased without touching the labels.
 */
package com.vallabex.zdeerhealthy.monitor.sleep.widget;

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
import android.util.TypedValue;
import android.view.View;

import app.ui.AttrIds;

import java.util.ArrayList;
import java.util.List;

public class SleepChartView extends View {

    // Default stroke width in dp.
    public static final int DEFAULT_SPACER_SIZE = 1;

    // Default text size TypedValue.COMPLEX_UNIT_SP.
    public static final int DEFAULT_TEXT_SIZE = 5;

    // Rounding term for the text size.
    public static final int INITIALIZE_BOUNDS = 1;

    // Text padding in dp.
    public static final int SPACE_BETWEEN = 2;

    // Bottom padding in dp.
    public static final int SPACE_BETWEEN_BOTTOM = 3;

    // Share of the graph height used by the stages.
    public static final float SCALE_MAX_VALUE = 0.9f;

    // Axis paint.
    public Paint axisPaint;

    // Label text paint.
    public Paint textPaint;

    // Curve paint.
    public Paint curvePaint;

    // Grid line paint.
    public Paint gridPaint;

    // Bounds of the widest X-axis label.
    public Rect maxLabelBounds;

    // Axis color attribute.
    public int axisColor = Color.BLACK;

    // Grid line color.
    public int gridColor = Color.LTGRAY;

    // Stroke width.
    public int strokeWidth = dpToPx(DEFAULT_SPACER_SIZE);

    // Width of the Y-axis label column.
    public int labelColumnWidth;

    // Height of the graph area above the X axis.
    public int graphHeight;

    // View width.
    public int viewWidth;

    // View height.
    public int viewHeight;

    /**
     * Vertical distance between two stages.
     */
    public int stepY;

    // Text color attribute.
    public int labelColor = 0xffe5e5e5;

    // Label text size.
    public int textSize = (int)
            (getContext().getResources()
                    .getDisplayMetrics()
                    .scaledDensity * DEFAULT_TEXT_SIZE + INITIALIZE_BOUNDS * 0.5F);

    // Flow line color.
    public int lineColor = 0xff000000;

    // Horizontal spacing between the X-axis labels.
    public int columnSpacing = 0;

    // Horizontal start offset of the curve.
    public float offsetX = 0;

    // Draw flag read from the attributes.
    public boolean drawEnabled = false;

    // View background color.
    public int backgroundColor = 0xffffffff;

    // Y-axis sleep stages.
    public List<Integer> stages = new ArrayList<>();

    // All labels.
    public List<String> labels = new ArrayList<>();

    // Stage value of each curve step.
    public List<Integer> curveValues = new ArrayList<>();

    /**
     * Number of curve steps per column spacing: with a 200 px spacing each step is 200 / 60 ≈ 3.33
     * px wide.
     */
    public float maxValue = 60;

    public SleepChartView(Context context) {
        super(context, null, 0);
        // No AttributeSet is passed, so only values resolved through the context's theme can
        // appear. The loop applies the indices it recognises and keeps the field defaults for the
        // rest.
        TypedArray ta = context.obtainStyledAttributes(null, AttrIds.toolbarAttrs, 0, 0);
        for (int i = 0, count = ta.getIndexCount(); i < count; ++i) {
            int index = ta.getIndex(i);
            switch (index) {
                case 2:
                    backgroundColor = ta.getColor(index, backgroundColor);
                    break;
                case 4:
                    // Converting with COMPLEX_UNIT_PX returns the value unchanged, so the fallback
                    // is the current pixel value.
                    columnSpacing = (int) ta.getDimension(index, TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_PX, columnSpacing, getResources().getDisplayMetrics()));
                    break;
                case 5:
                    drawEnabled = ta.getBoolean(index, drawEnabled);
                    break;
                // if axisColor exist then set
                case 8:
                    axisColor = ta.getColor(index, axisColor);
                    break;
                case 9:
                    strokeWidth = (int) ta.getDimension(index, TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_PX, strokeWidth, getResources().getDisplayMetrics()));
                    break;
                // if labelColor exist then set
                case 10:
                    labelColor = ta.getColor(index, labelColor);
                    break;
                case 11:
                    textSize = (int) ta.getDimension(index, TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_PX, textSize, getResources().getDisplayMetrics()));
                    break;
            }
        }
        ta.recycle();

        // initialize axis paint.
        axisPaint = new Paint();
        axisPaint.setAntiAlias(true);
        axisPaint.setStrokeWidth(strokeWidth);
        axisPaint.setStrokeCap(Paint.Cap.ROUND);
        axisPaint.setColor(axisColor);

        // initialize label text paint.
        textPaint = new Paint(axisPaint);
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(textSize);
        textPaint.setStrokeCap(Paint.Cap.ROUND);
        textPaint.setColor(labelColor);
        textPaint.setStyle(Paint.Style.FILL);

        // initialize draw flow line paint.
        curvePaint = new Paint(textPaint);
        curvePaint.setAntiAlias(true);
        curvePaint.setStrokeWidth(strokeWidth);
        curvePaint.setStrokeCap(Paint.Cap.ROUND);
        curvePaint.setStyle(Paint.Style.STROKE);

        // initialize grid paint.
        gridPaint = new Paint(curvePaint);
        gridPaint.setAntiAlias(true);
        gridPaint.setStrokeWidth(strokeWidth);
        gridPaint.setStrokeCap(Paint.Cap.ROUND);
        gridPaint.setColor(gridColor);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // draw background.
        canvas.drawColor(backgroundColor);

        // The Y axis is inset by half the stroke, so its right edge meets the label column's edge.
        canvas.drawLine(labelColumnWidth - strokeWidth/2, 0, labelColumnWidth - strokeWidth/2, graphHeight , axisPaint);


        // draw stage labels and grid lines.
        stepY = (int)(graphHeight * SCALE_MAX_VALUE/(stages.size()-1));
        for (int i = 0; i < stages.size(); i++) {
                if(i>=1)
                   {
                // Grid lines start from the second row, since the X axis already marks row 0. Each
                // is nudged by half the stroke minus 3 px.
                canvas.drawLine(labelColumnWidth, graphHeight - stepY*i+strokeWidth/2-3,
                        viewWidth, graphHeight - stepY*i+strokeWidth/2-3, gridPaint);
                }
             textPaint.setColor(labelColor);
            String content="";
                    // Stage values 0, 1 and 2 are shown as awake, light sleep and deep sleep; any
                    // other value draws an empty label.
                    switch (stages.get(i)){
                        case 0:
                            content="清醒";
                            break;
                        case 1:
                            content="浅睡";
                            break;
                        case 2:
                            content="深睡";
                            break;
                    }
            // get text bounds.
            Rect bounds = getTextBounds(content, textPaint);

            int textLength = content.length();
            // Right-aligns the label against the axis with a SPACE_BETWEEN gap and centres it
            // vertically on its row.
            float x = labelColumnWidth - strokeWidth - dpToPx(SPACE_BETWEEN)
                    - bounds.width();
            int y =  graphHeight - stepY*i;
            canvas.drawText(content, 0, textLength, x, y + bounds.height() / 2, textPaint);
        }

        canvas.drawLine(labelColumnWidth, graphHeight+strokeWidth/2, viewWidth, graphHeight+strokeWidth/2, axisPaint);

        axisPaint.setStyle(Paint.Style.STROKE);

        // draw X-axis labels.
        for (int i = 0; i < labels.size(); i++) {

            // X labels start at the label column's edge, step by columnSpacing and are centred on
            // their points.
            float x = i * columnSpacing;

            textPaint.setColor(labelColor);
            // get label text.
            String content = labels.get(i);
            // get label bounds.
            Rect bounds = getTextBounds(content, textPaint);

            int textLength = content.length();
            float textX = x - bounds.width()/2 +(labelColumnWidth);
            // The baseline lies below the X axis by the stroke, a gap and the label's own height.
            int textY = graphHeight+strokeWidth+dpToPx(SPACE_BETWEEN);
            canvas.drawText(content, 0, textLength, textX, textY + bounds.height(), textPaint);
        }

        if (labels.size() > 0) {

            // The offscreen layer confines the CLEAR rectangle below to what is drawn inside it.
            int curveLayer = canvas.saveLayer(0, 0, viewWidth, viewHeight, null, Canvas.ALL_SAVE_FLAG);

            if (curveValues != null && curveValues.size() != 0) {
                curvePaint.setStyle(Paint.Style.STROKE);
                curvePaint.setColor(lineColor);
                Path linePath = new Path();
                for (int i = 0; i < curveValues.size(); i++) {
                    // x = offsetX + i * columnSpacing / maxValue - columnSpacing. Because offsetX
                    // is columnSpacing + labelColumnWidth, step 0 begins at labelColumnWidth. y
                    // scales the value against the last stage: with graphHeight 200, last stage 2
                    // and value 1, y is 200 - 90 = 110, on that stage's row. The two lineTo calls
                    // give a flat run per step and vertical jumps between steps.
                    float offsetX = this.offsetX + i*(columnSpacing / (float) maxValue);
                    float offsetY = (float) (graphHeight * SCALE_MAX_VALUE * curveValues.get(i)) / stages.get(stages.size() - 1);
                    offsetY = graphHeight - offsetY;
                    linePath.lineTo(offsetX - columnSpacing, offsetY);
                    offsetX = this.offsetX + (i+1)*(columnSpacing / (float) maxValue);
                    linePath.lineTo(offsetX - columnSpacing, offsetY);
                }
                // The path has no moveTo, so its first segment starts from (0, 0).
                canvas.drawPath(linePath, curvePaint);
            }
            curvePaint.setStyle(Paint.Style.FILL);
            curvePaint.setColor(backgroundColor);
            curvePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            // CLEAR wipes the layer over the label column, removing the segment from (0, 0) and
            // any curve drawn left of the axis.
            canvas.drawRect(new RectF(0, 0,  labelColumnWidth, viewHeight), curvePaint);
            curvePaint.setXfermode(null);
            canvas.restoreToCount(curveLayer);
        }
    }

    public final int dpToPx(int dpValue) {
        // Rounds half away from zero, for negative as well as positive dp.
        return (int) (dpValue * getContext().getResources()
                .getDisplayMetrics()
                .density + (dpValue >= 0 ? 0.5F : -0.5F));
    }

    public final Rect getTextBounds(String text, Paint paint) {
        Rect bounds = new Rect();
        // Measures the tight pixel bounds of the glyphs into a new Rect.
        paint.getTextBounds(text, 0, text.length(), bounds);
        return bounds;
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (changed) {
            viewWidth = getWidth();
            viewHeight = getHeight();
            // A 700 px wide view gives 200 px columns, so three and a half columns fit.
            this.columnSpacing = (int) (getWidth() / 3.5f);

            // The width is measured from the widest of "000" and the stage numbers as text, not
            // from the stage words onDraw draws. It is then widened by two paddings and the
            // stroke.
            Rect maxStage = getTextBounds("000", textPaint);
            for (int i = 0, count = stages.size(); i < count; i++) {
                Rect bounds = getTextBounds(stages.get(i) + "", textPaint);
                if (bounds.width() > maxStage.width()) {
                    maxStage = bounds;
                }
            }

            labelColumnWidth = (int) (maxStage.width()
                    + dpToPx(SPACE_BETWEEN) + dpToPx(SPACE_BETWEEN) + strokeWidth);

            maxLabelBounds = getTextBounds("000", textPaint);
            float maxLabelHeight = maxLabelBounds.height();
            for (int i = 0, count = labels.size(); i < count; i++) {
                Rect bounds = getTextBounds(labels.get(i) + "", textPaint);
                if (bounds.height() > maxLabelHeight) {
                    maxLabelHeight = bounds.height();
                }
                if (bounds.width() > maxLabelBounds.width()) {
                    maxLabelBounds = bounds;
                }
            }

            // The graph height is what remains after the label gap, the tallest X label (at least
            // as tall as "000"), the bottom padding and the stroke.
            graphHeight = (int) (viewHeight
                    - dpToPx(SPACE_BETWEEN)
                    - maxLabelHeight
                    - dpToPx(SPACE_BETWEEN_BOTTOM)
                    - strokeWidth);
            // Chosen so that onDraw's curve formula puts step 0 at labelColumnWidth.
            offsetX = columnSpacing + labelColumnWidth;
            if (labels.size() - 1 > 0) {
            }
        }
        super.onLayout(changed, left, top, right, bottom);
    }

    public void setLinecolor(int linecolor) {
        // The colour is only stored; it takes effect on the next draw, which this setter does not
        // request.
        this.lineColor = linecolor;
    }

    public void setReduceY(int reduceY) {

    }
}
