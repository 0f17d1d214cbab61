/*
 * Wraps NumberPicker so that its value is the 0-based index into items and the shown text comes
 * from displayed values. OFFSET converts that index to the 1-based position that listeners and
 * getItem report, while setSeletion still takes the 0-based index. setItems must run before a
 * selection is made, because the picker's range comes from it.
 */
package com.vallabex.zdeerhealthy.monitor.sleep.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.List;

/**
 * Scrolling single-column picker of text items. Positions handed to listeners are 1-based: the
 * first item is 1.
 */
public class WheelView extends NumberPicker {
    public static final int OFFSET = 1;

    public List<String> items = new ArrayList<>();
    public OnWheelListener onWheelListener;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Keeps the picker's inner text field from taking focus, so items are chosen only by
        // scrolling.
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        setOnValueChangedListener(new OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                if (onWheelListener != null) {
                    // newVal is the 0-based index; choosing the third item calls onSelected(3,
                    // items.get(2)).
                    onWheelListener.onSelected(newVal + OFFSET, items.get(newVal));
                }
            }
        });
    }

    public void setItems(List<String> items) {
        this.items = items;
        // The displayed values are cleared first so a shorter list never sits beside a larger range.
        setDisplayedValues(null);
        setMinValue(0);
        // An empty list still leaves the range 0 to 0, but with no displayed values.
        setMaxValue(Math.max(items.size() - 1, 0));
        setDisplayedValues(items.isEmpty() ? null : items.toArray(new String[0]));
        // Scrolling stops at the first and last items instead of wrapping around.
        setWrapSelectorWheel(false);
    }

    /** Selects the item at the 0-based position. */
    public void setSeletion(int position) {
        setValue(position);
    }

    /** The selected position, 1-based. */
    public int getItem() {
        return getValue() + OFFSET;
    }

    public void setOnWheelListener(OnWheelListener onWheelListener) {
        this.onWheelListener = onWheelListener;
    }

    /**
     * The default does nothing, so users override only onSelected.
     */
    public static class OnWheelListener {
        public void onSelected(int selectedIndex, String item) {
        }
    }
}
