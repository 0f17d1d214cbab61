/*
 * Draws the oxygen scale labels 100, 90, 80 and 70 beside the grid's four horizontal lines,
 * right-aligned against the first column line. initPaints, called from the base constructor,
 * creates the text, label and line paints with defaults; the three-argument constructor then
 * recolors and resizes them from styled attributes. onMeasure either defers to the base sizing or,
 * when needGuideLine is set, takes the width from getMeasureWidht().
 */
package com.vallabex.zdeerhealthy.monitor.highoxygen.widget.chart;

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

public class HighOxygenRulerChartView extends HighOxygenBaseChartView {

	// 文本默认颜色
	public static final int TEXT_COLOR = Color.parseColor("#6d696a");
	// 直线默认颜色
	public static final int LINE_COLOR = Color.parseColor("#999999");

	// 画文本的画笔
	public Paint textPaint;
	/** 较大文本的画笔 */
	public Paint labelPaint;
	/** 刻度线的画笔 */
	public Paint linePaint;

	/** 是否需要辅助线 */
	public boolean needGuideLine;

	public HighOxygenRulerChartView(Context context) {
		super(context);
	}

	public HighOxygenRulerChartView(Context context,
			AttributeSet attrs) {
		this(context, attrs, R.attr.adChartViewStyle);
	}

	public HighOxygenRulerChartView(Context context,
			AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		// Index 1 of AttrIds.radioAttrs is the text color, index 0 the line color and index 2 the
		// text size, each falling back to its default, with 10sp converted to pixels.
		TypedArray a = context.obtainStyledAttributes(attrs,
				AttrIds.radioAttrs, defStyle, 0);

		int textColor = a.getColor(1, TEXT_COLOR);
		int lineColor = a.getColor(0, LINE_COLOR);
		float textSize = a.getDimension(
				2,
				TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10,
						getDisplayMetrics()));

		a.recycle();

		textPaint.setColor(textColor);
		linePaint.setColor(lineColor);
		textPaint.setTextSize(textSize);
	}

	@Override
	public void initPaints() {
		DisplayMetrics metrics = getDisplayMetrics();

		textPaint = new Paint();
		textPaint.setAntiAlias(true);
		linePaint = new Paint(textPaint);
		textPaint.setColor(TEXT_COLOR);

		textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10, metrics));

		labelPaint = new Paint();
		labelPaint.setAntiAlias(true);
		// linePaint is copied from textPaint after its color and 10sp size are set, so it starts
		// antialiased before getting its own 1px stroke and gray color below.
		linePaint = new Paint(textPaint);
		labelPaint.setColor(TEXT_COLOR);

		labelPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, metrics));

		linePaint.setStrokeWidth(1);
		linePaint.setColor(LINE_COLOR);

	}

	@Override
	public Paint getTextPaint() {
		return textPaint;
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (needGuideLine == false)
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		else {
			int measuredWidth = MeasureSpec.getSize(widthMeasureSpec);
			// The spec size is kept only when the raw widthMeasureSpec equals getMeasureWidht();
			// otherwise that base width is used, and the height follows from scaleHeight.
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
	 * 是否需要辅助线
	 */
	public void setIsNeedGuildLine(boolean needGuide) {
		this.needGuideLine = needGuide;
		invalidate();
	}

	/**
	 * 只触发重绘，不保存文本
	 */
	public void setMidText(String midText) {
		invalidate();
	}

	public void setTextPaintColor(int color) {
		textPaint.setColor(color);
		invalidate();
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		Log.e("drawLine", "drawLine-----------------11");

		for (int i = 0; i < 4; i++) {
			float xTextMargin = 8;
			// Labels end 8px left of leftOffset + gridUnitWidth; row i sits at topPadding + i *
			// lineSpacing, e.g. 15 + 2 * 87 = 189 for the label 80, and half the text height is
			// added to center the digits on that line.
			float startX = leftOffset + gridUnitWidth;
			float startY = i * lineSpacing + (float) topPadding;
			String tx = "" + (100 - (i * 10));
			Rect bounds = new Rect();
			textPaint.getTextBounds(tx, 0, tx.length(), bounds);

			canvas.drawText(tx, startX - bounds.width() - xTextMargin, startY + bounds.height() / 2, textPaint);// 写刻度值
		}

	}
}
