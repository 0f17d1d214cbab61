/*
 * Binds views into SleepReportFragment and moves its loading methods onto the UI thread. onCreate
 * registers this fragment with its own OnViewChangedNotifier. onCreateView inflates and caches the
 * root, and onViewCreated fires that notifier, which calls onViewChanged; that method looks up the
 * views through internalFindViewById and wires the adapter, the error view and the listeners.
 * loadData, loadLocalData and finishRefresh are overridden to post the parent logic instead of
 * running it directly. onDestroyView drops the cached root and the view fields.
 */
package com.vallabex.zdeerhealthy.monitor.sleep.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.pmx.pfhealthly.R;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.vallabex.zdeerhealthy.monitor.sleep.adapter.DailyRecordAdapter;
import com.vallabex.zdeerhealthy.oxygen.widget.ErrorView;
import com.vallabex.zdeerhealthy.oxygen.widget.ZQListView;

import app.message.state.LoadState;
import app.sleep.listeners.SleepReportItemClickListener;
import app.sleep.listeners.SleepReportRefreshListener;
import app.sleep.listeners.SleepReportResetClickListener;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SleepReportFragment_ extends SleepReportFragment implements HasViews, OnViewChangedListener {

    public static final int defaultCount = 0;
    public View cachedView;
    public final OnViewChangedNotifier injectHelper = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The current helper is saved, this fragment's helper is used during creation, and the
        // saved one is put back afterwards so the shared current notifier is not left changed.
        OnViewChangedNotifier helper = OnViewChangedNotifier.replaceNotifier(this.injectHelper);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(helper);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Both fields get the same view: rootView serves the parent class, and cachedView serves
        // internalFindViewById.
        this.cachedView = this.rootView = inflater.inflate(R.layout.fragment_daily_repor, container, false);
        return cachedView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // This must follow onCreateView setting cachedView, because onViewChanged finds every view
        // through it.
        this.injectHelper.notifyViewChanged(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.cachedView = null;
        this.listView = null;
        this.refreshLayout = null;
        this.contentLayout = null;
    }

    @Override
    public void onViewChanged(HasViews rootView) {
        this.listView = (ZQListView) rootView.internalFindViewById(R.id.lv_mlist);
        this.refreshLayout = (SmartRefreshLayout) rootView.internalFindViewById(R.id.mRefreshLayout);
        this.contentLayout = (FrameLayout) rootView.internalFindViewById(R.id.fl_content);

        // activity was set in onCreate, which runs before view binding, so it is not null here.
        adapter = new DailyRecordAdapter(activity);

        // The error view is built in code and added into the content frame, hidden until a state
        // needs it.
        errorView = ErrorView.create(getActivity());
        contentLayout.addView(errorView);
        errorView.setVisibility(View.GONE);
        listView.setAdapter(adapter);
        // Delete taps from list rows are routed to onDelete in the parent class.
        adapter.deleteListener = this;

        MaterialHeader header = (MaterialHeader) refreshLayout.getRefreshHeader();
        refreshLayout.setNestedScrollingEnabled(true);
        // Load more starts off; loadData turns it on only after a full page of 10 rows.
        refreshLayout.setEnableLoadMore(false);//是否启用加载
        refreshLayout.setEnableAutoLoadMore(true);//是否启用下拉刷新功能
        refreshLayout.setOnRefreshLoadMoreListener(new SleepReportRefreshListener(this));

        // The error view is preset to the no-data state, and SleepReportResetClickListener handles
        // taps on it.
        errorView.setView(LoadState.NoData);
        errorView.setOnClickListener(new SleepReportResetClickListener(this));
        listView.setOnItemClickListener(new SleepReportItemClickListener(this));
    }

    @Override
    public void loadData() {
        // Each override calls the parent method inside a Runnable passed to OnViewChangedListener.b with delay 0;
        // the parent comments state this posts it to the UI thread, so network callbacks may call
        // these methods.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                SleepReportFragment_.super.loadData();
            }
        }, 0);
    }

    @Override
    public void loadLocalData() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                SleepReportFragment_.super.loadLocalData();
            }
        }, 0);
    }

    @Override
    public void finishRefresh() {
        // super.loadData and super.loadLocalData call finishRefresh, which dispatches to this
        // override. The end of the refresh is therefore posted again and runs after the load that
        // asked for it.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                SleepReportFragment_.super.finishRefresh();
            }
        }, 0);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null after onDestroyView has cleared the view.
        return cachedView == null ? null : (T) cachedView.findViewById(id);
    }
}
