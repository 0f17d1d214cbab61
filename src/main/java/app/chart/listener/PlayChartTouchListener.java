/*
 * Drives the play chart's drag state from raw touches. ACTION_DOWN sets tocoEnabled, so
 * PlayChartScroller forwards progress during the drag. ACTION_UP clears the flag and posts
 * settleRunnable on the chart. That runnable reads horizontalScrollView's offset against
 * lastScrollX and, once they match, sends calculateProgress of that offset to the listener's
 * onDragEnd.
 */
package app.chart.listener;

import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;

import app.ui.fetal.FhrPlaybackSeekListener;

import com.alderel.fhrchart.view.ADCyviTixPlayChart;

public class PlayChartTouchListener implements View.OnTouchListener {
    public final ADCyviTixPlayChart chart;
    /**
     * Offset from the previous poll; it is not reset between gestures. Reads of 40, 90, 90 after a
     * drag report on the third poll. A drag ending where the last one settled reports on the first
     * poll.
     */
    public int lastScrollX;
    public Runnable settleRunnable;

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            chart.tocoEnabled = true;
        } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            chart.postDelayed(settleRunnable, 5);
            chart.tocoEnabled = false;
        }
        // Returning false lets the view's own touch handling, and so its scrolling, run as well.
        return false;
    }

    public PlayChartTouchListener(ADCyviTixPlayChart chart) {
        this.chart = chart;
        this.lastScrollX = 0;
        // polls every 5 ms until the scroll position stops changing, then reports the final position
        this.settleRunnable = new Runnable() {
            @Override
            public void run() {
                if (lastScrollX == chart.horizontalScrollView.getScrollX()) {
                    HorizontalScrollView scrollView = chart.horizontalScrollView;
                    int scrollX = scrollView.getScrollX();
                    ChartEventSink sink = chart.scrollListener;
                    if (sink != null) {
                        float date = ADCyviTixPlayChart.calculateProgress(chart, scrollX);
                        ((FhrPlaybackSeekListener) sink).onDragEnd(date);
                    }
                } else {
                    // Still moving: look again after 5 ms and remember this offset for the next
                    // comparison.
                    chart.postDelayed(settleRunnable, 5);
                    lastScrollX = chart.horizontalScrollView.getScrollX();
                }
            }
        };

    }


}
