/*
 * Binds the two-tab history screen: title bar, menu icon, tab labels and a ViewPager holding the
 * pages. onCreate registers this object with its own notifier, and onCreateView takes the
 * superclass's view. onViewCreated fires the notifier, so onViewChanged finds views through
 * internalFindViewById and sets up the pager and initial tab state. onDestroyView releases the tab
 * and pager references.
 */
package com.vallabex.zdeerhealthy.monitor.allevik.fragment;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.pmx.pfhealthly.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import app.oximeter.util.DeviceModelUtil;
import app.allevik.adapter.AllevikPagerAdapter;
import allevik.listener.AllevikHistoryMenuListener;
import allevik.listener.AllevikHistoryPageListener;

public final class AllevikHistoryFragment_
        extends AllevikHistoryFragment
        implements HasViews, OnViewChangedListener {
    public View rootView;

    public final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onViewChanged(HasViews hasViews) {
        historyTab = ((TextView) hasViews.internalFindViewById(R.id.tv_history));
        reportTab = ((TextView) hasViews.internalFindViewById(R.id.tv_report));
        FrameLayout contentLayout = ((FrameLayout) hasViews.internalFindViewById(R.id.fl_content));
        viewPager = ((ViewPager) hasViews.internalFindViewById(R.id.viewPager));
        showTitleRes(R.string.history_record);
        showRightIconWithListener(R.mipmap.nav_ic_more, new AllevikHistoryMenuListener(this));

        // On this device model and on MIUI the title text is forced visible.
        if (Build.MODEL.contains("NOH-AH") ||
                DeviceModelUtil.isSpecialModel()) {
            titleView.setVisibility(View.VISIBLE);
        }

        // Keeps up to two pages on each side of the current one alive, so swiping between pages
        // doesn't recreate their fragments.
        viewPager.setOffscreenPageLimit(2);
        // The child fragment manager ties the page fragments to this fragment's lifecycle rather
        // than the activity's.
        AllevikPagerAdapter adapter = new AllevikPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new AllevikHistoryPageListener(this));

        historyTab.setSelected(true);
        reportTab.setTextColor(getResources().getColor(R.color.bg_0095B6));
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        View rootView = this.rootView;
        // Returns null when no root view is held, before onCreateView or after onDestroyView.
        return rootView == null ? null : rootView.findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Make this fragment's notifier current while the superclass is created
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Registering while this fragment's notifier is current lets notifyViewChanged in
        // onViewCreated reach onViewChanged. The prior notifier is restored afterwards.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // There is no fallback inflate here, unlike AllevikHistoryFragmentNew_. If the superclass
        // returns null, rootView stays null and every lookup in onViewChanged returns null.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        rootView = null;
        historyTab = null;
        reportTab = null;
        viewPager = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }
}
