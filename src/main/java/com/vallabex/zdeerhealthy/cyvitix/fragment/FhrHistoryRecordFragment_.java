/*
 * Binds the history record layout's views for the base fragment and moves its two loading methods
 * onto the main thread. onCreate registers this fragment with its own OnViewChangedNotifier.
 * onViewCreated fires that notifier, which calls onViewChanged to look up views in the inflated
 * rootView, send clicks on the start, stop and query views to onViewClick, and wire the adapter,
 * error view and refresh layout. loadRecords and queryRecords queue the base work instead of
 * running it inline. onDestroyView drops the view references, so lookups return null until the
 * next inflation.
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
import cyvitix.listener.RecordItemClickListener;
import cyvitix.listener.RecordRefreshListener;
import cyvitix.listener.RecordRetryClickListener;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FhrHistoryRecordFragment_ extends FhrHistoryRecordFragment implements HasViews, OnViewChangedListener {

    public static final int DEFAULT_VALUE;
    public View rootView;
    /**
     * Acts as the current notifier only during the base onCreate. After that, it delivers
     * onViewChanged once per notifyViewChanged call.
     */
    public final OnViewChangedNotifier viewInjector = new OnViewChangedNotifier();

    static {
        DEFAULT_VALUE = 0;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // this fragment's notifier is the current one only while the base class is created
        final OnViewChangedNotifier helper = this.viewInjector;
        // Installs this fragment's notifier and keeps the one it replaces, so it can be put back
        // right after the base onCreate.
        final OnViewChangedNotifier previous = OnViewChangedNotifier.replaceNotifier(helper);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(savedInstanceState);
        // Restores whatever notifier was current before, so views created later are not registered
        // with this fragment's injector.
        OnViewChangedNotifier.replaceNotifier(previous);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        rootView = null;
        listView = null;
        refreshLayout = null;
        contentLayout = null;
        stopTimeView = null;
        startTimeView = null;
        queryButton = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Cleared first, so each call inflates a fresh tree. attachToRoot is false because the
        // fragment manager adds the returned view.
        rootView = null;

        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_history_record_fhr, container, false);
        }

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // rootView is set by now, so the lookups in onViewChanged find the inflated views.
        this.viewInjector.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews activityHelper) {
        {
            // A missing id gives null. The click targets are null-checked, but contentLayout,
            // listView and refreshLayout are used without a check.
            listView = ((ZQListView) activityHelper.internalFindViewById(R.id.lv_mlist));
            refreshLayout = ((SmartRefreshLayout) activityHelper.internalFindViewById(R.id.mRefreshLayout));
            contentLayout = ((FrameLayout) activityHelper.internalFindViewById(R.id.fl_content));
            stopTimeView = ((TextView) activityHelper.internalFindViewById(R.id.tv_timeStop));
            startTimeView = ((TextView) activityHelper.internalFindViewById(R.id.tv_timeStart));
            queryButton = ((TextView) activityHelper.internalFindViewById(R.id.tv_query));
        }
        if (startTimeView != null) {
            startTimeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View viewClicked) {
                    onViewClick(viewClicked);
                }
            });
        }
        if (stopTimeView != null) {
            stopTimeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View viewClicked) {
                    onViewClick(viewClicked);
                }
            });
        }
        if (queryButton != null) {
            queryButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View viewClicked) {
                    onViewClick(viewClicked);
                }
            });
        }
        {
            // The error view sits hidden in contentLayout with the no-data state, and is shown
            // when loadRecords or queryRecords find no rows. The adapter's detail clicks reach
            // onDetailClick on this fragment.
            adapter = new FhrRecordAdapter(getActivity(), false);
            errorView = ErrorView.create(getActivity());
            this.contentLayout.addView(errorView);
            this.errorView.setVisibility(View.GONE);
            listView.setAdapter(adapter);
            adapter.listener = this;//设置详情点击
            MaterialHeader mMaterialHeader = (MaterialHeader) refreshLayout.getRefreshHeader();
            refreshLayout.setNestedScrollingEnabled(true);
            // With load-more off, the listener is reached by pull-to-refresh and by the
            // autoRefresh call in onResume.
            refreshLayout.setEnableLoadMore(false);
            refreshLayout.setEnableAutoLoadMore(true);
            refreshLayout.setOnRefreshLoadMoreListener(new RecordRefreshListener(this));
            errorView.setView(LoadState.NoData);
            errorView.setOnClickListener(new RecordRetryClickListener(this));
            listView.setOnItemClickListener(new RecordItemClickListener(this));
        }
    }

    @Override
    public void loadRecords() {
        // Queued on the main thread with no delay and returning at once. When onDetailClick runs
        // on the main thread, its toast is therefore shown before the reloaded rows appear.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FhrHistoryRecordFragment_.super.loadRecords();
            }
        }, 0);
    }

    @Override
    public void queryRecords() {
        // Also queued, so a query click returns before the database is read. The dates used are
        // the ones current when the task runs.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                FhrHistoryRecordFragment_.super.queryRecords();
            }
        }, 0);
    }

    @Override
    public <T extends View> T internalFindViewById(int resId) {
        // Gives null before inflation or after onDestroyView, so lookups made then return null.
        return (rootView == null) ? null : (T) rootView.findViewById(resId);
    }

}
