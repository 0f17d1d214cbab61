/*
 * Animates rings spreading out from a filled centre circle. radii and alphas are parallel lists
 * that are always changed together, one entry per ring. Each onDraw paints every ring, grows and
 * fades it, starts a new ring once the newest passes maxRange, drops the oldest when ten exist,
 * and schedules the next frame after frameDelay ms.
 */
package com.vallabex.zdeerhealthy.oxygen.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.pmx.pfhealthly.R;

import app.ui.AttrIds;

import app.text.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class SpreadView extends View {
	public int maxRadius = 100; // 中心圆半径
	public int alphaStep = 3; // 扩散速度
	public int maxRange = 80; // 圆圈两次扩散间距
	public int frameDelay = 25; // 两次刷新的间隔时间（毫秒）

	public float centerX, centerY; // 中心点坐标
	public List<Integer> radii = new ArrayList<>(); // 圆圈半径，可以有多个
	public List<Integer> alphas = new ArrayList<>(); // 圆圈透明度，可以有多个

	public Paint centerPaint, ringPaint; // 画笔

	public SpreadView(Context context) {
		this(context, null);
	}

	public SpreadView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SpreadView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		// The indices read below are positions in AttrIds.textAttrs, not attribute ids.
		TypedArray a = context.obtainStyledAttributes(attrs, AttrIds.textAttrs, defStyleAttr, 0);
		maxRadius = a.getInt(4,maxRadius);
		maxRange = a.getInt(3,maxRange);
		int centerColor = a.getColor(0, context.getColor(R.color.bg_0095B6));
		int circeColor = a.getColor(5,  context.getColor(R.color.bg_0095B6));
		alphaStep = a.getInt(2, alphaStep);
		a.recycle();

		centerPaint = new Paint();
		centerPaint.setColor(centerColor);
		centerPaint.setAntiAlias(true);

		// A single ring at offset 0 and full opacity seeds the lists, so the newest-ring check in
		// onDraw always finds an element.
		alphas.add(255);
		radii.add(0);

		ringPaint = new Paint();
		ringPaint.setAntiAlias(true);
		ringPaint.setAlpha(255);
		ringPaint.setColor(circeColor);
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		for (int i = 0; i < radii.size(); i++) {
			int alpha = alphas.get(i);
			ringPaint.setAlpha(alpha);
			int radius = radii.get(i);
			// The offset is added to maxRadius, so each ring starts at the centre circle's edge.
			canvas.drawCircle(centerX, centerY, maxRadius + radius, ringPaint);

			if (alpha > 0 && radius < 300) {
				// Alpha floors at 1 rather than 0, so a ring keeps growing until its offset
				// reaches 300; with alphaStep 3 that takes 100 frames.
				alpha = alpha - alphaStep > 0 ? alpha - alphaStep : 1;
				alphas.set(i, alpha);
				radius = radius + alphaStep;
				radii.set(i, radius);
			}
		}

		// With maxRange 80 and step 3, a new ring starts every 27 frames, once the newest ring
		// reaches 81.
		if ((Integer) StringUtils.getFromEnd(radii, 1) > maxRange) {
			radii.add(0);
			alphas.add(255);
		}

		// The oldest entry, at index 0, is removed from both lists so they stay aligned.
		if (radii.size() >= 10) {
			alphas.remove(0);
			radii.remove(0);
		}
		canvas.drawCircle(centerX, centerY, maxRadius, centerPaint);
		postInvalidateDelayed(frameDelay);
	}

	@Override
	public void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		centerX = w / 2;
		centerY = h / 2;
	}
}
