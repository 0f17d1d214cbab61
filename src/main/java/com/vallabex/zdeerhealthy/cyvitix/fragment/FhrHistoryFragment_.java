/*
 * Subclass that injects views and listeners into FhrHistoryFragment through the androidannotations
 * notifier. onCreate registers this fragment as the notifier's listener. After the superclass has
 * inflated its content, onViewCreated fires onViewChanged. That method looks up the tab views,
 * sets their click handlers, and configures the title bar and pager. It also adds the sync
 * controls when the bound device is of type 3. onDestroyView drops every view reference, and the
 * static builder creates instances with arguments.
 */
package com.vallabex.zdeerhealthy.cyvitix.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import app.health.model.PacketBuffer;
import app.util.PrefsUtil;
import app.oximeter.util.DeviceModelUtil;
import com.pmx.pfhealthly.R;
import cyvitix.adapter.FhrPagerAdapter;
import cyvitix.listener.MenuClickListener;
import cyvitix.listener.PageChangeListener;
import cyvitix.listener.SyncClickListener;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FhrHistoryFragment_ extends FhrHistoryFragment implements HasViews, OnViewChangedListener {

    /**
     * Root view from onCreateView; internalFindViewById searches only inside it.
     */
    public View rootView2;
    public final OnViewChangedNotifier injectionHelper = new OnViewChangedNotifier();

    public static final int initialTab2 = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This fragment's notifier is swapped in so the registration binds to it, then the
        // previous notifier is restored so other components' injection is unaffected.
        OnViewChangedNotifier previousInjector = OnViewChangedNotifier.replaceNotifier(injectionHelper);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousInjector);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This must follow super.onViewCreated, which inflates the content and sets activity;
        // onViewChanged reads activity when it fetches the binding preference.
        injectionHelper.notifyViewChanged(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView2 = super.onCreateView(inflater, container, savedInstanceState);
        return rootView2;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the references lets the destroyed view hierarchy be released, and the next
        // onViewChanged binds them again.
        rootView2 = null;
        historyTab = null;
        reportTab = null;
        viewPager = null;
        buttonLayout = null;
        divider = null;
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null when no root view exists, for example after onDestroyView.
        return rootView2 == null ? null : rootView2.findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews finder) {
        // The click wiring below checks these for null, but later lines dereference all five views
        // directly, so the layout must contain every one of these ids.
        historyTab = (TextView) finder.internalFindViewById(R.id.tv_history);
        reportTab = (TextView) finder.internalFindViewById(R.id.tv_report);
        viewPager = (ViewPager) finder.internalFindViewById(R.id.viewPager);
        buttonLayout = (LinearLayout) finder.internalFindViewById(R.id.ll_buttonAll);
        divider = (View) finder.internalFindViewById(R.id.v_view);

        if (historyTab != null) {
            historyTab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tab index and pager page index are the same, so a click updates the
                    // highlight and moves the pager to the matching page.
                    FhrHistoryFragment_.this.selectTab(0);
                    FhrHistoryFragment_.this.viewPager.setCurrentItem(0);
                }
            });
        }
        if (reportTab != null) {
            reportTab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FhrHistoryFragment_.this.selectTab(1);
                    FhrHistoryFragment_.this.viewPager.setCurrentItem(1);
                }
            });
        }

        showTitleRes(R.string.history_record);
        showRightIconWithListener(R.mipmap.nav_ic_more, new MenuClickListener(this));

        pagerAdapter = new FhrPagerAdapter(getChildFragmentManager());
        // The title view is shown for special models, vendor or custom ROMs, or when the model
        // string contains "vivo" or "bbk". Otherwise its visibility is left unchanged. The
        // contains checks are case-sensitive.
        if (DeviceModelUtil.isSpecialModel() || DeviceModelUtil.isVendorRom() || DeviceModelUtil.isCustomRom()) {
            titleView.setVisibility(View.VISIBLE);
        } else {
            boolean flag = DeviceModelUtil.model.contains("vivo") || DeviceModelUtil.model.contains("bbk");
            if (flag) {
                titleView.setVisibility(View.VISIBLE);
            }
        }
        // Sets the starting look to match tab 0: history selected and report in the accent colour.
        historyTab.setSelected(true);
        reportTab.setTextColor(getResources().getColor(R.color.bg_0095B6));
        // With a limit of 2, pages up to two positions away from the current one stay alive
        // instead of being rebuilt.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new PageChangeListener(this));
        String binding = PrefsUtil.getStringPref(activity, "Device_binding");
        if (binding != null) {
            // The stored binding is split on '#' and only the first part is used, so "abc#1"
            // yields "abc". A value without '#' is passed through whole.
            String bindBle = binding.split("#")[0];
            int eqBleType = PacketBuffer.detectDeviceType(bindBle);
            // the sync buttons are only offered for device type 3
            if (eqBleType == 3) {
                buttonLayout.setVisibility(View.VISIBLE);
                divider.setVisibility(View.VISIBLE);
                showLeftIcon(R.mipmap.nav_ic_refresh, new SyncClickListener(this));
            }
        }
    }

    public static FhrHistoryFragment_.FragmentBuilder_ builder() {
        return new FhrHistoryFragment_.FragmentBuilder_();
    }

    public static class FragmentBuilder_ extends FragmentBuilder<FhrHistoryFragment_.FragmentBuilder_, FhrHistoryFragment> {
        @Override
        public FhrHistoryFragment build() {
            // The builder builds the underscore subclass so injection happens, and attaches the
            // arguments gathered by the builder.
            FhrHistoryFragment_ fragment_ = new FhrHistoryFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
