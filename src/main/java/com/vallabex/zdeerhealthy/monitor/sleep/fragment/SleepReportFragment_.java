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
import h.a.a.d.a_2;
import h.a.a.d.b_2;
import h.a.a.d.c_2;

/**
 * Subclass that wires the views and listeners and runs the three load methods through a posted
 * Runnable.
 */
public final class SleepReportFragment_ extends SleepReportFragment implements a_2, b_2 {

    public static final int defaultCount = 0;
    public View cachedView;
    public final c_2 injectHelper = new c_2();

    @Override
    public void X(Bundle savedInstanceState) {
        // The current helper is saved, this fragment's helper is used during creation, and the
        // saved one is put back afterwards so the state shared in c_2.b is not left changed.
        c_2 helper = c_2.b;
        c_2.b = this.injectHelper;
        c_2.b(this);
        super.X(savedInstanceState);
        c_2.b = helper;
    }

    @Override
    public View a0(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is kept in both fields: cachedView is used for lookups in i and rootView by the
        // parent class.
        this.cachedView = this.rootView = inflater.inflate(R.layout.fragment_daily_repor, container, false);
        return cachedView;
    }

    @Override
    public void r0(View view, Bundle savedInstanceState) {
        this.injectHelper.a(this);
    }

    @Override
    public void c0() {
        super.c0();
        // View references are cleared when the view is destroyed; loads arriving after this would
        // hit a null refreshLayout.
        this.cachedView = null;
        this.listView = null;
        this.refreshLayout = null;
        this.contentLayout = null;
    }

    @Override
    public void n(a_2 rootView) {
        this.listView = (ZQListView) rootView.i(R.id.lv_mlist);
        this.refreshLayout = (SmartRefreshLayout) rootView.i(R.id.mRefreshLayout);
        this.contentLayout = (FrameLayout) rootView.i(R.id.fl_content);

        // activity was set in X, which runs before view binding, so it is not null here.
        adapter = new DailyRecordAdapter(activity);

        errorView = ErrorView.create(s());
        contentLayout.addView(errorView);
        errorView.setVisibility(View.GONE);
        listView.setAdapter(adapter);
        adapter.deleteListener = this;

        MaterialHeader header = (MaterialHeader) refreshLayout.getRefreshHeader();
        refreshLayout.setNestedScrollingEnabled(true);
        // Load-more starts off; loadData turns it on once a full page arrives.
        refreshLayout.w(false);//是否启用加载
        refreshLayout.v(true);//是否启用下拉刷新功能
        refreshLayout.y(new SleepReportRefreshListener(this));

        errorView.setView(LoadState.NoData);
        errorView.setOnClickListener(new SleepReportResetClickListener(this));
        listView.setOnItemClickListener(new SleepReportItemClickListener(this));
    }

    @Override
    public void loadData() {
        // Each override calls the parent method inside a Runnable passed to b_2.b with delay 0;
        // the parent comments state this posts it to the UI thread, so network callbacks may call
        // these methods.
        h.a.a.b_2.b("", new Runnable() {
            @Override
            public void run() {
                SleepReportFragment_.super.loadData();
            }
        }, 0);
    }

    @Override
    public void loadLocalData() {
        h.a.a.b_2.b("", new Runnable() {
            @Override
            public void run() {
                SleepReportFragment_.super.loadLocalData();
            }
        }, 0);
    }

    @Override
    public void finishRefresh() {
        h.a.a.b_2.b("", new Runnable() {
            @Override
            public void run() {
                SleepReportFragment_.super.finishRefresh();
            }
        }, 0);
    }

    @Override
    public <T extends View> T i(int id) {
        // Returns null after c0 has cleared the view.
        return cachedView == null ? null : (T) cachedView.findViewById(id);
    }
}
