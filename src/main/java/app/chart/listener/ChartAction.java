/*
 * Declares a single callback with no arguments and no result, run through execute.
 */
package app.chart.listener;

public interface ChartAction {
    void execute();
}
