/*
 * Horizontal row holding a content view and, past its right edge, a delete area inflated from
 * delete_view; scrolling left by up to deleteWidth uncovers that area. onTouchEvent drags the row
 * to follow the finger. smoothScrollTo starts a Scroller, and computeScroll applies its position
 * on each frame and keeps posting redraws until it finishes. ZQListView forwards moves to the row
 * and calls smoothScrollTo to settle it.
 */
package com.vallabex.zdeerhealthy.oxygen.widget;

import android.content.Context;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Scroller;

import com.pmx.pfhealthly.R;

import util.CommonUtils;

public class ZQView extends LinearLayout {
	public int deleteWidth = 100;
	public Context context;
	public Scroller scroller;
	public LinearLayout contentView;
	public float lastX = 0, lastY = 0;
	private long lastDownTime = -1;
	public RelativeLayout deleteHolder;

	public ZQView(Context context) {
		super(context);
		this.setOrientation(HORIZONTAL);

		this.context = this.getContext();
		this.scroller = new Scroller(this.context);

		View.inflate(this.context, R.layout.delete_view, this);
		this.contentView = (LinearLayout) findViewById(R.id.view_content);
		this.deleteHolder = (RelativeLayout) findViewById(R.id.rl_deleteHolder);

		// Converts 100 dp to pixels, e.g. 300 px at density 3; ZQListView's release logic compares
		// against this value.
		deleteWidth = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, deleteWidth, this.getResources().getDisplayMetrics()));
	}

	/**
	 * Jumps straight to 0 with no animation, unlike smoothScrollTo(0).
	 */
	public void resetScroll() {
		if (getScrollX() == 0) {
			return;
		}
		this.scrollTo(0, 0);
	}

	public final void smoothScrollTo(int destX) {
		int scrollX = getScrollX();
		int delta = destX - scrollX;
		// The duration is 3 ms per pixel, so closing from 300 px takes 900 ms.
		scroller.startScroll(scrollX, 0, delta, 0, Math.abs(delta) * 3);
		invalidate();
	}

	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			this.scrollTo(scroller.getCurrX(), scroller.getCurrY());
			postInvalidate();  // Keep on drawing until the animation has finished.
		}
	}

	/** The delete area lies past the width, so a pager under the row leaves a left swipe to it. */
	@Override
	protected int computeHorizontalScrollRange() {
		return getWidth() + deleteWidth;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_MOVE) {
			float x = ev.getX();
			float y = ev.getY();
			// A new down time marks a new gesture, so the last point resets to the current one and
			// the first move's delta is zero.
			if (ev.getDownTime() != lastDownTime) {
				lastDownTime = ev.getDownTime();
				lastX = x;
				lastY = y;
			}
			float dx = x - lastX;
			float dy = y - lastY;
			lastX = x;
			lastY = y;
			// Moves whose horizontal part is less than twice the vertical go to the superclass;
			// e.g. dx 10 with dy 6 is ignored.
			if (Math.abs(dx) < Math.abs(dy) * 2) {
				return super.onTouchEvent(ev);
			}
			if (dx == 0) {
				return super.onTouchEvent(ev);
			}
			float oldScrollX = this.getScrollX();
			// A left drag (negative dx) raises scrollX. The clamp keeps it within 0 to
			// deleteWidth, so the row never slides right of its start or past the delete area.
			float scrollX = oldScrollX - dx;
			scrollX = scrollX < 0 ? 0 : (scrollX > deleteWidth ? deleteWidth : scrollX);
			scrollTo((int) (scrollX), 0);
		}

		return super.onTouchEvent(ev);
	}

	public void setContentView(View view) {
		contentView.addView(view);
	}

	public void setItemHeight(float height) {
		LinearLayout.LayoutParams con_params = (LayoutParams) contentView.getLayoutParams();
		// The height is given in dp and converted for both children, so the content and delete
		// area stay equally tall.
		con_params.height = (int) CommonUtils.dpToPx(context, height);
		contentView.setLayoutParams(con_params);

		LinearLayout.LayoutParams del_params = (LayoutParams) deleteHolder.getLayoutParams();
		del_params.height = (int) CommonUtils.dpToPx(context, height);
		deleteHolder.setLayoutParams(del_params);
	}
}
