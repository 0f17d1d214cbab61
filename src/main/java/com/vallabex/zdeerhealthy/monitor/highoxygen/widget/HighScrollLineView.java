/*
 * Scrolling line chart that keeps two integer series and draws each as a polyline over its base
 * class grid, mapping sample index and value through columnToX and valueToY. addValue appends to
 * the primary series and adds one minute (sixty samples) of width each time the series fills the
 * visible span. onMeasure and getVerticalLineNumber read visibleMinutes, so requestLayout is what
 * makes the growth take effect, after which fullScrollListener is told. clearData empties both
 * series and returns to two minutes.
 */
package com.vallabex.zdeerhealthy.monitor.highoxygen.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;

import com.pmx.pfhealthly.R;

import util.CommonUtils;
import app.chart.listener.ChartAction;

import java.util.ArrayList;
import java.util.List;

public class HighScrollLineView extends HighChartView {
	// 默认颜色
	public static final int TEXT_COLOR = Color.parseColor("#6d696a");
	public static final int PRIMARY_LINE_COLOR = Color.parseColor("#34CE8E");

	static {
		Color.parseColor("#83D279");
	}

	public static final int SECONDARY_LINE_COLOR =Color.parseColor("#6453FF");
	// 主数据
	public ArrayList<Integer> primaryValues;
	// 次数据
	public ArrayList<Integer> secondaryValues;
	// TOCO数据
	public ArrayList<Integer> tocoValues;
	// 画文本的画笔
	public Paint textPaint3;
	// 画主曲线的画笔
    public Paint primaryLinePaint;
	// 画第二曲线的画笔
    public Paint secondaryLinePaint;

	// 视图当前显示的分钟数
	public int visibleMinutes = 2;
	/** 滑到最右侧的回调接口 */
	public ChartAction fullScrollListener;
	public int startScrollTime = 2;
	// 非零数值的总和与个数
	public double valueSum = 0;
	public int valueCount = 0;

	public HighScrollLineView(Context context) {
		super(context);
	}

	public HighScrollLineView(Context context, AttributeSet attrs) {
		super(context, attrs, R.attr.adChartViewStyle);
	}


	public void setIntervalTime(int time_mins) {
		// 无此功能
	}


	/**
	 * Three vertical lines are added per extra minute: if verticalLineNumber is 12, visibleMinutes
	 * 4 and startScrollTime 2 give 12 + 3 * 2 = 18.
	 */
	@Override
	public int getVerticalLineNumber() {
		// 每多显示一分钟增加三条竖线
		return verticalLineNumber + 3
				* (visibleMinutes - startScrollTime);
	}

	@Override
	public int getViewWidth() {
		
		return (int) (super.getViewWidth() + getWaveWidth());
	}
	/**
	 * Width added beyond the base view, three columns per extra minute: visibleMinutes 4,
	 * startScrollTime 2 and columnWidth 30 give 2 * 30 * 3 = 180px; with the defaults it is 0
	 * until the first growth.
	 */
	public float getWaveWidth() {
		return (visibleMinutes - startScrollTime) * columnWidth * 3;
	}
	

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.save();

		// 画主曲线
		if (primaryValues != null) {
			int preValue = 0;
			int currentIndex = 0;
			float pre_x = 0;
			float pre_y = 0;
			while (currentIndex < primaryValues.size() - 1) {
				int currentValue = primaryValues.get(currentIndex);
				float cur_x = columnToX(currentIndex);
				float cur_y = valueToY(currentValue);
				
				// A segment is drawn only between two nonzero samples whose values differ by at
				// most 30, so a 0 leaves a gap and a jump such as 95 to 140 is not joined; pre_x
				// and pre_y still advance either way.
				if ((currentIndex >= 1)
						&& (preValue != 0) && (currentValue != 0)
                        && (Math.abs(preValue-currentValue)<=30))
					canvas.drawLine(pre_x, pre_y, cur_x, cur_y, primaryLinePaint);// 画主线
				pre_x = cur_x;
				pre_y = cur_y;
				preValue = currentValue;
				currentIndex++;
			}
		}

		// 画第二曲线
		if (secondaryValues != null) {
            
			int preValue = 0;
			int currentIndex = 0;
			float pre_x = 0;
			float pre_y = 0;
			while (currentIndex < secondaryValues.size() - 1) {
				int currentValue = secondaryValues.get(currentIndex);
				float cur_x = columnToX(currentIndex);
				float cur_y = valueToY(currentValue);

				if ((currentIndex >= 1)
						&& (preValue != 0) && (currentValue != 0)
						&& (Math.abs(preValue-currentValue)<=30))
					canvas.drawLine(pre_x, pre_y, cur_x, cur_y,
                            secondaryLinePaint);
				pre_x = cur_x;
				pre_y = cur_y;
				preValue = currentValue;
				currentIndex++;
			}
		}

	}


	public List<Integer> getData() {
		return primaryValues;
	}

	public List<Integer> getData_() {
		return secondaryValues;
	}


	@Override
	public Paint getTextPaint() {
		return textPaint3;
	}


	/**
	 * The incoming specs are ignored: height is scaled from the base width only, so the view keeps
	 * its height while the wave width makes it wider.
	 */
	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int currentWidth;
		currentWidth = super.getViewWidth();
		int height;
		height = scaleHeight(currentWidth);

		setMeasuredDimension((int) (currentWidth + getWaveWidth()),
				height);
		Log.w("Chart.SLV",
				String.format("--onMeasure ---- width = %d,height = %d",
						currentWidth, height));

	}

	@Override
	public void init() {
		super.init();
		DisplayMetrics metrics = getDisplayMetrics();
    	
    	primaryLinePaint = new Paint();
		secondaryLinePaint = new Paint();
		primaryLinePaint.setStrokeCap(Paint.Cap.ROUND);
		secondaryLinePaint.setStrokeCap(Paint.Cap.ROUND);
		primaryLinePaint.setStyle(Paint.Style.FILL_AND_STROKE);
		primaryLinePaint.setAntiAlias(true);
		secondaryLinePaint.setAntiAlias(true);
		// textPaint3 copies primaryLinePaint before stroke width and color are set, so it keeps
		// the round cap, fill-and-stroke style and antialiasing but gets its own color and 10sp
		// size.
		textPaint3 = new Paint(primaryLinePaint);
		textPaint3.setColor(TEXT_COLOR);
		textPaint3.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10, metrics));
		
		primaryLinePaint.setStrokeWidth((int) CommonUtils.dpToPx(getContext(), 2));
		secondaryLinePaint.setStrokeWidth((int) CommonUtils.dpToPx(getContext(), 2));
		primaryLinePaint.setColor(PRIMARY_LINE_COLOR);
		secondaryLinePaint.setColor(SECONDARY_LINE_COLOR);
	}



	
	public void addValue(int value){
        if(primaryValues==null)
        	primaryValues= new ArrayList<Integer>();
		// tocoValues is created only while touchEnabled is true; once it exists it gets a 0 for
		// each primary sample, keeping both lists the same length.
		if (touchEnabled) {
			if (tocoValues == null)
				tocoValues = new ArrayList<Integer>();
		}

		primaryValues.add(value);
		if (tocoValues != null) {
			tocoValues.add(0);
		}

		// Zeros are left out of valueSum and valueCount, so valueSum / valueCount is the mean of
		// the nonzero samples.
		if (value != 0) {
			
			valueSum += value;
			valueCount++;
		}
		// 数据填满当前显示范围时，多显示一分钟
		if (primaryValues.size() == visibleMinutes * 60) {
			visibleMinutes++;
			requestLayout();

			if (fullScrollListener != null) {
				fullScrollListener.execute();
			}
		}
		invalidate();
	}

	public void addSecondaryValue(int secondaryValue){
		if (secondaryValues == null) {
			secondaryValues = new ArrayList<Integer>();
			
		}
		secondaryValues.add(secondaryValue);

		invalidate();
	}

	/** 清空数据并恢复初始显示范围 */
	public void clearData() {
		if (primaryValues != null) {
			primaryValues.clear();
		}
		if (secondaryValues != null) {
			secondaryValues.clear();
		}
		visibleMinutes = 2;
		requestLayout();

		valueSum = 0;
		valueCount = 0;
		invalidate();
	}


	public void setFullScrollListener(ChartAction listener) {
		this.fullScrollListener = listener;
	}

	public void setStartScrollTime(int minutes) {
		this.startScrollTime = minutes;
	}

	@Override
	public int getBaseViewWidth() {
		
		return super.getViewWidth();
	}


	private int getCurrentTime() {
		return primaryValues.size() / (60 * 2);
	}
    /**
     * True only when more than 30 primary samples exist; false when the list was never created.
     */
    public boolean getDataList() {
		 if(primaryValues==null)
			 return false;
		 if(primaryValues.size()>30)
			 return true;
		return false;
	     
	}



}
