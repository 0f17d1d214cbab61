/*
 * Sets the column to 15 segments with its own active colour. Both are set in the constructor,
 * before any onDraw uses them.
 */
package com.alderel.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

/**
 * Oximeter signal-strength bar: the strength is the low nibble of the status byte (0 to 15), so
 * the column has 15 segments.
 */
public class OxygenBangtouView extends BangtouView {

    public OxygenBangtouView(Context context) {
        this(context, null);
    }

    public OxygenBangtouView(Context context, AttributeSet attrs) {
        super(context, attrs);
        total = 15;
        activeColor = Color.parseColor("#0095B6");
    }
}
