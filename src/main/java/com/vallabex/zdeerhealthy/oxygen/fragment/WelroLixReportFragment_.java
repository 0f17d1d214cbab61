/*
 * Inflates the report layout, binds its views by id, connects the date and query clicks to
 * onViewClick, and then calls initView. onCreate registers this object with a private notifier and
 * onViewCreated fires it, so binding happens only after the view exists. Several base methods are
 * overridden to run their base bodies as tasks on the UI thread, some after a short delay, so they
 * can be called from other threads.
 */
package com.vallabex.zdeerhealthy.oxygen.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pmx.pfhealthly.R;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class WelroLixReportFragment_ extends WelroLixReportFragment implements HasViews, OnViewChangedListener {

    public View rootView;

    public final OnViewChangedNotifier injector = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this fragment's notifier so the listener registration lands on it, then
        // restores the previous notifier after the base onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(injector);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onDestroyView() {
        // Clears the root and bound views so the fragment keeps no references to a destroyed view
        // hierarchy; onViewChanged finds them again for a new view.
        super.onDestroyView();
        this.rootView = null;
        this.listView = null;
        this.refreshLayout = null;
        this.contentLayout = null;
        this.stopTimeView = null;
        this.startTimeView = null;
        this.queryView = null;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        this.listView = hasViews.internalFindViewById(R.id.lv_mlist);
        this.refreshLayout = hasViews.internalFindViewById(R.id.mRefreshLayout);
        this.contentLayout = hasViews.internalFindViewById(R.id.fl_content);
        this.stopTimeView = hasViews.internalFindViewById(R.id.tv_timeStop);
        this.startTimeView = hasViews.internalFindViewById(R.id.tv_timeStart);
        this.queryView = hasViews.internalFindViewById(R.id.tv_query);
        if (this.startTimeView != null) {
            this.startTimeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    WelroLixReportFragment_.this.onViewClick(view);
                }
            });
        }
        if (this.stopTimeView != null) {
            this.stopTimeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    WelroLixReportFragment_.this.onViewClick(view);
                }
            });
        }
        if (this.queryView != null) {
            this.queryView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    WelroLixReportFragment_.this.onViewClick(view);
                }
            });
        }
        initView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = null;
        if (0 == 0) {
            this.rootView = inflater.inflate(R.layout.fragment_history_report, container, false);
        }
        return this.rootView;
    }

    @Override
    public <T extends View> T internalFindViewById(int resId) {
        // Returns null before inflation and after onDestroyView.
        return rootView == null ? null : (T) rootView.findViewById(resId);
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        // Triggers onViewChanged on this fragment through the notifier registered in onCreate.
        injector.notifyViewChanged(this);
    }


    public static final int DEFAULT_VALUE = 0;

    @Override
    public void refreshList() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                WelroLixReportFragment_.super.refreshList();
            }
        }, 0L);
    }

    @Override
    public void sendStartCommand() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                WelroLixReportFragment_.super.sendStartCommand();
            }
        }, 50L);
    }

    @Override
    public void sendStopCommand() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                WelroLixReportFragment_.super.sendStopCommand();
            }
        }, 50L);
    }

    @Override
    public void queryByTimeRange() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                WelroLixReportFragment_.super.queryByTimeRange();
            }
        }, 0L);
    }

    @Override
    public void saveFhrBatch() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                WelroLixReportFragment_.super.saveFhrBatch();
            }
        }, 0L);
    }

    @Override
    public void saveOxygenBatch() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                WelroLixReportFragment_.super.saveOxygenBatch();
            }
        }, 0L);
    }

}
