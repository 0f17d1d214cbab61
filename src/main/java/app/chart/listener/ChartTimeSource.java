/*
 * Adds elapsed minutes and seconds to the minute and second span it extends.
 */
package app.chart.listener;

public interface ChartTimeSource extends ChartTimeSpan {
    int getElapsedMinutes();

    int getElapsedSeconds();
}
