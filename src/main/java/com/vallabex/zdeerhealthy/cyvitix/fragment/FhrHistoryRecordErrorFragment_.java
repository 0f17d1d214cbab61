/*
 * Binds the views of the history record layout for its base fragment and moves selected base
 * methods onto the main thread. onCreate registers this fragment with its own
 * OnViewChangedNotifier. onViewCreated fires that notifier, which calls onViewChanged. There,
 * views are looked up in the inflated rootView through internalFindViewById, click handlers are
 * attached, and the adapter, error view and refresh layout are wired. Six overridden base methods
 * queue their work on the main thread instead of running it inline, two of them with a 50 ms
 * delay. onDestroyView drops the view references so lookups return null until the next inflation.
 */
package com.vallabex.zdeerhealthy.cyvitix.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.pmx.pfhealthly.R;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.vallabex.zdeerhealthy.oxygen.widget.ErrorView;
import com.vallabex.zdeerhealthy.oxygen.widget.ZQListView;

import app.message.state.LoadState;
import cyvitix.adapter.FhrRecordAdapter;
import cyvitix.listener.ErrorRecordItemClickListener;
import cyvitix.listener.ErrorRecordRefreshListener;
import cyvitix.listener.ErrorRetryClickListener;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FhrHistoryRecordErrorFragment_ extends FhrHistoryRecordErrorFragment implements HasViews, OnViewChangedListener {

    public static final int DEFAULT_VALUE;
    public View rootView;
    /**
     * Collects this fragment as listener in onCreate. When notified from onViewCreated, it calls
     * onViewChanged with this fragment as the source of views.
     */
    public final OnViewChangedNotifier viewInjector = new OnViewChangedNotifier();

    static {
        DEFAULT_VALUE = 0;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // this fragment's notifier is the current one only while the base class is created
        final OnViewChangedNotifier helper = this.viewInjector;
        final OnViewChangedNotifier previous = OnViewChangedNotifier.replaceNotifier(helper);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(savedInstanceState);
        // Restored after super.onCreate, so code run during base creation sees this fragment's injector
        // and nothing later does.
        OnViewChangedNotifier.replaceNotifier(previous);
    }

    @Override
    public void onDestroyView() {
        // super runs first, then every bound view reference is nulled so the destroyed view tree
        // is no longer held. internalFindViewById returns null until onCreateView inflates again.
        super.onDestroyView();
        rootView = null;
        listView = null;
        refreshLayout = null;
        contentFrame = null;
        endTimeText = null;
        startTimeText = null;
        summaryText = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Cleared first, so every call inflates a new tree instead of reusing an earlier one.
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = null;

        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_history_record_fhr, container, false);
        }

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // rootView is already set by onCreateView at this point, so the lookups made in
        // onViewChanged find the inflated views.
        this.viewInjector.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews activityHelper) {
        {
            // Each lookup yields null if the id is missing from the layout. The three click
            // targets are checked below, but contentFrame, listView and refreshLayout are used
            // without a check and must be present.
            listView = ((ZQListView) activityHelper.internalFindViewById(R.id.lv_mlist));
            refreshLayout = ((SmartRefreshLayout) activityHelper.internalFindViewById(R.id.mRefreshLayout));
            contentFrame = ((FrameLayout) activityHelper.internalFindViewById(R.id.fl_content));
            endTimeText = ((TextView) activityHelper.internalFindViewById(R.id.tv_timeStop));
            startTimeText = ((TextView) activityHelper.internalFindViewById(R.id.tv_timeStart));
            summaryText = ((TextView) activityHelper.internalFindViewById(R.id.tv_query));
        }
        if (startTimeText != null) {
            // All three text views send their clicks to the same handleClick, which receives the
            // clicked view.
            startTimeText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View viewClicked) {
                    handleClick(viewClicked);
                }
            });
        }
        if (endTimeText != null) {
            endTimeText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View viewClicked) {
                    handleClick(viewClicked);
                }
            });
        }
        if (summaryText != null) {
            summaryText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View viewClicked) {
                    handleClick(viewClicked);
                }
            });
        }
        {
            // The error view is added to contentFrame hidden and preset to the no-data state. The
            // adapter reports back to this fragment through its listener field.
            adapter = new FhrRecordAdapter(getActivity(), true);
            errorView = ErrorView.create(getActivity());
            this.contentFrame.addView(errorView);
            this.errorView.setVisibility(View.GONE);
            listView.setAdapter(adapter);
            adapter.listener = this;
            MaterialHeader mMaterialHeader = (MaterialHeader) refreshLayout.getRefreshHeader();
            refreshLayout.setNestedScrollingEnabled(true);
            // With load-more off, the combined listener set below is reached through
            // pull-to-refresh.
            refreshLayout.setEnableLoadMore(false);
            refreshLayout.setEnableAutoLoadMore(true);
            refreshLayout.setOnRefreshLoadMoreListener(new ErrorRecordRefreshListener(this));
            errorView.setView(LoadState.NoData);
            errorView.setOnClickListener(new ErrorRetryClickListener(this));
            listView.setOnItemClickListener(new ErrorRecordItemClickListener(this));
        }
    }

    @Override
    public void refreshList() {
        // Queues the base method on the main thread with no delay and returns at once. The caller
        // therefore continues before the base work has run.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FhrHistoryRecordErrorFragment_.super.refreshList();
            }
        }, 0);
    }

    @Override
    public void loadRecordsByDate() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FhrHistoryRecordErrorFragment_.super.loadRecordsByDate();
            }
        }, 0);
    }

    @Override
    public void saveFhrRecord() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FhrHistoryRecordErrorFragment_.super.saveFhrRecord();
            }
        }, 0);
    }

    @Override
    public void saveOxygenRecord() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FhrHistoryRecordErrorFragment_.super.saveOxygenRecord();
            }
        }, 0);
    }

    @Override
    public void sendStartCommand() {
        // Unlike the other queued methods, start and stop wait 50 ms on the main thread before the
        // base method runs.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FhrHistoryRecordErrorFragment_.super.sendStartCommand();
            }
        }, 50);
    }

    @Override
    public void sendStopCommand() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FhrHistoryRecordErrorFragment_.super.sendStopCommand();
            }
        }, 50);
    }

    @Override
    public <T extends View> T internalFindViewById(int resId) {
        // Reads from rootView, so it returns null before onCreateView and after onDestroyView. The
        // cast to T is unchecked, so a wrong expected type fails only where the result is used.
        return (rootView == null) ? null : (T) rootView.findViewById(resId);
    }

}
