/*
 * Exposes a duration as separate whole minute and second values.
 */
package app.chart.listener;

public interface ChartTimeSpan {
    int getMinutes();

    int getSeconds();
}
