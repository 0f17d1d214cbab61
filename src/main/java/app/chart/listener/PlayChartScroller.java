/*
 * Turns play-chart scroll offsets into drag-progress updates. Each onScrolled call maps the offset
 * to a float with ADCyviTixPlayChart.calculateProgress and sends it to the chart's listener as
 * onDragging. It does so only while PlayChartTouchListener holds the chart's tocoEnabled flag set.
 */
package app.chart.listener;

import app.ui.fetal.FhrPlaybackSeekListener;

import com.alderel.fhrchart.view.ADCyviTixPlayChart;

public class PlayChartScroller implements ScrollPositionListener {
    public final ADCyviTixPlayChart chart;

    public PlayChartScroller(ADCyviTixPlayChart chart) {
        this.chart = chart;
    }

    @Override
    public void onScrolled(int v) {
        ADCyviTixPlayChart chart = this.chart;
        ChartEventSink sink = chart.scrollListener;
        // With no listener attached, the scroll is dropped before any progress is worked out.
        if (sink == null) {
            return;
        }
        // only report while the user is dragging the chart
        if (chart.tocoEnabled) {
            float progress = ADCyviTixPlayChart.calculateProgress(chart, v);
            ((FhrPlaybackSeekListener) sink).onDragging(progress);
        }
    }


}
