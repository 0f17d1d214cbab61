/*
 * Turns touches on the high-oxygen chart into playback seek reports. Pressing sets the chart's
 * haveToco flag, which lets HighOxygenChartValueListener report onDragging while the finger moves;
 * releasing starts a runnable that polls the scroll position every 5 ms until two reads match,
 * then reports onDragEnd with the fraction from HighOxygenChart.getScrollFraction.
 */
package chart.listeners.highoxygen;

import android.view.MotionEvent;
import android.view.View;

import com.vallabex.zdeerhealthy.monitor.highoxygen.widget.chart.HighOxygenChart;

import app.ui.fetal.FhrPlaybackSeekListener;

public class HighOxygenChartTouchListener implements View.OnTouchListener {
	public final HighOxygenChart chart;
	/**
	 * Scroll position seen at the previous poll; the runnable compares against it to detect that
	 * scrolling has stopped.
	 */
	public int lastScrollX;
	public Runnable scrollRunnable;

	public HighOxygenChartTouchListener(final HighOxygenChart chart) {
		this.chart = chart;
		this.lastScrollX = 0;
		this.scrollRunnable = new Runnable() {
			public void run() {
				// report the position once scrolling has settled, otherwise poll again
				if (HighOxygenChartTouchListener.this.lastScrollX == chart.scrollView.getScrollX()) {
					int scrollX = chart.scrollView.getScrollX();
					if (chart.scrollListener != null) {
						((FhrPlaybackSeekListener) chart.scrollListener).onDragEnd(HighOxygenChart.getScrollFraction(chart, scrollX));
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
			chart.haveToco = true;
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			chart.postDelayed(scrollRunnable, 5);
			// Cleared on release so that live onDragging reports stop while the fling finishes.
			chart.haveToco = false;
		}
		// Returning false leaves the event unconsumed, so the view still handles the scroll and
		// fling itself.
		return false;
	}
}
