/*
 * Turns touches on the high chart into playback seek reports. Pressing sets the chart's ready
 * flag, which lets HighChartValueListener report onDragging while the finger moves; releasing
 * clears it and starts a runnable that polls the scroll position every 5 ms until it stops
 * changing, then reports onDragEnd with the settled fraction.
 */
package chart.listeners;

import android.view.MotionEvent;
import android.view.View;

import com.vallabex.zdeerhealthy.monitor.highoxygen.widget.HighChart;

import app.ui.fetal.FhrPlaybackSeekListener;

public class HighChartTouchListener implements View.OnTouchListener {
	public final HighChart chart;
	/**
	 * Scroll position seen at the previous poll; the runnable compares against it to detect that
	 * scrolling has stopped.
	 */
	public int lastScrollX;
	public Runnable scrollRunnable;

	public HighChartTouchListener(final HighChart chart) {
		this.chart = chart;
		this.lastScrollX = 0;
		this.scrollRunnable = new Runnable() {
			public void run() {
				// report the position once scrolling has settled, otherwise poll again
				if (HighChartTouchListener.this.lastScrollX == chart.scrollView.getScrollX()) {
					int scrollX = chart.scrollView.getScrollX();
					if (chart.scrollListener != null) {
						((FhrPlaybackSeekListener) chart.scrollListener).onDragEnd(HighChart.waveFraction(chart, scrollX));
					}
				} else {
					chart.postDelayed(this, 5L);
					lastScrollX = chart.scrollView.getScrollX();
				}
			}
		};
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			chart.ready = true;
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			// onDragEnd is reported only after scrolling settles, not at the moment of release.
			chart.postDelayed(scrollRunnable, 5);
			chart.ready = false;
		}
		// Returning false leaves the event unconsumed, so the view still handles the scroll and
		// fling itself.
		return false;
	}
}
