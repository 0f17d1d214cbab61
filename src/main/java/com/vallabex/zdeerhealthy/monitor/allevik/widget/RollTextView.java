/*
 * Text view that always reports itself focused, so TextView behaviour that needs focus, such as
 * marquee scrolling of single-line text, runs without real focus.
 */
package com.vallabex.zdeerhealthy.monitor.allevik.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class RollTextView extends AppCompatTextView{

    public RollTextView(Context context) {
        super(context);
    }

    public RollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean isFocused() {
        return true;
    }
}
