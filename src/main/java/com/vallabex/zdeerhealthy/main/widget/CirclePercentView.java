/*
 * Adds nothing to CirclePercentViewNew except the two-argument constructor, which lets a layout
 * XML inflate it under this name.
 */
package com.vallabex.zdeerhealthy.main.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 百分比圆环: the same ring as CirclePercentViewNew; callers animate its "percentage" property
 * (0 to 100) with ObjectAnimator.
 */
public class CirclePercentView extends CirclePercentViewNew {

    public CirclePercentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
