/*
 * Forwards the high chart's scroll positions as live onDragging reports, turned into a fraction by
 * HighChart.waveFraction.
 */
package chart.listeners;

import com.vallabex.zdeerhealthy.monitor.highoxygen.widget.HighChart;

import app.chart.listener.ScrollPositionListener;
import app.ui.fetal.FhrPlaybackSeekListener;

public class HighChartValueListener implements ScrollPositionListener {
	public final HighChart chart;

	public HighChartValueListener(HighChart chart) {
		this.chart = chart;
	}

	@Override
	public void onScrolled(int scrollX) {
		// Reports only while ready is set by the touch listener, so scrolling after release sends
		// nothing here.
		if (chart.scrollListener != null && chart.ready) {
			((FhrPlaybackSeekListener) chart.scrollListener).onDragging(HighChart.waveFraction(chart, scrollX));
		}
	}

}
