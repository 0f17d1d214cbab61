/*
 * Hosts the live fetal-heart chart. On the first onFinishInflate it inflates its own layout into
 * itself, links the scrolling line view to the ruler view, and gives both the same fixed width.
 * When the line view reports a full scroll, the scroll view jumps to its right end and the outside
 * listener, if any, is told. Scroll callbacks and touch handling go to delegate objects that are
 * built around this chart.
 */
package com.alderel.fhrchart.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.pmx.pfhealthly.R;

import app.chart.listener.ChartAction;
import app.chart.listener.ChartEventSink;
import app.chart.listener.FhrChartScroller;
import app.chart.listener.FhrChartTouchListener;

/**
 * 胎心监护图表
 */
public class ADCyviTixChart extends FrameLayout {
    public boolean inflated = false;
    public ObserveHorizontalScrollView scrollView;
    public boolean tocoEnabled;

    public ChartEventSink scrollListener;

    public ADCyviTixChart(Context context) {
        super(context);
    }

    public ADCyviTixChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Maps a horizontal scroll offset to a fraction of the line view's wave width, clamped to
     * 0..1. A zero width returns 0 instead of dividing by zero. Example: scrollX 300 on a width of
     * 1200 gives 0.25, and scrollX -5 gives 0.
     */
    public static float calculateProgress(ADCyviTixChart view, int scrollX) {
        if (view.lineView.getWaveWidth() == 0) {
            return 0;
        }
        float progress = scrollX * 1f / view.lineView.getWaveWidth();
        return progress < 0 ? 0 : (progress > 1 ? 1 : progress);
    }

    /**
     * 布局文件
     */
    public int getLayout(){
        return R.layout.layout_ad_fetal_heat;
    }

    public FHRAndTocoScrollLineView getLineView() {
        return lineView;
    }

    public FHRAndTocoScrollLineView lineView;

    public View getScrollView() {
        return scrollView;
    }

    public ChartAction fullScrollListener;

    @Override
    public void onFinishInflate() {
        // The guard stops the layout from being inflated a second time if this runs again. The
        // scroll callbacks and touch listener below are still replaced on every call.
        if (!inflated) {
            inflated = true;

            inflate(getContext(), getLayout(), this);
            scrollView = (ObserveHorizontalScrollView) findViewById(R.id.angelDoctor_hsv);
            lineView = (FHRAndTocoScrollLineView) findViewById(R.id.angelDoctor_chartView);
            FHRAndTocoRulerChartView rulerView = (FHRAndTocoRulerChartView) findViewById(R.id.angelDoctor_rulerView);
            lineView.rulerView = rulerView;

            // Width shared by the line and ruler views. For example, a 1080 px screen with 16 px
            // padding on each side gives 1048.
            final int VIEW_WIDTH = getResources().getDisplayMetrics().widthPixels - getPaddingLeft() - getPaddingRight();
            lineView.setFixViewWidth(VIEW_WIDTH);
            rulerView.setFixViewWidth(VIEW_WIDTH);
            lineView.setFullScrollListener(new ChartAction() {
                @Override
                public void execute() {
                    // Posted instead of called directly, so the scroll to the right end runs on a
                    // later turn of the message loop, after pending layout of the grown content.
                    scrollView.post(new Runnable() {
                        @Override
                        public void run() {
                            scrollView.fullScroll(FOCUS_RIGHT);
                        }
                    });
                    if (fullScrollListener != null) {
                        fullScrollListener.execute();
                    }
                }
            });
        }
        scrollView.setCallbacks(new FhrChartScroller(this));
        scrollView.setOnTouchListener(new FhrChartTouchListener(this));
        super.onFinishInflate();
    }

    public void setFullScrollListener(ChartAction action) {
        fullScrollListener = action;
    }

    /**
     * 设置是否显示宫缩
     */
    public void setHaveToco(boolean b) {
        lineView.setHaveToco(b);
    }

    public void scrollEnd() {
        scrollView.fullScroll(FOCUS_RIGHT);
    }

    public void setScrollListener(ChartEventSink scrollListener) {
        this.scrollListener = scrollListener;
    }
}
