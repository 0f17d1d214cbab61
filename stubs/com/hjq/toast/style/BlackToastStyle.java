// Stand-in for the hjq toast library (com.hjq.toast, not served by any registry): the default
// style, white text on a rounded black box.
package com.hjq.toast.style;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.hjq.toast.config.IToastStyle;

public class BlackToastStyle implements IToastStyle {
    @Override
    public View createView(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        TextView textView = new TextView(context);
        textView.setTextColor(0xEEFFFFFF);
        textView.setTextSize(14);
        textView.setGravity(Gravity.CENTER);
        int h = (int) (24 * density);
        int v = (int) (16 * density);
        textView.setPadding(h, v, h, v);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xB3000000);
        background.setCornerRadius(10 * density);
        textView.setBackground(background);
        return textView;
    }
}
