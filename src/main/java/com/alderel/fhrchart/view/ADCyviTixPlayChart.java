/*
 * Hosts the playback chart. On the first onFinishInflate it inflates its layout into itself, finds
 * the scroll view, the play chart view and the ruler view, and sizes the ruler to the chart's
 * height. It then turns on the ruler's guide line and links the chart to that ruler. Scroll and
 * touch events from the scroll view go to delegate objects built around this chart.
 * calculateProgress turns a scroll offset into a fraction of the chart's wave width.
 */
package com.alderel.fhrchart.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;

import com.pmx.pfhealthly.R;

import app.chart.listener.ChartEventSink;
import app.chart.listener.PlayChartScroller;
import app.chart.listener.PlayChartTouchListener;

/**
 * 胎监回放波形图表
 */
public class ADCyviTixPlayChart extends FrameLayout {
    public boolean inflated = false;
    public ObserveHorizontalScrollView horizontalScrollView;

    public boolean tocoEnabled;

    public ChartEventSink scrollListener;

    public ADCyviTixPlayChart(Context context) {
        super(context);
    }

    public ADCyviTixPlayChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Uses the same clamped 0..1 progress as the live chart, with the width taken from
     * getViewWidth. That width is also 0 while the play chart view is still null, so calls made
     * before inflation give 0. Example: scrollX 600 on a width of 2400 gives 0.25.
     */
    public static float calculateProgress(ADCyviTixPlayChart view, int scrollX) {
        if (view.getViewWidth() == 0) {
            return 0;
        }
        float progress = scrollX * 1f / view.getViewWidth();
        return progress < 0 ? 0 : (progress > 1 ? 1 : progress);
    }

    public int getLayout(){
        return R.layout.layout_ad_fetal_heart_paly;
    }

    public FHRAndTocoPlayChartView getPlayChartView() {
        return playChartView;
    }

    public FHRAndTocoRulerChartView getRulerView() {
        return rulerView;
    }

    public FHRAndTocoPlayChartView playChartView;

    public FHRAndTocoRulerChartView rulerView;

    public HorizontalScrollView getHorizontalView() {
        return horizontalScrollView;
    }

    @Override
    public void onFinishInflate() {
        if (!inflated) {
            inflated = true;

            inflate(getContext(), getLayout(), this);
            horizontalScrollView = (ObserveHorizontalScrollView) findViewById(R.id.angelDoctor_hsv);
            playChartView = (FHRAndTocoPlayChartView) findViewById(R.id.angelDoctor_playChartView);
            rulerView = (FHRAndTocoRulerChartView) findViewById(R.id.angelDoctor_rulerView);

            ((ViewGroup.MarginLayoutParams) rulerView.getLayoutParams()).height = playChartView.getViewHeight();

            rulerView.setIsNeedGuildLine(true);
            playChartView.rulerView = rulerView;
            horizontalScrollView.setCallbacks(new PlayChartScroller(this));
            horizontalScrollView.setOnTouchListener(new PlayChartTouchListener(this));
        }
        super.onFinishInflate();
    }

    private float getViewWidth() {
        return playChartView == null ? 0 : playChartView.getWaveWidth();
    }

    /**
     * Renders the scroll view and then the ruler on top into one RGB_565 bitmap, sized by the
     * chart's capture width and view height. The chart background is set to white first because
     * this bitmap format has no alpha channel.
     */
    private Bitmap getBitmapByView() {
        Bitmap bitmap = Bitmap.createBitmap(playChartView.getCaptureWidth(), playChartView .getViewHeight(), Bitmap.Config.RGB_565);
        playChartView.setBackgroundColor(Color.WHITE);
        Canvas c = new Canvas(bitmap);
        c.drawColor(Color.TRANSPARENT);
        c.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        horizontalScrollView.draw(c);
        rulerView.draw(c);
        return bitmap;
    }

    public void setNeedGuildLine(boolean isNeedGuildLine) {
        rulerView.setIsNeedGuildLine(isNeedGuildLine);
    }

    public void setScrollListener(ChartEventSink scrollListener) {
        this.scrollListener = scrollListener;
    }
}
