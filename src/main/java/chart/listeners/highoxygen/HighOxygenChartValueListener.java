/*
 * Forwards the high-oxygen chart's scroll positions as live onDragging reports, turned into a
 * fraction by HighOxygenChart.getScrollFraction.
 */
package chart.listeners.highoxygen;

import com.vallabex.zdeerhealthy.monitor.highoxygen.widget.chart.HighOxygenChart;

import app.chart.listener.ScrollPositionListener;
import app.ui.fetal.FhrPlaybackSeekListener;

public class HighOxygenChartValueListener implements ScrollPositionListener {
	public final HighOxygenChart chart;

	public HighOxygenChartValueListener(HighOxygenChart chart) {
		this.chart = chart;
	}

	@Override
	public void onScrolled(int scrollX) {
		// Reports only while haveToco is set by the touch listener, so scrolling after release
		// sends nothing here.
		if (chart.scrollListener != null && chart.haveToco) {
			((FhrPlaybackSeekListener) chart.scrollListener).onDragging(HighOxygenChart.getScrollFraction(chart, scrollX));
		}
	}
}
