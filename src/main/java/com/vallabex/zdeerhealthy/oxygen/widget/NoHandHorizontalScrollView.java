/*
 * Horizontal scroll container that refuses every touch event, so a finger drag does not scroll it;
 * its position can still change through scroll calls made from code.
 */
package com.vallabex.zdeerhealthy.oxygen.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

public class NoHandHorizontalScrollView extends HorizontalScrollView {

    public NoHandHorizontalScrollView(Context context) {
        super(context);
    }

    public NoHandHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return false;
    }
}
