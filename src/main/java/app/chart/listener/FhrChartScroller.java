/*
 * Turns chart scroll offsets into drag-progress updates. Each onScrolled call maps the offset to a
 * float with ADCyviTixChart.calculateProgress and passes it to the chart's listener as onDragging.
 * This happens only while FhrChartTouchListener holds the shared tocoEnabled flag set.
 */
package app.chart.listener;

import app.ui.fetal.FhrPlaybackSeekListener;

import com.alderel.fhrchart.view.ADCyviTixChart;

public class FhrChartScroller implements ScrollPositionListener {
    public final ADCyviTixChart chart;

    public FhrChartScroller(ADCyviTixChart chart) {
        this.chart = chart;
    }

    @Override
    public void onScrolled(int v) {
        ADCyviTixChart chart = this.chart;
        ChartEventSink sink = chart.scrollListener;
        // With no listener attached, the scroll is dropped before any progress is worked out.
        if (sink == null) {
            return;
        }
        // only report while the user is dragging the chart
        if (chart.tocoEnabled) {
            float progress = ADCyviTixChart.calculateProgress(chart, v);
            ((FhrPlaybackSeekListener) sink).onDragging(progress);
        }
    }


}
