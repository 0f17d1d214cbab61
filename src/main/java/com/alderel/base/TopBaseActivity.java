/*
 * Wraps each screen's layout in a shared frame. onCreate sets layout_top_base through the parent's
 * setContentView and picks out the title bar's views. After that, the overridden setContentView
 * methods put a subclass's layout into contentLayout instead of replacing the whole window. The
 * title, the back text and the right icon stay hidden or empty until the show* helpers fill them.
 */
package com.alderel.base;

import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.alderel.base.view.TitleView;
import com.pmx.pfhealthly.R;

/**
 * Screen with a title bar (TitleView) above its content: setContentView puts the layout below the
 * bar, and the show* helpers fill the bar.
 */
public class TopBaseActivity extends BaseAtys {

    public TitleView titleBar;
    /** The title text; hidden until a title is shown. */
    public TextView titleText;
    /** The back text at the left; hidden until shown, tapping it calls onBackPressed. */
    public View leftImage;
    public TextView rightText;
    public ImageView rightImage;
    /** The second icon from the right. */
    public ImageView extraRightIcon;
    /** The line under the title bar. */
    public View bottomLine;
    public FrameLayout contentLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subclasses must call setContentView only after this onCreate has run, because
        // contentLayout is still null before then.
        super.setContentView(R.layout.layout_top_base);
        titleBar = findViewById(R.id.base_titleBar);
        titleText = titleBar.tvTitle;
        leftImage = titleBar.iv_Back;
        rightText = titleBar.tv_rightText;
        rightImage = titleBar.iv_rightIcon;
        extraRightIcon = titleBar.iv_rightIcon1;
        titleBar.setReturnText(getString(R.string.base_back));
        bottomLine = findViewById(R.id.base_bottomLine);
        contentLayout = findViewById(R.id.base_content);
        // Only the bar is hidden; the bottom line and the content frame stay as laid out.
        if (!showTitleBar()) {
            titleBar.setVisibility(View.GONE);
        }
    }

    /** Screens without a title bar return false. */
    public boolean showTitleBar() {
        return true;
    }

    /** Screens without an options menu return false. */
    public boolean isOptionEnabled() {
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // When options are disabled this returns false, so no menu is shown at all.
        return isOptionEnabled() && super.onCreateOptionsMenu(menu);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Each call replaces whatever content an earlier call put in the frame.
        contentLayout.removeAllViews();
        getLayoutInflater().inflate(layoutResID, contentLayout);
    }

    @Override
    public void setContentView(View view) {
        contentLayout.removeAllViews();
        contentLayout.addView(view);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        contentLayout.removeAllViews();
        contentLayout.addView(view, params);
    }

    public void showBackButton() {
        leftImage.setVisibility(View.VISIBLE);
    }

    public void showTitle(String title) {
        titleText.setVisibility(View.VISIBLE);
        titleBar.setTitle(title);
    }

    public void showTitleRes(int titleRes) {
        showTitle(getString(titleRes));
    }

    public void showRightIconWithListener(int iconRes, View.OnClickListener listener) {
        // Sets both the icon and its click listener through TitleView; calling this again replaces
        // both.
        titleBar.setRightIcon(iconRes);
        titleBar.setMoreListener(listener);
    }
}
