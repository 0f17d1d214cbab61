package com.vallabex.zdeerhealthy.oxygen.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.pmx.pfhealthly.R;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.vallabex.zdeerhealthy.MainActivity;
import com.vallabex.zdeerhealthy.oxygen.adapter.OxygenRecordAdapter;
import com.vallabex.zdeerhealthy.oxygen.widget.ErrorView;
import com.vallabex.zdeerhealthy.oxygen.widget.ZQListView;

import app.message.state.LoadState;
import app.oxygen.listener.RecordItemClickListener;
import app.oxygen.listener.RecordRefreshClickListener;
import app.oxygen.listener.RecordRefreshListener;

/**
 * Description:检测纪录
 */
public final class WelroLixRecordFragment_ extends WelroLixRecordFragment implements h.a.a.d.a_2, h.a.a.d.b_2 {

    public static final int TAB_RECORD = 0;


    /**
     * Same injection scheme as the history fragment: installed as the shared helper only while X
     * runs.
     */
    public final h.a.a.d.c_2 injectHelper = new h.a.a.d.c_2();

    public View rootView;


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The parent onViewCreated is not called; injection happens directly here.
        MainActivity activity = (MainActivity) s();
        this.injectHelper.a(this);
    }
    @Override
    public void X(Bundle savedInstanceState) {
        h.a.a.d.c_2 previous = h.a.a.d.c_2.b;
        h.a.a.d.c_2.b = this.injectHelper;
        h.a.a.d.c_2.b(this);
        super.X(savedInstanceState);
        h.a.a.d.c_2.b = previous;
    }

    @Override
    public void c0() {
        // Clears view references on view destruction; errorView and adapter are kept and rebuilt
        // in n.
        this.rootView = null;
        this.listView = null;
        this.refreshLayout = null;
        this.contentLayout = null;
        this.startTimeView = null;
        this.endTimeView = null;
        this.queryView = null;
        super.c0();
    }

    @Override
    public void n(h.a.a.d.a_2 finder) {
        this.listView = (ZQListView) finder.i(R.id.lv_mlist);
        this.refreshLayout = (SmartRefreshLayout) finder.i(R.id.mRefreshLayout);
        this.contentLayout = (FrameLayout) finder.i(R.id.fl_content);
        this.endTimeView = (TextView) finder.i(R.id.tv_timeStop);
        this.startTimeView = (TextView) finder.i(R.id.tv_timeStart);
        this.queryView = (TextView) finder.i(R.id.tv_query);
        if (this.startTimeView != null) {
            this.startTimeView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    WelroLixRecordFragment_.this.handleClick(view);
                }
            });
        }
        if (this.endTimeView != null) {
            this.endTimeView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    WelroLixRecordFragment_.this.handleClick(view);
                }
            });
        }
        if (this.queryView != null) {
            this.queryView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    WelroLixRecordFragment_.this.handleClick(view);
                }
            });
        }
        // A new adapter and error view are built each time the view is created, replacing the
        // earlier ones.
        this.adapter = new OxygenRecordAdapter(s());

        this.errorView = ErrorView.create(s());
        // The error view overlays the list inside the content frame and starts hidden.
        contentLayout.addView(errorView);
        errorView.setVisibility(View.GONE);

        // Routes row deletes back to onDelete in this fragment.
        adapter.onDeleteListener = this;
        listView.setAdapter(adapter);

        final MaterialHeader header = (MaterialHeader) refreshLayout.getRefreshHeader();
        refreshLayout.setNestedScrollingEnabled(true);
        refreshLayout.w(false);
        refreshLayout.v(true);
        refreshLayout.y(new RecordRefreshListener(this));

        errorView.setView(LoadState.NoData);
        errorView.setOnClickListener(new RecordRefreshClickListener(this));
        listView.setOnItemClickListener(new RecordItemClickListener(this));
    }

    @Override
    public void loadData() {
        // Both loads are handed to h.a.a.b_2.b with no delay instead of running inline.
        h.a.a.b_2.b("", new Runnable() {

            @Override
            public void run() {
                WelroLixRecordFragment_.super.loadData();
            }
        }, 0L);

    }

    @Override
    public void queryData() {
        h.a.a.b_2.b("", new Runnable() {

            @Override
            public void run() {
                WelroLixRecordFragment_.super.queryData();
            }
        }, 0L);

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root is always reset, so a fresh layout is inflated on every call; the following
        // check never skips inflation.
        this.rootView = null;
        if (this.rootView == null) {
            this.rootView = inflater.inflate(R.layout.fragment_history_record, container, false);
        }
        return this.rootView;
    }

    @Override
    public <T extends View> T i(int id) {
        // Returns null until the root exists, which the null checks in n rely on.
        return (this.rootView == null) ? null : (T)this.rootView.findViewById(id);
    }

}
