/*
 * Hosts a scrolling chart: it inflates its own layout once, finds the horizontal scroll view, the
 * line view and the ruler view, and links the ruler to the line view. Both charts get the screen
 * width less this view's padding, so their columns match. When the line view reports a full
 * scroll, the scroll view jumps to its right end and any outer fullScrollListener is told. Scroll
 * callbacks and the touch listener are attached to the scroll view on each call to
 * onFinishInflate.
 */
package com.vallabex.zdeerhealthy.monitor.highoxygen.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.alderel.fhrchart.view.ObserveHorizontalScrollView;
import com.pmx.pfhealthly.R;

import chart.listeners.HighChartTouchListener;
import chart.listeners.HighChartValueListener;
import app.chart.listener.ChartAction;
import app.chart.listener.ChartEventSink;

public class HighChart extends FrameLayout {

    public boolean inflated = false;
    public boolean ready;
    public ChartEventSink scrollListener;
    public ChartAction fullScrollListener;

    public HighScrollLineView lineView;
    public ObserveHorizontalScrollView scrollView;

    public HighChart(Context context) {
        super(context);
    }

    public HighChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getLayout() {
        return R.layout.layout_high_chart;
    }

    public HighScrollLineView getLineView() {
        return lineView;
    }

    public View getScrollView() {
        return scrollView;
    }

    public void setFullScrollListener(ChartAction listener) {
        fullScrollListener = listener;
    }

    public void setHaveToco(boolean haveToco) {
        lineView.setHaveToco(haveToco);
    }

    public void setScrollListener(ChartEventSink scrollListener) {
        this.scrollListener = scrollListener;
    }

    @Override
    public void onFinishInflate() {
        // The guard keeps a repeated call from inflating the layout and its children a second
        // time. The listener setup after the block still runs on every call.
        if (!inflated) {
            inflated = true;

            inflate(getContext(), getLayout(), this);

            this.scrollView = (ObserveHorizontalScrollView) findViewById(R.id.acc_hsv);
            this.lineView = (HighScrollLineView) findViewById(R.id.acc_chartView);
            HighRulerChartView reportChartView = (HighRulerChartView) findViewById(R.id.rulerView);

            // Setters on lineView that propagate, such as fixed width, touch flag and minutes per
            // screen, now also reach the ruler view.
            this.lineView.linkedChartView = reportChartView;

            int screenWidth = getResources().getDisplayMetrics().widthPixels;

            // For example, a 1080 px screen with 20 px padding on each side gives both charts a
            // fixed width of 1040 px.
            int fixWidth = screenWidth - getPaddingLeft() - getPaddingRight();
            lineView.setFixViewWidth(fixWidth);
            reportChartView.setFixViewWidth(fixWidth);

            this.lineView.setFullScrollListener(new ChartAction() {
                @Override
                public void execute() {         scrollView.post(new Runnable() {
                        @Override
                        public void run() {
                            scrollView.fullScroll(View.FOCUS_RIGHT);
                        }
                    });

                    if (fullScrollListener != null) {
                        fullScrollListener.execute();
                    }

                }
            });

        }

        this.scrollView.setCallbacks(new HighChartValueListener(this));

        this.scrollView.setOnTouchListener(new HighChartTouchListener(this));

        super.onFinishInflate();
    }

    /**
     * Gives the ratio of the given width to the line view's wave width, clamped to 0..1. A width
     * larger than the wave width yields 1, a negative width yields 0, and a zero wave width
     * returns 0 so no division happens.
     */
    public static float waveFraction(HighChart chart, int width) {
        if (chart.lineView.getWaveWidth() != 0) {
            float fraction = width / chart.lineView.getWaveWidth();

            if (fraction < 0) {
                return 0;
            } else if (fraction > 1) {
                return 1;
            }

            return fraction;
        }

        return 0;
    }
}
