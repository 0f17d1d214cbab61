/*
 * Draws a line chart of integer samples against labeled X and Y axes. onLayout measures the label
 * texts to place the Y axis (axisX) and the plot height (contentHeight), and onDraw uses these
 * with the label lists to draw grid lines, labels and the curve, so a layout pass must come before
 * a meaningful draw. Data arrives through setData or setValue. Values at or below zero split the
 * curve into separate runs, and an optional banded vertical gradient colours the line by height.
 * The curve is drawn on an offscreen layer, and the strip of that layer left of the Y axis is then
 * erased.
 */
package com.vallabex.zdeerhealthy.oxygen.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.ArrayMap;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import app.text.StringUtils;
import app.ui.AttrIds;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class NewChartView extends View {

    /**
     * Copied from getWidth and getHeight in onLayout when the bounds change, and 0 until the first
     * layout.
     */
    public int viewWidth;
    public int viewHeight;

    /**
     * X轴每个刻度间的数据点数
     */
    public float spacing = 60.0F;

    /**
     * Y轴线的X坐标
     */
    public int axisX;

    /**
     * 图表内容区域的高度
     */
    public int contentHeight;

    /**
     * 坐标轴画笔
     */
    public Paint axisPaint;

    /**
     * Y轴刻度间距
     */
    public int stepY;

    public Rect maxLabelBounds;
    public Paint textPaint;
    public int textColor = Color.BLACK;
    /**
     * 灰色线的颜色
     */
    public int gridColor = Color.LTGRAY;
    /**
     * 画笔宽
     */
    public int lineWidth = dpToPx(1);
    /**
     * xy轴字体颜色
     */
    public int labelColor = 0xffe5e5e5;

    /**
     * 5sp转换为px
     */
    public int textSize = (int) (5 * getContext().getResources().getDisplayMetrics().scaledDensity + 0.5f);

    public int lineColor = Color.BLACK;

    /**
     * X轴方向的数据之间的距离
     */
    public int stepX = 0;

    public int backgroundColor = Color.WHITE;

    public boolean enabledFlag = false;

    /**
     * Set to stepX + axisX in onLayout; curve x positions subtract stepX again, so point 0 lands
     * on the Y axis.
     */
    public float xOffset = 0;
    public Paint curvePaint;

    /**
     * Sample value that maps onto the X axis line: a value equal to reduceY gets y =
     * contentHeight.
     */
    public int reduceY = 70;

    public List<String> xLabels = new ArrayList<>();
    public List<Integer> yLabels = new ArrayList<>();
    public List<Integer> values = new ArrayList<>();
    public Paint gridPaint;
    public boolean isChangeColour = false;

    /**
     * 隐藏小于70的数据
     */
    public boolean clipLowValues = false;
    /**
     * 渐变色集合
     */
    public int[] gradientColors = new int[]{
            0xffe50c0c,
            0xffff9627,
            0xffff9627,
            0xff222222,
            0xff222222
    };
    /**
     * 渐变色分配比例
     */
    public float[] gradientPositions = new float[5];

    /**
     * A field rather than a local, so a gap started by a value <= 0 at the end of one draw still
     * applies to the first curve point of the next draw.
     */
    public boolean needMoveTo = false;
    private Map<String, Rect> xLabelRects = new ArrayMap<>();

    public NewChartView(Context context) {
        this(context, null);
    }

    public NewChartView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        // The switch matches attribute indices in AttrIds.toolbarAttrs, so its order must stay in
        // step with these case numbers.
        TypedArray a = context.obtainStyledAttributes(attrs, AttrIds.toolbarAttrs, 0, 0);

        int N = a.getIndexCount();
        for (int i = 0; i < N; ++i) {
            int attr = a.getIndex(i);
            switch (attr) {
                case 2:
                    backgroundColor = a.getColor(attr, backgroundColor);
                    break;
                case 4:
                    // The default passes stepX through unchanged in px, and onLayout overwrites
                    // stepX whenever the bounds change, so this attribute only lasts until then.
                    stepX = (int) a.getDimension(attr,
                            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, stepX, getResources().getDisplayMetrics()));
                    break;
                case 5:
                    enabledFlag = a.getBoolean(attr, enabledFlag);
                    break;
                case 8:
                    textColor = a.getColor(attr, textColor);
                    break;
                case 9:
                    lineWidth = (int) a.getDimension(attr,
                            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, lineWidth, getResources().getDisplayMetrics()));
                    break;
                case 10:
                    labelColor = a.getColor(attr, labelColor);
                    break;
                case 11:
                    textSize = (int) a.getDimension(attr,
                            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, textSize, getResources().getDisplayMetrics()));
                    break;
            }
        }
        a.recycle();

        // Must come after the attribute loop, because the paints take lineWidth, textSize and the
        // colours read there.
        initPaints();
    }

    /**
     * 初始化
     */
    private void initPaints() {
        axisPaint = new Paint();
        axisPaint.setAntiAlias(true);
        axisPaint.setStrokeWidth(lineWidth);
        axisPaint.setStrokeCap(Paint.Cap.ROUND);

        // Each paint after axisPaint is made by a StringUtils helper from the previous one and
        // then given its own settings; textPaint ends up with labelColor, not textColor.
        textPaint = StringUtils.setColorAndNewPaint(axisPaint, textColor);
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(textSize);
        textPaint.setStrokeCap(Paint.Cap.ROUND);
        textPaint.setColor(labelColor);

        curvePaint = StringUtils.setStyleAndNewPaint(textPaint, Paint.Style.FILL);
        curvePaint.setAntiAlias(true);
        curvePaint.setStrokeWidth(lineWidth);
        curvePaint.setStrokeCap(Paint.Cap.ROUND);

        gridPaint = StringUtils.setStyleAndNewPaint(curvePaint, Paint.Style.STROKE);
        gridPaint.setAntiAlias(true);
        gridPaint.setStrokeWidth(lineWidth);
        gridPaint.setStrokeCap(Paint.Cap.ROUND);
        gridPaint.setColor(gridColor);


    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Metrics are recomputed only when the bounds change, so labels passed later through
        // setData do not resize axisX or contentHeight until the next changed layout.
        if (changed) {

            viewWidth = getWidth();
            viewHeight = getHeight();

            // Ticks at 0 to 3*stepX span about 86% of the width; e.g. width 1050 gives stepX 300.
            stepX = (int) (getWidth() / 3.5f);

            // Starting from the width of "000" keeps the Y label column at least three digits
            // wide.
            float maxWidth = measureText("000", textPaint).width();

            for (int i = 0; i < yLabels.size(); i++) {
                float temp = measureText(StringUtils.formatValue(yLabels, i, new StringBuilder(), ""), textPaint).width();
                if (temp > maxWidth) {
                    maxWidth = temp;
                }
            }

            int paddingl = dpToPx(2);

            int paddingb = dpToPx(3);

            // The Y axis sits right of the widest Y label, with 2dp padding on each side plus one
            // line width.
            axisX = (int) (maxWidth + paddingl + paddingl + lineWidth);

            maxLabelBounds = measureText("000", textPaint);

            float maxHeight = maxLabelBounds.height();
            for (int i = 0; i < xLabels.size(); i++) {
                Rect temp = measureText(StringUtils.formatWithUnit(new StringBuilder(), xLabels.get(i), ""), textPaint);
                if (temp.height() > maxHeight) {
                    maxHeight = temp.height();
                }
                if (temp.width() > maxLabelBounds.width()) {
                    maxLabelBounds = temp;
                }
            }
            contentHeight = (int) (viewHeight - paddingl - maxHeight - paddingb - lineWidth)-20;

            xOffset = stepX + axisX;
            int size = xLabels.size();
        }
        super.onLayout(changed, left, top, right, bottom);
    }


    @Override
    public void onDraw(Canvas canvas) {
        canvas.drawColor(backgroundColor);

        //绘制Y方向的轴  X轴左侧
        canvas.drawLine(axisX - lineWidth / 2, 0, axisX - lineWidth / 2, contentHeight, axisPaint);

        //绘制Y轴上的刻度
        //因为最上面的文字要显示出来，所以缩小了距离
        stepY = (int) (contentHeight * 0.9f / (yLabels.size() - 1));

        // Tick i sits at contentHeight - stepY*i; e.g. contentHeight 348 and five labels give
        // stepY 78 and a top tick at y 36. stepY divides by yLabels.size() - 1, so at least two Y
        // labels are needed for sensible spacing.
        for (int i = 0; i < yLabels.size(); i++) {
            // Index 0 is skipped because the X axis is drawn on that line.
            if (i >= 1)
                canvas.drawLine(axisX, contentHeight - stepY * i + lineWidth / 2-3,
                        viewWidth, contentHeight - stepY * i + lineWidth / 2-3, gridPaint);

            textPaint.setColor(labelColor);
            String label = StringUtils.formatValue(yLabels, i, new StringBuilder(), "");
            Rect bounds = measureText(label, textPaint);
            int length = label.length();

            // Right-aligns each label 2dp left of the axis, and adds half the text height so the
            // baseline centres the glyphs on the tick.
            canvas.drawText(label, 0,
                    length, axisX - lineWidth - dpToPx(2) - bounds.width(), contentHeight - stepY * i + bounds.height() / 2, textPaint);
        }

        //绘制X方向的坐标轴  X轴下侧
        canvas.drawLine(axisX, contentHeight + lineWidth / 2, viewWidth, contentHeight + lineWidth / 2, axisPaint);

        axisPaint.setStyle(Paint.Style.STROKE);

        //绘制X轴上的刻度
        for (int i = 0; i < xLabels.size(); i++) {
            float copyX = stepX * i;
            textPaint.setColor(labelColor);

            Rect bounds = measureText(xLabels.get(i), textPaint);
            int length;
            float offset;
            int offsetY = contentHeight + lineWidth + dpToPx(2) + 20;

            // The first and last labels are shifted 20 px toward the middle; the others are
            // centred on axisX + stepX*i.
            if (i == 0) {
                length = xLabels.get(i).length();
                offset = copyX - bounds.width() / 2 + axisX + 20;
            } else if (i == xLabels.size() - 1) {
                length = xLabels.get(i).length();
                offset = copyX - bounds.width() / 2 + axisX - 20;
            } else {
                length = xLabels.get(i).length();
                offset = copyX - bounds.width() / 2 + axisX;
            }

            canvas.drawText(xLabels.get(i), 0, length, offset, bounds.height() + offsetY, textPaint);
        }

        if (xLabels.size() > 0) {

            //使用离屏幕Canvas
            int sc = canvas.saveLayer(0, 0, viewWidth, viewHeight, null, Canvas.ALL_SAVE_FLAG);

            if (values != null && values.size() != 0) {
                curvePaint.setStyle(Paint.Style.STROKE);
                Path path = StringUtils.setColorAndNewPath(curvePaint, lineColor);

                float xstartValue = xOffset + stepX * 0 - stepX;
                float height = contentHeight;
                //初始值
                StringUtils.moveToValue(height * 0.9f * (values.get(0) - reduceY), ((Integer) StringUtils.getFromEnd(yLabels, 1) - reduceY), height, path, xstartValue);

                // The gradient runs vertically from the y of value 71 (v) to the y of value 100
                // (v2), computed with a fixed base of 70 rather than reduceY.
                if (isChangeColour) {
                    float v = contentHeight - (contentHeight * 0.9f / ((Integer) StringUtils.getFromEnd(yLabels, 1) - 70) );
                    float v2 = (float) (contentHeight - (contentHeight * 0.9f * (100 - 70) / ((Integer) StringUtils.getFromEnd(yLabels, 1) - 70) ));
                    // Equal neighbouring positions make hard edges: colour 0 fills up to 0.6333333
                    // of the way, colours 1 to 2 fill up to 0.8, and colours 3 to 4 fill beyond
                    // that. Since entries 1 and 2, and 3 and 4, are equal, the line shows three
                    // solid bands.
                    gradientPositions[0] = 0.6333333f;
                    gradientPositions[1] = 0.6333333f;
                    gradientPositions[2] = 0.8f;
                    gradientPositions[3] = 0.8f;
                    gradientPositions[4] = 1;
                    curvePaint.setShader(new LinearGradient(xstartValue, v,
                            xstartValue, v2, gradientColors, gradientPositions, Shader.TileMode.CLAMP));
                }

                float xValue;
                float yValue;
                for (int i = 0; i < values.size(); i++) {
                    // Point i sits at axisX + i*stepX/spacing, so spacing points fill one tick;
                    // e.g. stepX 300 and spacing 60 give 5 px per point, putting point 60 under X
                    // label 1.
                    xValue = xOffset + stepX / spacing * i - stepX;
                    //计算Y坐标
                    yValue = contentHeight - (contentHeight * 0.9f * (values.get(i) - reduceY) / ((Integer) StringUtils.getFromEnd(yLabels, 1) - reduceY));
                    // Y mapping is contentHeight - 0.9*contentHeight*(v - reduceY)/(top -
                    // reduceY), where top is the yLabels entry from StringUtils.getFromEnd; e.g.
                    // height 348, reduceY 70, top 100 and v 85 give 191.4. A value <= 0 leaves a
                    // gap, and the next drawn value starts a new subpath. With clipLowValues,
                    // points under 70 are skipped without setting needMoveTo, so the line joins
                    // their neighbours directly.
                    if (values.get(i) <= 0)
                        needMoveTo = true;
                    else if(clipLowValues && values.get(i) < 70)//开启后小于70的点不绘制
                        continue;
                    else if (needMoveTo) {
                        path.moveTo(xValue, yValue);
                        needMoveTo = false;
                    } else
                        path.lineTo(xValue, yValue);
                }
                canvas.drawPath(path, curvePaint);
            }

            curvePaint.setStyle(Paint.Style.FILL);
            curvePaint.setColor(backgroundColor);
            // CLEAR makes the strip from x 0 to axisX transparent in the layer, removing any curve
            // stroke that spills left of the Y axis; the mode is reset right after so later uses
            // of curvePaint draw normally.
            curvePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            canvas.drawRect(new RectF(0, 0, axisX, viewHeight), curvePaint);
            curvePaint.setXfermode(null);

            canvas.restoreToCount(sc);

        }
    }



    /**
     * Dp转换为px
     *
     * @param dp 要转换的dp值
     * @return 对应的px值
     */
    public final int dpToPx(int dp) {
        // Rounds half away from zero; e.g. density 2.75 turns 3 dp into 8.25 + 0.5, which
        // truncates to 8.
        return (int) (dp * getContext().getResources().getDisplayMetrics().density + (dp >= 0 ? 0.5f : -0.5f));
    }

    /**
     * 测量文字边界
     */
    public final Rect measureText(String text, Paint paint) {
        // Returns a new Rect on each call holding the tight glyph bounds relative to the baseline
        // origin, so its height is the ink height, not the line height.
        Rect bounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), bounds);
        return bounds;
    }

    /**
     * 外部调用接口
     *
     * @param corners     X轴每个刻度间的数据点数
     * @param value       曲线数据
     * @param xLable      X轴上的标签
     * @param tickCount   Y轴上的刻度值
     */
    public void setData(float corners, List<Integer> value, List<String> xLable, List<Integer> tickCount) {

        // The lists are stored by reference, so later changes made by the caller show on the next
        // draw. Only invalidate is called, so the label-based metrics from onLayout stay as they
        // were.
        spacing = corners;

        values = value;
        xLabels = xLable;
        yLabels = tickCount;
        invalidate();
    }

    public void setIschangeColour(boolean ischangeColour) {
        // Like setLinecolor and setReduceY, this only sets the field and takes effect on the next
        // draw.
        isChangeColour = ischangeColour;
    }


    public void setLinecolor(int linecolor) {
        lineColor = linecolor;
    }

    public void setReduceY(int i) {
        reduceY = i;
    }


    public void setValue(List<Integer> values) {
        this.values = values;
        invalidate();
    }
}
