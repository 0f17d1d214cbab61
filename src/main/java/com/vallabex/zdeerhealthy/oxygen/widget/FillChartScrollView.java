/*
 * Inflates a layout holding a FillChartView1, a NoHandHorizontalScrollView and a
 * FillChartLineView, keeps references to all three, and forwards width queries and data lists to
 * the FillChartView1.
 */
package com.vallabex.zdeerhealthy.oxygen.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.pmx.pfhealthly.R;

import java.util.List;

public class FillChartScrollView extends LinearLayout{
    public FillChartView1 chartView;
    public FillChartLineView lineView;
    public NoHandHorizontalScrollView scrollLayout;
    public View inflatedView;
    public int scrollOffset = 0;

    /**
     * Returning false declines every touch reaching this container, so it never takes part in a
     * gesture itself.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        return false;
    }

    public FillChartScrollView(Context context) {
        this(context, null);
    }

    public FillChartScrollView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        // With attachToRoot true, inflate returns this view itself, so the lookups search the
        // children just added.
        inflatedView = LayoutInflater.from(context).inflate(R.layout.fill_chart_scroll_view, this, true);
        chartView = (FillChartView1) inflatedView.findViewById(R.id.chart_view1);
        scrollLayout = (NoHandHorizontalScrollView) inflatedView.findViewById(R.id.scroll_layout);
        lineView = (FillChartLineView) inflatedView.findViewById(R.id.line_view);
        setHorizontalScrollBarEnabled(false);
    }

    /**
     * Returns 0 when the layout has no chart child.
     */
    public double getViewScreenWidth() {
        if (chartView!=null){
            return chartView.getViewScreenWidth();
        }else {
            return 0;
        }
    }


    /**
     * Both setters do nothing when no chart child was found.
     */
    public void setValue(List<Integer> list) {
        if (chartView!=null){
            chartView.setValue(list);
        }

    }

    public void setMvalueStandard(List<Integer> list) {
        if (chartView!=null){
            chartView.setMvalueStandard(list);
        }

    }
}
