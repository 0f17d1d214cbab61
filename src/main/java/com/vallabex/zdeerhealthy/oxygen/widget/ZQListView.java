/*
 * ListView whose rows are ZQView items that slide left to uncover a delete area. On touch down it
 * records the start point and the row under it, and snaps a previously opened row shut when a
 * different row is touched. A mostly horizontal move is forwarded to that row and marks the
 * gesture as a swipe. On release the row settles fully open or closed.
 */
package com.vallabex.zdeerhealthy.oxygen.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AdapterView;
import android.widget.ListView;

public class ZQListView extends ListView {
	public float downX = 0, downY = 0;
	public int activePosition = AdapterView.INVALID_POSITION;
	public ZQView activeView;
	public boolean swiping = false;

	public ZQListView(Context context) {
		super(context);
	}

	public ZQListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		float x = ev.getX();
		float y = ev.getY();
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				swiping = false;
				downX = x;
				downY = y;
				int position;
				if (activePosition != (position = this.pointToPosition((int) x, (int) y))) {
					activePosition = position;
					if (activeView != null && activeView.getScrollX() != 0) {
						activeView.smoothScrollTo(0);
					}
				}
				break;
			case MotionEvent.ACTION_MOVE:
				if (activePosition == AdapterView.INVALID_POSITION) {
					break;
				}
				// A swipe means vertical drift under 30 px together with horizontal travel over 20
				// px.
				if (Math.abs(downY - y) < 30 && Math.abs(downX - x) > 20) {
					int firstVisiblePosition = this.getFirstVisiblePosition();
					// Every visible child must be a ZQView, or this cast fails.
					activeView = (ZQView) this.getChildAt(activePosition - firstVisiblePosition);
					activeView.onTouchEvent(ev);
					swiping = true;
					// Consuming the move keeps ListView from scrolling vertically during a swipe.
					return true;
				}
				break;
			case MotionEvent.ACTION_UP:
				if (!swiping) {
					break;
				}
				swiping = false;
				if (activeView == null) {
					break;
				}
				boolean left = downX - x > 0;
				int scrollX = activeView.getScrollX();
				if (scrollX == 0) {
					return true;
				}
				// The row closes when opened less than 20 px, or when dragged right while still
				// more than 20 px short of full width; otherwise it opens fully. With deleteWidth
				// 300, a right drag ending at 250 closes and one ending at 290 opens.
				if (scrollX < 20 || (scrollX < activeView.deleteWidth - 20 && !left)) {
					activeView.smoothScrollTo(0);
					return true;
				}
				activeView.smoothScrollTo(activeView.deleteWidth);
				return true;
		}
		return super.onTouchEvent(ev);
	}
}
