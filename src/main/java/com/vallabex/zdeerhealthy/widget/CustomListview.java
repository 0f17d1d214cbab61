/*
 * Adds nothing to ScrollListView; both constructors pass straight through, and layout XML that
 * names this class inflates through the two-argument one.
 */
package com.vallabex.zdeerhealthy.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.vallabex.zdeerhealthy.monitor.allevik.widget.ScrollListView;

/**
 * 全部展开的ListView: the plan list inside the scrolling treatment page, measured at full height
 * like ScrollListView.
 */
public class CustomListview extends ScrollListView {

    public CustomListview(Context context) {
        super(context);
    }

    public CustomListview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
