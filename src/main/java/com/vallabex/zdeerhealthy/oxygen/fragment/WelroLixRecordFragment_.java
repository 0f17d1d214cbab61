/*
 * Subclass that inflates the record screen's layout itself and binds its views through the
 * AndroidAnnotations notifier. onCreate registers this fragment with its own notifier, and
 * onViewCreated notifies, which runs onViewChanged. onViewChanged finds the views, routes the two
 * date labels and the query label to handleClick, adds the error view to the content frame, and
 * sets up the adapter and the refresh layout. loadData and queryData are overridden to post the
 * base versions through UiThreadExecutor, and onDestroyView clears the view references.
 */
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
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Description:检测纪录
 */
public final class WelroLixRecordFragment_ extends WelroLixRecordFragment implements HasViews, OnViewChangedListener {

    public static final int TAB_RECORD = 0;


    /**
     * Same injection scheme as the history fragment: installed as the shared helper only while onCreate
     * runs.
     */
    public final OnViewChangedNotifier injectHelper = new OnViewChangedNotifier();

    public View rootView;


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        MainActivity activity = (MainActivity) getActivity();
        // super is not called, so the base onViewCreated never runs; all view setup happens in
        // onViewChanged.
        this.injectHelper.notifyViewChanged(this);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Same swap, register and restore order as the history fragment, which ties onViewChanged
        // to this instance's notifier.
        OnViewChangedNotifier previous = OnViewChangedNotifier.replaceNotifier(this.injectHelper);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previous);
    }

    @Override
    public void onDestroyView() {
        // errorView, adapter and the DAO are not cleared here; a new error view and adapter are
        // created on each onViewChanged.
        this.rootView = null;
        this.listView = null;
        this.refreshLayout = null;
        this.contentLayout = null;
        this.startTimeView = null;
        this.endTimeView = null;
        this.queryView = null;
        super.onDestroyView();
    }

    @Override
    public void onViewChanged(HasViews finder) {
        this.listView = (ZQListView) finder.internalFindViewById(R.id.lv_mlist);
        this.refreshLayout = (SmartRefreshLayout) finder.internalFindViewById(R.id.mRefreshLayout);
        this.contentLayout = (FrameLayout) finder.internalFindViewById(R.id.fl_content);
        this.endTimeView = (TextView) finder.internalFindViewById(R.id.tv_timeStop);
        this.startTimeView = (TextView) finder.internalFindViewById(R.id.tv_timeStart);
        this.queryView = (TextView) finder.internalFindViewById(R.id.tv_query);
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
        this.adapter = new OxygenRecordAdapter(getActivity());

        this.errorView = ErrorView.create(getActivity());
        // The error view is created in code, added to the content frame, and kept hidden until a
        // load finds no data.
        contentLayout.addView(errorView);
        errorView.setVisibility(View.GONE);

        // Registers this fragment as the adapter's delete callback, so the adapter can call
        // onDelete.
        adapter.deleteListener = this;
        listView.setAdapter(adapter);

        final MaterialHeader header = (MaterialHeader) refreshLayout.getRefreshHeader();
        refreshLayout.setNestedScrollingEnabled(true);
        // Load-more is disabled, so only pull-to-refresh is active.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableAutoLoadMore(true);
        refreshLayout.setOnRefreshLoadMoreListener(new RecordRefreshListener(this));

        // The NoData state is set once here; loadData and queryData only toggle the view's
        // visibility.
        errorView.setView(LoadState.NoData);
        errorView.setOnClickListener(new RecordRefreshClickListener(this));
        listView.setOnItemClickListener(new RecordItemClickListener(this));
    }

    @Override
    public void loadData() {
        // Both loads are handed to UiThreadExecutor.b with no delay instead of running inline.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                // WelroLixRecordFragment_.super reaches the base implementation; a plain
                // loadData() here would dispatch back to this override and post again endlessly.
                WelroLixRecordFragment_.super.loadData();
            }
        }, 0L);

    }

    @Override
    public void queryData() {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                // Unlike loadData, the base queryData does not check the DAO for null.
                WelroLixRecordFragment_.super.queryData();
            }
        }, 0L);

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView is reset first, so the check below always passes and every call inflates a
        // fresh layout.
        this.rootView = null;
        if (this.rootView == null) {
            // attachToRoot is false because the fragment framework adds the returned view to the
            // container itself.
            this.rootView = inflater.inflate(R.layout.fragment_history_record, container, false);
        }
        return this.rootView;
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null when no view exists; onViewChanged relies on this in its null checks around
        // the click wiring.
        return (this.rootView == null) ? null : (T)this.rootView.findViewById(id);
    }

}
