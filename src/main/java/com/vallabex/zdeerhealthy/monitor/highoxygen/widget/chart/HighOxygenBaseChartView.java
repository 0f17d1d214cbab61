/*
 * Turns a view's width and height into grid geometry and maps oxygen samples onto it. onMeasure
 * makes the height 0.27 of the width; onLayout splits the height into three row gaps and the fixed
 * or screen width into verticalLineCount columns, and valueToY and indexToX turn a value from 70
 * to 100 and a sample index into pixels from those numbers. Each constructor calls the initPaints
 * hook, so subclass paints exist before subclass constructor bodies run. Width, minute and toco
 * settings are passed on to linkedChart when set.
 */
package com.vallabex.zdeerhealthy.monitor.highoxygen.widget.chart;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import app.ui.AttrIds;

public class HighOxygenBaseChartView extends View {
	public int midFlag = 0;
	public int horizontalLineCount = 4+0;
	public int verticalLineCount = 12;
	public int lineSpacing = 0;
	public int gridUnitWidth = 0;
	public int leftOffset = 0;
	public boolean haveToco = true;
	public int fixedViewWidth = 0;
	public float aspectRatio = 0.27f;
	public int topPadding = 15;
	public int bottomPadding = 15;

	/** 与其关联的chart */
	public HighOxygenBaseChartView linkedChart;

	public HighOxygenBaseChartView(Context context) {
		super(context);
		new Matrix();
		initPaints();
	}

	public HighOxygenBaseChartView(Context context,
			AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public HighOxygenBaseChartView(Context context,
			AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		new Matrix();
		initPaints();

		TypedArray a = context.obtainStyledAttributes(attrs,
				AttrIds.chipAttrs, defStyle, 0);

		a.getFloat(1, 0.76f);
		// The integer attribute counts minutes and each minute is three grid columns, so the
		// default 4 gives 12.
		this.verticalLineCount = 3 * a.getInteger(0, 4);
		a.recycle();
	}

	public void initPaints() {
	}

	@Override
	public void onLayout(boolean changed, int left, int top,
			int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// Uses the fixed width when set, else the screen width; the remainder becomes the left offset
		// so that the columns divide evenly. Example: 1080 % 12 = 0, so each column is 1080/12 =
		// 90px.
		leftOffset = getMeasureWidht() % verticalLineCount;
		// getHorzontalCount() returns 4 lines, so the padded height splits into 3 gaps: a 291px
		// view with 15px top and bottom padding gives (291 - 30) / 3 = 87px.
		lineSpacing = (getHeight() - (topPadding + bottomPadding))
				/ (getHorzontalCount() - 1);
		gridUnitWidth = (getMeasureWidht() - leftOffset)
				/ verticalLineCount;
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		// The height spec is ignored; a 1080px width yields (int) (1080 * 0.27) = 291px.
		setMeasuredDimension(width, scaleHeight(width));
	}

	/**
	 * 根据视图长宽自动调整图片显示高度 保持宽高比例不变
	 * 
	 * @param width
	 * @return 参考比例转换成的高
	 */
	public int scaleHeight(int width) {
		return (int) (width * aspectRatio);
	}

	/**
	 * 设置纵向网格线条数
	 * 
	 * @param numberOfMinutes
	 *            分钟数
	 */
	public void setOneScreenMinute(int numberOfMinutes) {
		verticalLineCount = 3 * numberOfMinutes;
		requestLayout();// 需要重新分配控件大小
		invalidate();
		// The linked chart gets the same minute count so both grids keep matching columns.
		if(linkedChart != null)
			linkedChart.setOneScreenMinute(numberOfMinutes);
	}

	public void setFixViewWidth(int fixWidth) {
		fixedViewWidth = fixWidth;
		if(linkedChart != null)
			linkedChart.setFixViewWidth(fixWidth);
		requestLayout();
		invalidate();
	}
	public void setMidFlag(int mid) {
		midFlag = mid;
		invalidate();
	}

	public DisplayMetrics getDisplayMetrics() {
		return getResources().getDisplayMetrics();
	}

	public int getMeasureWidht() {
		return fixedViewWidth <= 0 ? getDisplayMetrics().widthPixels
				: fixedViewWidth;
	}

	public int getViewWidth() {
		return getMeasureWidht();
	}

	public int getBaseViewWidth() {
		return getWidth();
	}

	public int getHorzontalCount() {
		return 4;
	}

	public int getLeftSpaceNumber() {
		return 1;
	}

	public float getPerX() {
		// Computes the column geometry when layout has not yet run, so sample positions are
		// available before the first onLayout.
		if (gridUnitWidth == 0) {
			int viewWidth = getMeasureWidht();
			leftOffset = viewWidth % verticalLineCount;
			gridUnitWidth = (viewWidth - leftOffset) / verticalLineCount;
		}
		// Three columns hold one minute of 60 samples, so a 90px column gives 3 * 90 / 60 = 4.5px
		// per sample.
		return 3.0f * gridUnitWidth / 60.0f;
	}


	public Paint getTextPaint() {
		return new Paint();
	}

	public int getVerticalLineNumber() {
		return verticalLineCount;
	}

	/** 将70到100之间的数值转成纵坐标 */
	public int valueToY(int value) {
		// Values are clamped to 70..100; with midFlag 0, lineSpacing 87 and topPadding 15, 100
		// maps to (60 - 100) * 8.7 + 4 * 87 + 15 = 15, the top line, and 70 to 276, the fourth
		// line, one lineSpacing per 10 units.
		if(value < 70){
			value = 70;
		}
		int maxValue = 100;
		if(value > maxValue){
			value = maxValue;
		}
		int topLineNum = midFlag + 4;
		return (int) ((60 - value) * lineSpacing / 10f
				+ (topLineNum * lineSpacing + topPadding + 0));
	}

	/**
	 * Sample 0 sits one step right of the first column line: with 4.5px steps, leftOffset 0 and
	 * 90px columns it lands at 94.5px.
	 */
	public float indexToX(int index) {
		return getPerX() * (index + 1) + leftOffset + gridUnitWidth;
	}



	public void setHaveToco(boolean value) {
		haveToco = value;
		if(linkedChart != null)
			linkedChart.setHaveToco(value);
		requestLayout();
		invalidate();
	}

	private int getMinutesTextHeight() {
		Paint p = getTextPaint();
		Rect bounds = new Rect();
		p.getTextBounds("1mins", 0, 5, bounds);
		return bounds.height() * 2 + 8;
	}

	public void setFetalMoveBitmap(int resId) {
		BitmapFactory.decodeResource(getResources(), resId);
	}

	public void setFetalMoveBitmap(Bitmap bitmap) {

	}


	public void setWakeUpBitmap(int resId) {
		BitmapFactory.decodeResource(getResources(), resId);
	}

}
