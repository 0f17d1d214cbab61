/*
 * Adds horizontal grid lines, drawn with the inherited linePaint, on top of the ruler's scale
 * labels. The constructor recolors the thin-line and normal-area paints from styled attributes,
 * relying on initPaints having created them during the base constructor.
 */
package com.vallabex.zdeerhealthy.monitor.highoxygen.widget.chart;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.pmx.pfhealthly.R;

import app.ui.AttrIds;

public class HighOxygenChartView extends HighOxygenRulerChartView {
	/** 细线的颜色 */
	public static final int THIN_LINE_COLOR = Color.parseColor("#7afe296a");
	public static final int NORMAL_AREA_COLOR = Color.parseColor("#7aa8fbae");
	/** 画细线的画笔 */
	public Paint thinLinePaint;

	public Paint normalAreaPaint;

	public HighOxygenChartView(Context context) {
		super(context);
	}

	public HighOxygenChartView(Context context,
			AttributeSet attrs) {
		this(context, attrs, R.attr.adChartViewStyle);
	}

	public HighOxygenChartView(Context context,
			AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		TypedArray a = context.obtainStyledAttributes(attrs,
				AttrIds.seekBarAttrs, defStyle, 0);

		int normalArea = a.getColor(
				0, NORMAL_AREA_COLOR);
		int language = a.getColor(
				1, THIN_LINE_COLOR);
		
		thinLinePaint.setColor(language);
		normalAreaPaint.setColor(normalArea);
		a.recycle();
	}

	@Override
	public void initPaints() {
		super.initPaints();
		thinLinePaint = new Paint();
		// normalAreaPaint is copied while thinLinePaint is still a default paint, so the 1px
		// stroke set next applies to thinLinePaint only.
		normalAreaPaint  = new Paint(thinLinePaint);
		thinLinePaint.setStrokeWidth(1);
		thinLinePaint.setColor(THIN_LINE_COLOR);
		normalAreaPaint.setColor(NORMAL_AREA_COLOR);
	}


	public void setThinLineColor(int color) {
		thinLinePaint.setColor(color);
		invalidate();
	}

	public void setNormalAreaColor(int color) {
		normalAreaPaint.setColor(color);
		invalidate();
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		int hotizontalLineCount = horizontalLineCount;
		if (!haveToco) {
			hotizontalLineCount = 4;
		}

		// 横线
		for (int i = 0; i <= hotizontalLineCount; i++) {
			// Only i = 0..3 draw, whatever the count: with topPadding 15 and lineSpacing 87 the
			// lines lie at y = 15, 102, 189 and 276, matching valueToY for 100, 90, 80 and 70,
			// each starting at x = 80.
			if(i < 4){
				canvas.drawLine(80, topPadding + i * lineSpacing, getViewWidth(),
						topPadding + i * lineSpacing, linePaint);
			}
		}

	}

}
