/*
 * Adds no behaviour of its own; both constructors pass straight to AltitudeHappyChart, so the
 * chart can be created in code or inflated from layout XML with attributes.
 */
package com.vallabex.zdeerhealthy.monitor.highoxygen.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Scrollable altitude curve chart: the drawing, scroll offsets (scrollOffset between endOffset
 * and startOffset) and touch lock of AltitudeHappyChart.
 */
public class HappyChartView extends AltitudeHappyChart {

    public HappyChartView(Context context) {
        super(context);
    }

    public HappyChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
