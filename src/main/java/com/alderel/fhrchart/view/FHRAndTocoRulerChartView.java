/*
 * Adds a measurement scale to the chart. Labelled tick circles run along the column-1 axis for the
 * FHR rows (every three rows, 240 down to 30). When haveToco is set, they also run along the toco
 * rows (every two rows, 100 downward in steps of 10). init() creates the text, crude-line and
 * mid-text paints, and the three-argument constructor overrides their colors and text size from
 * styled attributes. onDraw calls super, then drawRuler, then an optional guide line at column 6
 * and optional midText below the FHR band. Subclasses override drawRuler to drop the scale.
 * Setters change one paint or flag and invalidate.
 */
package com.alderel.fhrchart.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import com.pmx.pfhealthly.R;

import util.AttrIds;

public class FHRAndTocoRulerChartView extends FHRAndTocoBaseChartView {

    public static final int DEFAULT_TEXT_COLOR = Color.parseColor("#6d696a");
    public static final int DEFAULT_CRUDE_LINE_COLOR = Color.parseColor("#fe296a");


    public Paint textPaint;
    public Paint crudeLinePaint;
    public Paint midTextPaint;

    public String midText;
    public boolean isWriteMid;
    public boolean needGuideLine;

    public FHRAndTocoRulerChartView(Context context) {
        super(context);
    }

    public FHRAndTocoRulerChartView(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.adChartViewStyle);
    }

    public FHRAndTocoRulerChartView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Index 0 of ATTRS_QUATERNARY is the crude-line color, index 1 the text color and index 2
        // the text size (default 10sp).
        final TypedArray a = context.obtainStyledAttributes(attrs, AttrIds.ATTRS_QUATERNARY, defStyle, 0);
        int textColor = a.getColor(1,
                DEFAULT_TEXT_COLOR);

        int crudeLineColor = a.getColor(0,
                DEFAULT_CRUDE_LINE_COLOR);

        float textSize = a.getDimension(2,
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10,
                        this.getDisplayMetrics()));

        a.recycle();

         // These paints are created in init(), which must have run inside super(...) before this
         // point.
         textPaint.setColor(textColor);

         crudeLinePaint.setColor(crudeLineColor);

         textPaint.setTextSize(textSize);

    }

    @Override
    public void init() {
        DisplayMetrics metrics = getDisplayMetrics();
        textPaint = new Paint();
        textPaint.setAntiAlias(true);

        crudeLinePaint = new Paint(textPaint);
        textPaint.setColor(DEFAULT_TEXT_COLOR);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10,
                metrics));

        midTextPaint = new Paint();
        midTextPaint.setAntiAlias(true);
        // The copy is taken after textPaint has its color and 10sp size. The crude paint then gets
        // its own width and color below.
        crudeLinePaint =new Paint(textPaint);

        midTextPaint.setColor(DEFAULT_TEXT_COLOR);
        midTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
                metrics));



        crudeLinePaint.setStrokeWidth(1);
        crudeLinePaint.setColor(DEFAULT_CRUDE_LINE_COLOR);

    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With needGuideLine set, the size is fixed here instead of by the superclass, and height
        // follows from getHeightForWidth of the chosen width.
        if(needGuideLine){
            int width = MeasureSpec.getSize(widthMeasureSpec);
            if(widthMeasureSpec!=super.getMeasureWidht())
                width = super.getMeasureWidht();
            setMeasuredDimension(width,getHeightForWidth(width));
        }else{
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        }

    }

    //绘制标尺
    public void drawRuler(Canvas canvas){
        Paint textPaint = this.textPaint;

        //FHR最上面的竖线
        int startX = remainder+colWidth;
        int startY = topMargin;
        int endX = remainder+colWidth;
        int endY = topMargin+rowHeight*21 ;
        canvas.drawLine(startX, startY, endX, endY, crudeLinePaint);

        //TOCO最上面的竖线
        if (haveToco) {
            startX = remainder+colWidth;
            // The toco axis runs from row 21 + midFlag to tocoHorizontalCount, shifted down by the
            // minute-label height like the toco grid lines.
            startY = topMargin+minutesTextHeight+(21+midFlag)*rowHeight;
            endX = remainder+colWidth ;
            endY = topMargin+minutesTextHeight+tocoHorizontalCount*rowHeight ;
            canvas.drawLine(startX, startY, endX, endY, crudeLinePaint);
        }

        //FHR刻度
        for (int row = 0; row <= 21; row++) {
            if (row % 3 == 0) {
                float x = remainder + colWidth;
                float y = rowHeight * row + topMargin;
                canvas.drawCircle(x, y, 5, crudeLinePaint);
                // Each row is 10 units: row 0 gives (8 - 0) × 30 = 240, row 9 gives 150 and row 21
                // gives 30.
                String label = "" + (8 - row / 3) * 30;
                Rect bounds = new Rect();
                textPaint.getTextBounds(label, 0, label.length(), bounds);
                float textX = x - bounds.width() - 8;
                float textY = y + bounds.height() / 2;
                //竖线较多时刻度文字画在标尺右侧
                if (verticalLineNumber >= 27) {
                    textX = textX + bounds.width() + 10;
                }
                canvas.drawText(label, textX, textY, textPaint);
            }
        }

        if (!haveToco) {
            return;
        }

        //TOCO刻度
        for (int row = midFlag + 21; row <= tocoHorizontalCount; row += 2) {
            float x = remainder + colWidth;
            float y = rowHeight * row + topMargin + minutesTextHeight;
            canvas.drawCircle(x, y, 5, crudeLinePaint);
            String label = "" + (100 - (row - 21 - midFlag) * 10);
            Rect bounds = new Rect();
            textPaint.getTextBounds(label, 0, label.length(), bounds);
            canvas.drawText(label, x - bounds.width() - 8, y + bounds.height() / 2, textPaint);
        }

    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        drawRuler(canvas);
        if(needGuideLine){
            Paint paint = crudeLinePaint;
            // The guide sits on the column-6 line, runs from the top margin through row 22, and
            // has a marker circle at y = 2.
            int startX = (colWidth*6)+remainder;
            int startY = topMargin;
            int endX = (colWidth*6)+remainder;
            int endY = topMargin+rowHeight*22 ;
            int onlyY = getHeight() - 5;
            canvas.drawCircle(startX,2,6,paint);

            canvas.drawLine(startX, startY, endX, endY, paint);

            if(haveToco) {
                // The toco part starts one row above the toco top and runs to 5 px above the
                // view's bottom edge, where it ends in a circle.
                canvas.drawLine(startX, topMargin + (midFlag + 21 - 1) * rowHeight + minutesTextHeight, startX, onlyY, paint);
                canvas.drawCircle(startX, onlyY, 5, paint);
            }

        }

        if(isWriteMid&&!TextUtils.isEmpty(midText)) {
            // The baseline is 22.2 rows down plus the label height. x centres the text on colWidth
            // × 6, without adding remainder.
            float y =topMargin+rowHeight*22.2f+minutesTextHeight;
            Rect bounds = new Rect();
            midTextPaint.getTextBounds(midText,0,midText.length(),bounds);
            float x = colWidth * 6 - bounds.width() / 2;
            canvas.drawText(midText,x, y - 2, midTextPaint);
        }
    }

    public void setIsNeedGuildLine(boolean isNeedGuildLine) {
        this.needGuideLine = isNeedGuildLine;
        invalidate();
    }

    public void setIsWriteMid(boolean isWriteMid) {
        this.isWriteMid = isWriteMid;
        invalidate();
    }

    public void setTextPaintColor(int color){
        this.textPaint.setColor(color);
        invalidate();
    }

    public void setCrudeLineColor(int color){
        this.crudeLinePaint.setColor(color);
        invalidate();
    }


    public void setMidText(String midText) {
        this.midText = midText;
        invalidate();
    }

    @Override
    public Paint getTextPaint(){
        return textPaint;
    }

}
