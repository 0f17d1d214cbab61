/*
 * Draws a vertical scale of six labels, 180 down to 30 in steps of 30, beside a chart grid whose
 * geometry (remainderWidth, columnWidth, rowHeight, topMargin) comes from the base class. init()
 * builds the text and line paints with defaults, and the three-argument constructor then recolors
 * and resizes them from styled attributes, so both paints must already exist when super returns.
 * onMeasure either defers to the base class or, when needGuideLine is set, sizes the view from the
 * base width and scaleHeight.
 */
package com.vallabex.zdeerhealthy.monitor.highoxygen.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;

import com.pmx.pfhealthly.R;

import app.ui.AttrIds;

public class HighRulerChartView extends HighBaseChartView {
	
	// 文本默认颜色
	public static final int DEFAULT_TEXT_COLOR = Color.parseColor("#6d696a");
	// 直线默认颜色
	public static final int DEFAULT_LINE_COLOR = Color.parseColor("#999999");
	
	// 画文本的画笔
	public Paint textPaint;
    public Paint labelPaint;
	// 画直线的画笔
	public Paint linePaint;
	
	// 是否需要显示指导线(直线)
	public boolean needGuideLine;


    public HighRulerChartView(Context context) {
        super(context);
    }

    public HighRulerChartView(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.adChartViewStyle);
    }

    public HighRulerChartView(Context context, AttributeSet attrs, int defStyle) {
    	super(context, attrs, defStyle);
    	
    	// Index 1 of AttrIds.radioAttrs is read as the text color, index 0 as the line color and
    	// index 2 as the text size; each falls back to its default, with 10sp converted to pixels
    	// through the display metrics.
    	TypedArray a = context.obtainStyledAttributes(attrs, AttrIds.radioAttrs, defStyle, 0);
    	
    	int textColor = a.getColor(1, DEFAULT_TEXT_COLOR);
    	int lineColor = a.getColor(0, DEFAULT_LINE_COLOR);
    	float textSize = a.getDimension(2, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10,
                getDisplayMetrics()));
    	
    	a.recycle();
    	
    	textPaint.setColor(textColor);
    	linePaint.setColor(lineColor);
    	textPaint.setTextSize(textSize);
    }    
    
    /**
     * 初始化画笔
     */
	@Override
	public void init() {
    	DisplayMetrics metrics = getDisplayMetrics();
    	
    	textPaint = new Paint();
        textPaint.setAntiAlias(true);
        linePaint = new Paint(textPaint);
        textPaint.setColor(DEFAULT_TEXT_COLOR);
        
    	textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10, metrics));
        
        labelPaint=new Paint();
        labelPaint.setAntiAlias(true);
        // linePaint is copied from textPaint here, after its color and 10sp size are set, so it
        // starts antialiased before getting its own 1px stroke and gray color below.
        linePaint = new Paint(textPaint);
        labelPaint.setColor(DEFAULT_TEXT_COLOR);

        labelPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, metrics));

        linePaint.setStrokeWidth(1);
        linePaint.setColor(DEFAULT_LINE_COLOR);

    }
	@Override
    public Paint getTextPaint() {
    	return textPaint;
    }
         
    
	@Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		
    	if(needGuideLine == false)
    		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    	else {
    		int measuredWidth = MeasureSpec.getSize(widthMeasureSpec);
    		// The spec size is kept only when the raw widthMeasureSpec equals getMeasureWidht();
    		// otherwise the base class width is used, and the height follows from scaleHeight of
    		// the chosen width.
    		measuredWidth = (widthMeasureSpec == super.getMeasureWidht()) ? measuredWidth : super.getMeasureWidht();
    		
    		setMeasuredDimension(measuredWidth, scaleHeight(measuredWidth));
    	}
    }
    
    /**
     * 设置直线的颜色
     */
    public void setCrudeLineColor(int color) {
    	linePaint.setColor(color);
    	invalidate();
    }
    
    /**
     * 只触发重绘
     */
    public void setIsWriteMid(boolean isWriteMid) {
    	invalidate();
    }
    
    /**
     * 设置是否需要在X轴画指导线
     */
    public void setIsNeedGuildLine(boolean isNeedGuidLine) {
    	this.needGuideLine = isNeedGuidLine;
    	invalidate();
    }
    
    public void setTextPaintColor(int color) {
    	textPaint.setColor(color);
    	invalidate();
    }

    /**
     * 只触发重绘，不保存文本
     */
    public void setMidText(String midText) {
        invalidate();
    }
    
	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		Log.e("drawLine", "drawLine-----------------22");
		
			for(int i = 0; i <= 15;i ++) {
				// Only every third row gets a label: i = 0, 3, 6, 9, 12, 15 gives (6 - i/3) * 30 =
				// 180, 150, 120, 90, 60, 30, placed at rowHeight * i + topMargin.
				if(i%3==0) {
			        float xTextMargin = 8;
			        float startX = remainderWidth + columnWidth;
			        float startY = rowHeight * i +(float) topMargin;
			        String tx = "" + (6-(i/3)) * 30;
			        Rect bounds = new Rect();
			        textPaint.getTextBounds(tx, 0, tx.length(), bounds);

			        // The label's right edge sits 8px left of startX, and adding half the text
			        // height to the baseline centers the digits on the row line.
			        canvas.drawText(tx, startX - bounds.width() - xTextMargin, startY + bounds.height() / 2, textPaint);// 写刻度值
				}
			}



	}
}
