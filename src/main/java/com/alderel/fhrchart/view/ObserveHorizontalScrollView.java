/*
 * A HorizontalScrollView that forwards each new horizontal scroll offset to a
 * ScrollPositionListener registered with setCallbacks. Touch events still go to the standard
 * scroll handling.
 */
package com.alderel.fhrchart.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

import app.chart.listener.ScrollPositionListener;

public class ObserveHorizontalScrollView extends HorizontalScrollView {
    public ScrollPositionListener scrollCallback;

	public ObserveHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
        // The callback runs after super, so the view's scroll state already holds the new offset.
        // With no listener, scrolling is simply not reported.
        if (scrollCallback != null) {
            scrollCallback.onScrolled(l);
        }
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (this.scrollCallback != null) {
			switch (ev.getActionMasked()) {
			}
		}

		return super.onTouchEvent(ev);
	}

	public void setCallbacks(ScrollPositionListener scrollCallback) {
		this.scrollCallback = scrollCallback;
	}

}
