/*
 * A SeekBar that disables itself in both constructors, so it shows its progress but does not
 * respond to user input.
 */
package com.vallabex.zdeerhealthy.cyvitix.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

public class FHRSeekBar extends SeekBar {
    public FHRSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setEnabled(false);
    }

    public FHRSeekBar(Context context) {
        super(context);
        setEnabled(false);
    }
}
