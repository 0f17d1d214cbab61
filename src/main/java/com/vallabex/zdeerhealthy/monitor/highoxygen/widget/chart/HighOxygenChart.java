/*
 * Inflates a horizontal scroll view holding a scrolling line chart and a ruler chart, links the
 * chart to the ruler so shared settings propagate, and gives both the screen width minus this
 * layout's horizontal padding. When the chart reports its full-scroll event, the scroll view moves
 * to its right edge and the outer fullScrollListener is told. getScrollFraction turns a horizontal
 * scroll offset into a 0..1 position across the chart's wave width.
 */
package com.vallabex.zdeerhealthy.monitor.highoxygen.widget.chart;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.alderel.fhrchart.view.ObserveHorizontalScrollView;
import com.pmx.pfhealthly.R;

import app.chart.listener.ChartAction;
import app.chart.listener.ChartEventSink;
import chart.listeners.highoxygen.HighOxygenChartValueListener;
import chart.listeners.highoxygen.HighOxygenChartTouchListener;

public class HighOxygenChart extends FrameLayout {
	public boolean inflated = false;

	/** 与其关联的chart */
	public HighOxygenScrollLineView chartView;
	public ObserveHorizontalScrollView scrollView;

	/** 滑到最右侧的回调接口 */
	public ChartAction fullScrollListener;
	/** chart中曲线手指滑动的回调接口 */
	public ChartEventSink scrollListener;


	public static float getScrollFraction(HighOxygenChart obj, int scrollX) {
		float _waveWidth = obj.getLineView().getWaveWidth();
		// A zero wave width returns 0 without dividing; otherwise, with a 400px wave width,
		// scrollX 100 gives 0.25 and scrollX 500 is clamped to 1.
		if (_waveWidth == 0)
			return 0;

		float position = scrollX / obj.getLineView().getWaveWidth();
		if (position < 0) {
			position = 0;
		} else {
			if (position > 1) {
				position = 1;
			}
		}
		return position;
	}

	public boolean haveToco;

	public HighOxygenChart(Context context) {
		super(context);
	}

	public HighOxygenChart(Context context, AttributeSet attrs) {
		super(context, attrs);
	}


	@Override
	public void onFinishInflate() {
		// The flag keeps the layout from being inflated into this frame a second time; the scroll
		// view callbacks below are still reattached on every call.
		if (!inflated) {
			inflated = true;
			inflate(getContext(), getLayout(), this);

			scrollView = (ObserveHorizontalScrollView) findViewById(R.id.acc_hsv);
			chartView = (HighOxygenScrollLineView) findViewById(R.id.acc_chartView);
			HighOxygenBaseChartView rulerView = (HighOxygenRulerChartView) findViewById(R.id.rulerView);
			chartView.linkedChart = rulerView;

			

			int screenWidth = getResources().getDisplayMetrics().widthPixels;
			int wdt = screenWidth - getPaddingLeft() - getPaddingRight();
			chartView.setFixViewWidth(wdt);
			rulerView.setFixViewWidth(wdt);

			chartView.setFullScrollListener(new ChartAction() {
				@Override
				public void execute() {
					// Posting runs the scroll later on the UI thread rather than inside the
					// chart's callback.
					scrollView.post(new Runnable() {
						@Override
						public void run() {
							// scroll to the right
							scrollView.fullScroll(View.FOCUS_RIGHT);
						}
					});
					if (fullScrollListener != null)
						fullScrollListener.execute();
				}
			});
		}
		scrollView.setCallbacks(new HighOxygenChartValueListener(HighOxygenChart.this));
		scrollView.setOnTouchListener(new HighOxygenChartTouchListener(HighOxygenChart.this));
		super.onFinishInflate();
	}

	public int getLayout() {
		return R.layout.layout_high_chart_ox;
	}

	public HighOxygenScrollLineView getLineView() {
		return chartView;
	}

	
	public View getScrollView() {
		return scrollView;
	}

	
	public void setHaveToco(boolean haveToco) {
		chartView.setHaveToco(haveToco);
	}

	public void setFullScrollListener(ChartAction listener) {
		this.fullScrollListener = listener;
	}

	public void setScrollListener(ChartEventSink listener) {
		this.scrollListener = listener;
	}

}
