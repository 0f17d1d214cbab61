/*
 * Subclass that binds the history screen's views through the AndroidAnnotations notifier. onCreate
 * registers this fragment with its own notifier, and onCreateView keeps the root view.
 * onViewCreated runs the base setup and then notifies, which calls onViewChanged to look up views,
 * wire the tab clicks, build the pager and, for one device type, show the sync controls.
 * internalFindViewById searches rootView14, so lookups return null before onCreateView and after
 * onDestroyView.
 */
package com.vallabex.zdeerhealthy.oxygen.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.pmx.pfhealthly.R;

import app.oximeter.util.DeviceModelUtil;
import app.health.model.PacketBuffer;
import app.util.PrefsUtil;
import app.oxygen.adapter.HistoryPagerAdapter;
import app.oxygen.listener.HistoryPageChangeListener;
import app.oxygen.listener.MoreMenuClickListener;
import app.oxygen.listener.SyncDataClickListener;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Description: 历史记录：检测纪录、检测报告
 */
public final class WelroLixFragment_ extends WelroLixFragment implements HasViews, OnViewChangedListener {

    public static final int TAB_DEFAULT = 0;

    /**
     * Per-instance injection state; it is installed as the shared current helper only for the
     * duration of onCreate.
     */
    public final OnViewChangedNotifier injectHelper = new OnViewChangedNotifier();

    public View rootView14;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swap in this instance's notifier so the register call attaches to it, then restore the
        // previous notifier once super.onCreate is done.
        OnViewChangedNotifier previous = OnViewChangedNotifier.replaceNotifier(this.injectHelper);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previous);
    }

    @Override
    public void onDestroyView() {
        // Drops every view reference so the destroyed hierarchy is not kept; onViewChanged looks
        // them up again when a new view is created.
        this.rootView14 = null;
        this.historyTab = null;
        this.reportTab = null;
        this.viewPager = null;
        this.separatorView = null;
        this.buttonLayout = null;
        super.onDestroyView();
    }

    @Override
    public void onViewChanged(HasViews finder) {
        this.historyTab = (TextView) finder.internalFindViewById(R.id.tv_history);
        this.reportTab = (TextView) finder.internalFindViewById(R.id.tv_report);
        FrameLayout contentLayout = (FrameLayout) finder.internalFindViewById(R.id.fl_content);
        this.viewPager = (ViewPager) finder.internalFindViewById(R.id.viewPager);
        this.separatorView = finder.internalFindViewById(R.id.v_view);
        this.buttonLayout = (LinearLayout) finder.internalFindViewById(R.id.ll_buttonAll);
        // The null checks guard only the click wiring; the code below dereferences historyTab,
        // reportTab, viewPager, buttonLayout and separatorView without checks, so the layout must
        // contain all of these ids.
        if (this.historyTab != null) {
            this.historyTab.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    WelroLixFragment_.this.selectTab(WelroLixFragment.TAB_HISTORY);
                    viewPager.setCurrentItem(WelroLixFragment.TAB_HISTORY);
                }
            });
        }
        if (this.reportTab != null) {
            this.reportTab.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    // 1 is the report tab, and the pager page index matches the tab index.
                    WelroLixFragment_.this.selectTab(1);
                    viewPager.setCurrentItem(1);
                }
            });
        }
        showTitleRes(R.string.history_record);
        showRightIconWithListener(R.mipmap.nav_ic_more,new MoreMenuClickListener(this));
        // Built on the child fragment manager, so the pager's pages are owned by this fragment.
        pagerAdapter = new HistoryPagerAdapter(getChildFragmentManager());

        if (DeviceModelUtil.isSpecialModel() || DeviceModelUtil.isVendorRom()) {
            titleView.setVisibility(View.VISIBLE);
        }
        //初始化TAB标签
        historyTab.setSelected(true);
        reportTab.setTextColor(getResources().getColor(R.color.bg_0095B6));

        // A limit of 2 keeps neighboring pages alive offscreen, so switching tabs does not
        // recreate them.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new HistoryPageChangeListener(this));
        // The binding preference holds fields separated by '#', and the first field is the device
        // type string; a null result leaves the sync controls at their layout defaults.
        String deviceBindingInfo = PrefsUtil.getStringPref(activity, "Device_binding");
        if (deviceBindingInfo != null) {
            String deviceType = deviceBindingInfo.split("#")[0];
            // The button row, separator and refresh icon appear only when detectDeviceType returns
            // 3.
            if (PacketBuffer.detectDeviceType(deviceType) == 3) {
                buttonLayout.setVisibility(View.VISIBLE);
                separatorView.setVisibility(View.VISIBLE);
                showLeftIcon(R.mipmap.nav_ic_refresh, new SyncDataClickListener(this));
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Keeps the root built by the base fragment so internalFindViewById has a view to search.
        return this.rootView14 = super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (this.rootView14 == null) ? null : (T)this.rootView14.findViewById(id);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The notify comes after super, so the base layout is already inflated when onViewChanged
        // looks up views.
        this.injectHelper.notifyViewChanged(this);
    }
}
