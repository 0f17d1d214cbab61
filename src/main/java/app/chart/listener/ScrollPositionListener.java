/*
 * Callback taking an integer scroll offset, which the chart scrollers turn into playback progress.
 */
package app.chart.listener;

public interface ScrollPositionListener {
    void onScrolled(int i);
}
