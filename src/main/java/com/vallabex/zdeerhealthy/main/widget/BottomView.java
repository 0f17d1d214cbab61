package com.vallabex.zdeerhealthy.main.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.ui.AttrIds;

/**
 * @ClassName: BottomView
 * @Description: 底部栏自定义按钮
 */
public class BottomView extends RelativeLayout {
    /**
     * The three child views are null until the subclass inflates its layout and binds them.
     */
    public ImageView iconView;

    public TextView buttonTextView;

    public TextView messageNumView;

    public String buttonText;

    public Drawable icon;

    public BottomView(Context context) {
        super(context);
    }

    public BottomView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        //获得我们所定义的自定义样式属性
        TypedArray a = context.obtainStyledAttributes(attrs, AttrIds.buttonAttrs, 0, 0);
        buttonText = a.getString(1);
        icon = a.getDrawable(0);

        //释放资源
        a.recycle();
    }

    public String getButtonText() {
        return buttonTextView.getText().toString();
    }

    public void setButtonText(String text) {
        buttonTextView.setText(text);
    }

    /**
     * Values over 99 show "99+"; zero or less hides the badge but keeps its space (INVISIBLE
     * rather than GONE).
     */
    public void setMessageNum(int num) {
        messageNumView.setText(num + "");
        if (num > 99) {
            messageNumView.setText("99+");
        }
        messageNumView.setVisibility(num > 0 ? View.VISIBLE : View.INVISIBLE);
    }
}
