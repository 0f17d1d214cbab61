/*
 * Builds a fragment's view as the shared title bar above an empty contentLayout. onCreateView
 * inflates layout_top_base and picks out the bar's views, and a subclass then adds its own layout
 * with inflateContent. EventBus registration is opt-in here, unlike in the activity base. It lasts
 * from onCreate to onDestroy, which is the fragment's whole life rather than the life of its view.
 */
package com.alderel.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.alderel.base.view.TitleView;
import com.google.gson.Gson;
import com.pmx.pfhealthly.R;

import org.greenrobot.eventbus.EventBus;

/**
 * Fragment with a title bar (TitleView) above its content: onCreateView gives the bar and an empty
 * content frame, and inflateContent fills the frame.
 */
public class TopBaseFragment extends Fragment {

    public Gson gson = new Gson();

    public TitleView titleBar;
    /** The title text; hidden until a title is shown. */
    public TextView titleView;
    /** The line under the title bar. */
    public View bottomLine;
    /** The second icon from the right. */
    public ImageView rightSecondImage;
    /** The back text at the left; hidden until shown, tapping it calls the activity's onBackPressed. */
    public View leftImage;
    /** The text at the right. */
    public TextView rightText;
    public FrameLayout contentLayout;

    /** Fragments that receive events return true, to be registered on the default EventBus. */
    public boolean usesEventBus() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both register and unregister depend on usesEventBus, so the method must return the same
        // value for the fragment's whole life.
        if (usesEventBus()) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (usesEventBus()) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated without attaching it, as onCreateView requires: the fragment
        // manager adds the returned view to container itself.
        View rootView = inflater.inflate(R.layout.layout_top_base, container, false);
        titleBar = rootView.findViewById(R.id.base_titleBar);
        titleView = titleBar.tvTitle;
        rightSecondImage = titleBar.iv_rightIcon1;
        leftImage = titleBar.iv_Back;
        rightText = titleBar.tv_rightText;
        titleBar.setReturnText(getString(R.string.base_back));
        bottomLine = rootView.findViewById(R.id.base_bottomLine);
        contentLayout = rootView.findViewById(R.id.base_content);
        return rootView;
    }

    /** Puts the layout in the content frame, in place of any before, and returns it. */
    public View inflateContent(int layoutId) {
        // Call this only after onCreateView, which is where contentLayout is set.
        contentLayout.removeAllViews();
        // Inflating with attachToRoot false returns the new layout itself rather than the frame.
        // addView then attaches it with the LayoutParams that the frame built for it.
        View content = getLayoutInflater().inflate(layoutId, contentLayout, false);
        contentLayout.addView(content);
        return content;
    }

    public FragmentActivity getHostActivity() {
        // Returns null while the fragment is not attached to an activity.
        return getActivity();
    }

    public void showBackButton() {
        leftImage.setVisibility(View.VISIBLE);
    }

    public void showTitle(String title) {
        titleView.setVisibility(View.VISIBLE);
        titleBar.setTitle(title);
    }

    public void showTitleRes(int titleRes) {
        showTitle(getString(titleRes));
    }

    public void showRightIconWithListener(int iconRes, View.OnClickListener listener) {
        titleBar.setRightIcon(iconRes);
        titleBar.setMoreListener(listener);
    }

    /** Changes the right icon, keeping its listener. */
    public void setRightIconRes(int iconRes) {
        titleBar.setRightIcon(iconRes);
    }

    /** Shows the icon at the left in place of the back text. */
    public void showLeftIcon(int iconRes, View.OnClickListener listener) {
        // The listener goes on iv_leftIcon after TitleView has placed the icon there.
        titleBar.setLeftIcon(iconRes);
        titleBar.iv_leftIcon.setOnClickListener(listener);
    }
}
