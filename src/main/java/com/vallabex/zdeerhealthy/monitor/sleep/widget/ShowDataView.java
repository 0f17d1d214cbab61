/*
 * Compound view that shows one reading as a value text, a caption and a unit symbol. Its three
 * TextView fields are bound after inflation by the subclass ShowDataView_, so every setter here
 * needs those bindings in place first. The attribute constructor only stores the caption, the hide
 * flag and the icon, which the subclass applies once it binds the views. The setDataAndColor
 * methods choose a text colour from fixed value bands and then show the number.
 */
package com.vallabex.zdeerhealthy.monitor.sleep.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pmx.pfhealthly.R;

import app.ui.AttrIds;

public class ShowDataView extends RelativeLayout {
    public TextView valueView;
    public TextView dataTextView;
    public TextView symbolView;

    public ShowDataView(Context context) {
        super(context);
    }

    public String dataText;
    public Drawable icon;
    public boolean hideSymbol = false;

    public ShowDataView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        // Attributes are read by position in AttrIds.switchAttrs: 0 is the caption string, 1 the
        // hide-symbol flag (default false), and 2 the caption icon. The one-argument constructor
        // leaves all three at null or false.
        TypedArray ta = context.obtainStyledAttributes(attrs, AttrIds.switchAttrs, 0, 0);
        //添加额外参数可以继续设置，参照hide_symbol
        dataText = ta.getString(0);
        hideSymbol = ta.getBoolean(1, false);
        icon = ta.getDrawable(2);
        ta.recycle();
    }

    public void setData(String text){
        valueView.setText(text);
    }

    public void setDataAndColorPR(int pr){
        // Colour bands: 0 or less gives text_333333, 1 to 49 red, 50 to 59 text_FF8000, 60 to 100
        // text_333333, 101 to 120 text_FF8000, above 120 red.
        if (pr > 0) {
            if (pr >= 50) {
                if (pr >= 60) {
                    if (pr <= 100) {
                        valueView.setTextColor(getResources().getColor(R.color.text_333333));
                    } else {
                        if (pr > 120) {
                            valueView.setTextColor(Color.RED);
                        } else
                            valueView.setTextColor(getResources().getColor(R.color.text_FF8000));
                    }
                } else
                    valueView.setTextColor(getResources().getColor(R.color.text_FF8000));
            } else valueView.setTextColor(Color.RED);
        } else {
            valueView.setTextColor(getResources().getColor(R.color.text_333333));
        }
        valueView.setText(pr + "");
    }

    public void setDataAndColorSop(int data){
        // Colour bands: 0 or less gives text_333333, 1 to 88 red, 89 to 94 text_FF8000, above 94
        // text_333333. The value and the symbol always get the same colour, even when the symbol
        // is hidden.
        if (data > 0) {
            if (data < 89)  {
                valueView.setTextColor(Color.RED);
                symbolView.setTextColor(Color.RED);
            }
            else {
                if (data > 94) {
                    valueView.setTextColor(getResources().getColor(R.color.text_333333));
                    symbolView.setTextColor(getResources().getColor(R.color.text_333333));
                }
                else {
                    valueView.setTextColor(getResources().getColor(R.color.text_FF8000));
                    symbolView.setTextColor(getResources().getColor(R.color.text_FF8000));
                }
            }
        } else {
            valueView.setTextColor(getResources().getColor(R.color.text_333333));
            symbolView.setTextColor(getResources().getColor(R.color.text_333333));
        }
        valueView.setText(data + "");
    }

    public void setDataSize(int size){
        // TextView.setTextSize(float) reads the size as sp.
        valueView.setTextSize(size);
    }

    public void setData_(String text){
        // Enlarges to 50 px the first "h" and the three characters starting at the first "m". For
        // "7h30min" these are "h" (1..2) and "min" (4..7). A missing "h" or "m", or fewer than
        // three characters from "m" to the end, makes setSpan throw.
        int indexH = text.indexOf("h");
        int indexM = text.indexOf("m");
        SpannableString spanText = new SpannableString(text);
        spanText.setSpan(new AbsoluteSizeSpan(50), indexH, indexH + 1, 0); //设置字体大小
        spanText.setSpan(new AbsoluteSizeSpan(50), indexM, indexM + 3, 0); //设置字体大小
        valueView.setText(spanText);
    }
}
