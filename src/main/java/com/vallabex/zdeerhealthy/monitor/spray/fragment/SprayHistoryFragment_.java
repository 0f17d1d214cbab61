/*
 * Binds the history fragment's views by id once its view exists, then hands control to initViews.
 * During onCreate this fragment's notifier is installed so it registers itself; onViewCreated
 * later fires the notifier, which calls onViewChanged. The three clickable text views forward
 * clicks to onViewClick. loadPage, queryByDateRange and finishRefresh are passed through
 * UiThreadExecutor so the base versions run on the UI thread. View references are cleared when the
 * view is destroyed.
 */
package com.vallabex.zdeerhealthy.monitor.spray.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.pmx.pfhealthly.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.vallabex.zdeerhealthy.oxygen.widget.ZQListView;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public  final class SprayHistoryFragment_ extends SprayHistoryFragment
        implements HasViews,
        OnViewChangedListener {
    public View rootView12;

    public final OnViewChangedNotifier bindings;

    public SprayHistoryFragment_(){
        this.bindings = new OnViewChangedNotifier();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this fragment's notifier only while super.onCreate runs, so the registration
        // lands on bindings, then restores the previous notifier.
        OnViewChangedNotifier parentBindings = OnViewChangedNotifier.replaceNotifier(this.bindings);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(parentBindings);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the references stops a destroyed view tree from being held; onViewChanged sets
        // them again for the next view.
        this.rootView12 = null;
        this.listView = null;
        this.refreshLayout = null;
        this.contentLayout = null;
        this.stopTimeText = null;
        this.startTimeText = null;
        this.queryButton = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // If the base class returns no view, the history layout is inflated directly.
        this.rootView12 = super.onCreateView(inflater, container, savedInstanceState);
        if(this.rootView12 == null) {
            this.rootView12 = inflater.inflate(R.layout.fragment_spray_history, container, false);
        }

        return this.rootView12;
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView and after onDestroyView.
        return this.rootView12 == null?null:this.rootView12.findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews viewFinder) {
        // Any lookup may come back null and click listeners are attached only when a view is
        // found. initViews, however, runs afterwards and uses listView, refreshLayout and
        // contentLayout directly.
        this.listView = (ZQListView)viewFinder.internalFindViewById(R.id.lv_list);
        this.refreshLayout = (SmartRefreshLayout)viewFinder.internalFindViewById(R.id.mRefreshLayout);
        this.contentLayout = (FrameLayout)viewFinder.internalFindViewById(R.id.fl_Content);
        this.stopTimeText = (TextView)viewFinder.internalFindViewById(R.id.tv_timeStop);
        this.startTimeText = (TextView)viewFinder.internalFindViewById(R.id.tv_timeStart);
        this.queryButton = (TextView)viewFinder.internalFindViewById(R.id.tv_query);
        if(this.startTimeText != null) {
            this.startTimeText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SprayHistoryFragment_.this.onViewClick(view);
                }
            });
        }

        if(this.stopTimeText != null) {
            this.stopTimeText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SprayHistoryFragment_.this.onViewClick(view);
                }
            });
        }

        if(this.queryButton != null) {
            this.queryButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SprayHistoryFragment_.this.onViewClick(view);
                }
            });
        }

        initViews();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // super runs first so the content is inflated before the notifier triggers onViewChanged.
        this.bindings.notifyViewChanged(this);

    }

    @Override
    public void loadPage() {
        // The base method is passed to UiThreadExecutor with no delay so it runs on the UI thread.
        UiThreadExecutor.runTask("", new java.lang.Runnable() {
            @Override
            public void run() {
                SprayHistoryFragment_.super.loadPage();
            }
        }, 0L);
    }

    @Override
    public void queryByDateRange() {
        UiThreadExecutor.runTask("", new java.lang.Runnable() {
            @Override
            public void run() {
                SprayHistoryFragment_.super.queryByDateRange();
            }
        }, 0L);
    }

    @Override
    public void finishRefresh() {
        // Deferred like the others; the call at the end of loadPage also dispatches here, so
        // stopping the indicators is dispatched again.
        UiThreadExecutor.runTask("", new java.lang.Runnable() {
            @Override
            public void run() {
                SprayHistoryFragment_.super.finishRefresh();
            }
        }, 0L);
    }
}
