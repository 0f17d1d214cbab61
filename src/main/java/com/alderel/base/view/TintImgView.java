/*
 * An ImageView that holds a ColorStateList and applies the list's color for the current drawable
 * state as its color filter.
 */
package com.alderel.base.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.widget.ImageView;

public class TintImgView extends ImageView {
    public ColorStateList tintList;
    @Override
    public void drawableStateChanged() {
        super.drawableStateChanged();
        // Only a stateful list can change color with state, and the field stays null until
        // setColorFilter(ColorStateList) runs.
        if (tintList != null && tintList.isStateful()) {
            int state[] = getDrawableState();
            setColorFilter(tintList.getColorForState(state, 0));
        }
    }
    public TintImgView(Context context) {
        super(context);
    }
    public void setColorFilter(ColorStateList tintList) {
        this.tintList = tintList;
        super.setColorFilter(tintList.getColorForState(getDrawableState(), 0));
    }
}
