/*
 * Plots a waveform from a list of WareformEntity samples, laying them out right to left: sample i
 * sits at x = (count − i) × stepX, and its height maps wareform 0–100 onto the view height. onDraw
 * builds the shared path twice. The first pass strokes a line and is skipped once fillAlpha
 * reaches 250. The second pass shifts one step left and closes down to the bottom-left corner for
 * a translucent fill. setPoints stores the list and requests a redraw.
 */
package com.vallabex.zdeerhealthy.oxygen.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import app.health.model.WareformEntity;
import app.style.StyleIds;

import java.util.LinkedList;

public class WareformView extends View {
	public LinkedList<WareformEntity> points;

	public Paint linePaint, fillPaint;
	public float stepX = 2;
	public Path path;
	public int lineColor, fillAlpha;
	public DisplayMetrics dm;

	public WareformView(Context context, AttributeSet attrs) {
		super(context, attrs);
		Rect rBounds = new Rect();
		this.linePaint = new Paint();
		this.fillPaint = new Paint();
		this.path = new Path();
		this.lineColor = Color.parseColor("#0095B6");
		this.fillAlpha = 10;

		WindowManager manager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
		dm = new DisplayMetrics();
		manager.getDefaultDisplay().getMetrics(dm);

		// Index 1 supplies the line colour and index 0 the fill alpha, both from
		// StyleIds.widgetAttrs.
		TypedArray a = context.obtainStyledAttributes(attrs, StyleIds.widgetAttrs, 0, 0);
		this.lineColor = a.getColor(1, this.lineColor);
		this.fillAlpha = a.getInt(0, this.fillAlpha);

		//alpha = 0时，不绘制背景
		//alpha = 255时，不绘制线条

		this.linePaint.setAntiAlias(true);
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// Whenever points exist, this density-based step is replaced by the width-based one below.
		this.stepX = dm.density + 1;

		if (this.fillAlpha < 250) {
			this.linePaint.setStrokeWidth(5.0f);
			this.linePaint.setColor(this.lineColor);
			this.linePaint.setStyle(Paint.Style.STROKE);
			if (this.points != null) {
				int width = this.getWidth();
				int height = this.getHeight();
				float x, y, preX = height;

				//确定每个绘制点的间距
				this.stepX = getWidth() / 200f + 0.5f;
				this.path.reset();
				for (int i = 0; i < this.points.size(); i++) {
					// Example: wareform 50 on a 400 px tall view gives y = 200. Because y grows
					// downward, larger values sit lower.
					y = this.points.get(i).wareform / 100f * this.getHeight();
					x = (this.points.size() - i) * this.stepX;
					if (i == 0) {
						// The first vertex is placed on the bottom edge, since preX starts as
						// height, instead of at its own sample.
						this.path.moveTo(x, preX);
					} else {
						this.path.lineTo(x, y);
						preX = y;
					}
				}

				//调整path路径
				Path newPath = new Path(this.path);
				newPath.lineTo(0, this.getHeight());
				newPath.close();
				canvas.drawPath(this.path, this.linePaint);
			}
		}
		canvas.save();

		this.fillPaint.setStrokeWidth(5.0f);
		this.fillPaint.setColor(this.lineColor);
		this.fillPaint.setStyle(Paint.Style.FILL);
		this.fillPaint.setAlpha(this.fillAlpha);
		if (this.points != null) {
			int width = this.getWidth();
			int height = this.getHeight();
			float x, y, preX = height;

			//确定每个绘制点的间距
			this.stepX = this.getWidth() / 200f + 0.5f;
			this.path.reset();
			for (int i = 0; i < this.points.size(); i++) {
				y = this.points.get(i).wareform / 100f * this.getHeight();
				// The extra −1 shifts the fill one step left of the stroked line, so the last
				// sample lands at x = 0.
				x = (this.points.size() - i - 1) * this.stepX;
				if (i == 0) {
					this.path.moveTo(x, preX);
				} else {
					this.path.lineTo(x, y);
					preX = y;
				}
			}

			//调整path路径
			Path newPath = new Path(this.path);
			// Drawing down to (0, height) and closing back to the bottom-edge start encloses the
			// area under the curve.
			newPath.lineTo(0, this.getHeight());
			newPath.close();
			canvas.drawPath(newPath, this.fillPaint);
		}
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

	}

	//初始时所有的点都进入points集合
	public void setPoints(LinkedList<WareformEntity> points) {
		// The list is kept by reference, so changes to it appear on the next redraw. A null list
		// stops drawing but requests no redraw.
		this.points = points;
		if (this.points != null) {
			invalidate();
		}
	}

	public float getStepx() {
		return stepX;
	}
}
