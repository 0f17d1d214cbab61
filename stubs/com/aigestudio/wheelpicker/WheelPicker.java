// Stand-in for WheelPicker (com.aigestudio.wheelpicker, not served by any registry): a wheel of
// items, built on Android's NumberPicker, that reports the position of the current item.
package com.aigestudio.wheelpicker;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import java.util.List;

/**
 * Built on NumberPicker; the library's WheelPicker is a View that draws its own wheel.
 */
public class WheelPicker extends NumberPicker {
    public WheelPicker(Context context) {
        super(context);
    }

    public WheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(List data) {
        String[] items = new String[data.size()];
        for (int i = 0; i < items.length; i++) {
            items[i] = String.valueOf(data.get(i));
        }
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(Math.max(0, items.length - 1));
        setDisplayedValues(items.length == 0 ? null : items);
        setValue(0);
    }

    public int getCurrentItemPosition() {
        return getValue();
    }
}
