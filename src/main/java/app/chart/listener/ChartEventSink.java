/*
 * Empty marker type: the chart listeners cast a sink to FhrPlaybackSeekListener before calling it.
 */
package app.chart.listener;

public interface ChartEventSink { }
