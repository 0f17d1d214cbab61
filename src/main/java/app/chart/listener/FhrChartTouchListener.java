/*
 * Drives the chart's drag state from raw touches. ACTION_DOWN sets the shared tocoEnabled flag, so
 * FhrChartScroller forwards progress while the finger moves. ACTION_UP clears that flag and posts
 * settleRunnable on the chart. That runnable converts the resting offset with calculateProgress
 * and hands the result to the listener's onDragEnd.
 */
package app.chart.listener;

import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;

import app.ui.fetal.FhrPlaybackSeekListener;

import com.alderel.fhrchart.view.ADCyviTixChart;

public class FhrChartTouchListener implements View.OnTouchListener {
    public final ADCyviTixChart chart ;
    /**
     * Offset from the previous poll; it is not reset between gestures. Reads of 120, 150, 150
     * after a drag report on the third poll. A drag that stops where the last one settled reports
     * on the first poll.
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
        // Returning false leaves the event unconsumed, so the view's own touch handling, and with
        // it scrolling, still runs.
        return false;
    }

    public FhrChartTouchListener(ADCyviTixChart chart) {
        this.chart = chart;
        this.lastScrollX = 0;
        // polls every 5 ms until the scroll position stops changing, then reports the final position
        this.settleRunnable = new Runnable() {
            @Override
            public void run() {
                if (lastScrollX == chart.scrollView.getScrollX()) {
                    HorizontalScrollView scrollView = chart.scrollView;
                    int scrollX = scrollView.getScrollX();
                    ChartEventSink sink = chart.scrollListener;
                    if (sink != null) {
                        float date = ADCyviTixChart.calculateProgress(chart, scrollX);
                        ((FhrPlaybackSeekListener) sink).onDragEnd(date);
                    }
                } else {
                    // The offset moved since the last poll, so check again after 5 ms and keep
                    // this offset for that comparison.
                    chart.postDelayed(settleRunnable, 5);
                    lastScrollX = chart.scrollView.getScrollX();
                }
            }
        };

    }
}
