/*
 * A title bar that inflates view_base_top into this ConstraintLayout and then binds its back text,
 * title, left and right icons and right text. Both constructors inflate before initViews, because
 * initViews looks the children up by id. The back text and setBackOn's left icon call
 * onBackPressed on the hosting Activity. Setters change visibility, text, images, listeners and
 * colors.
 */
package com.alderel.base.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.pmx.pfhealthly.R;

public class TitleView extends ConstraintLayout {
    public  TextView iv_Back;
    public  TextView tvTitle;
    public  ImageView iv_rightIcon;
    public  ImageView iv_leftIcon;
    public  TextView tv_rightText;
    public String title;
    public ImageView iv_rightIcon1;
    public  String returnText;
    public TitleView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.view_base_top, this);
        initViews();
    }

    public TitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_base_top, this);
        initViews();
    }
    /**
     * Runs from the constructors while title and returnText are still null, so the back text and
     * title start empty until setReturnText or setTitle is called.
     */
    public final void initViews() {
        iv_Back = findViewById(R.id.tv_Back);
        tvTitle = findViewById(R.id.tvTitle);
        tv_rightText = findViewById(R.id.tv_rightText);
        iv_leftIcon = findViewById(R.id.iv_leftIcon);
        iv_rightIcon = findViewById(R.id.iv_rightIcon);
        FrameLayout fl_Title = findViewById(R.id.fl_Title);
        iv_rightIcon1 = findViewById(R.id.iv_rightIcon1);
        // The back text starts hidden, and setReturnText does not make it visible again.
        if (iv_Back != null) {
            iv_Back.setVisibility(GONE);
        }
        iv_Back.setText(returnText);
        // The hosting context must be an Activity, or the cast throws ClassCastException when the
        // view is clicked.
        iv_Back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Activity) TitleView.this.getContext()).onBackPressed();
            }
        });
        tv_rightText.setText(null);
        tvTitle.setText(title);
    }

    /**
     * Gives the left icon the same back-press behavior as the back text, but unlike setLeftIcon it
     * leaves the back text's visibility unchanged.
     */
    public void setBackOn(int id) {
        iv_leftIcon.setVisibility(VISIBLE);
        iv_leftIcon.setImageResource(id);
        iv_leftIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Activity) TitleView.this.getContext()).onBackPressed();
            }
        });

    }


    public void setBgColor(int color) {
        setBackgroundColor(color);
    }

    /**
     * Hides the back text so that only the icon shows, and adds no click listener; use setBackOn
     * to get back navigation.
     */
    public void setLeftIcon(int id) {
        iv_Back.setVisibility(GONE);
        iv_leftIcon.setVisibility(VISIBLE);
        iv_leftIcon.setImageResource(id);
    }

    public void setLeftIcon(Drawable drawable) {
        iv_Back.setVisibility(GONE);
        iv_leftIcon.setVisibility(VISIBLE);
        iv_leftIcon.setImageDrawable(drawable);

    }
    /**
     * 设置更多按钮的侦听
     */
    public void setMoreListener(OnClickListener listener) {
        if (tv_rightText.getVisibility() == View.VISIBLE) {
            if (!TextUtils.isEmpty(null)) {
                tv_rightText.setOnClickListener(listener);
            }
        } else {
            iv_rightIcon.setOnClickListener(listener);
        }
    }
    /**
     * Replaces the default listener that calls onBackPressed.
     */
    public void setReturnListener(OnClickListener listener) {
      iv_Back.setOnClickListener(listener);
    }
    public void setReturnText(String s){
        returnText=s;
        iv_Back.setText(returnText);
    }
    /**
     * Hiding the right text also decides which view setMoreListener wires.
     */
    public void setRightIcon(int id) {
        tv_rightText.setVisibility(GONE);
        iv_rightIcon.setVisibility(VISIBLE);
        iv_rightIcon.setImageResource(id);
    }

    public void setTitle(String title) {
        this.title = title;
        tvTitle.setText(this.title);
    }


    public void setTitleTextColor(int color) {
        iv_Back.setTextColor(color);
        tvTitle.setTextColor(color);
        // SRC_IN keeps each icon pixel's alpha and replaces its color, so the icons become flat
        // shapes in the given color.
        PorterDuffColorFilter filter = new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN);
        iv_leftIcon.setColorFilter(filter);
        iv_rightIcon.setColorFilter(filter);
    }
}
