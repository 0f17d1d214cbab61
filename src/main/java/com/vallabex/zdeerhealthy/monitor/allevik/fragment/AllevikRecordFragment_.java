/*
 * Builds the record list screen on top of AllevikRecordFragment by inflating its layout and
 * binding the refresh layout, content frame and sticky-header list. It also adds an ErrorView to
 * the frame and configures pull-to-refresh. The constructor creates an AndroidAnnotations
 * notifier, and onCreate registers this fragment with it. onCreateView creates the DAO and
 * inflates rootView. onViewCreated fires the notifier, which calls onViewChanged to do the
 * binding. The binding ends with showRecords, so records load as soon as the view exists.
 * onDestroyView clears the view references so the same instance can rebuild them.
 */
package com.vallabex.zdeerhealthy.monitor.allevik.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.pmx.pfhealthly.R;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.vallabex.zdeerhealthy.main.db.dao.DaoHelperAllevikRecord;
import com.vallabex.zdeerhealthy.monitor.allevik.adapter.AllevikRecordAdapter;
import com.vallabex.zdeerhealthy.oxygen.widget.ErrorView;

import allevik.listener.AllevikRecordRefreshListener;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;
import org.androidannotations.api.builder.FragmentBuilder;

public final class AllevikRecordFragment_ extends AllevikRecordFragment implements HasViews, OnViewChangedListener {
    /**
     * Current root view; internalFindViewById searches under it and returns null while it is
     * cleared.
     */
    public View rootView;
    public final OnViewChangedNotifier binderHelper;

    public static final int DEFAULT_STATE2 = 0;

    public AllevikRecordFragment_() {
        binderHelper = new OnViewChangedNotifier();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // register this fragment with its own notifier while the superclass is created
        OnViewChangedNotifier previousBinder = OnViewChangedNotifier.replaceNotifier(binderHelper);
        // The listener is added to binderHelper, because replaceNotifier has just installed it as
        // the current notifier.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(savedInstanceState);
        // Puts the earlier notifier back so later registrations elsewhere do not land in this
        // fragment's notifier.
        OnViewChangedNotifier.replaceNotifier(previousBinder);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base onCreateView is not called, so the DAO has to be created here; showRecords
        // needs it when onViewChanged runs.
        recordDao = new DaoHelperAllevikRecord(getActivity().getApplicationContext());
        rootView = null;
        if (rootView == null) {
            // Inflated with attachToRoot false because the fragment manager attaches the returned
            // view.
            rootView = inflater.inflate(R.layout.fragment_pelvicfloorrecord, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Only rootView, refreshLayout and contentFrame are cleared; errorView, recordAdapter and
        // recordDao keep their references until onViewChanged replaces them.
        super.onDestroyView();
        rootView = null;
        refreshLayout = null;
        contentFrame = null;
    }

    @Override
    public void onViewChanged(HasViews finder) {
        // The list is needed only to install the adapter, so it stays a local.
        StickyListHeadersListView recordList = (StickyListHeadersListView) finder.internalFindViewById(R.id.lv_mlist);
        refreshLayout = (SmartRefreshLayout) finder.internalFindViewById(R.id.mRefreshLayout);
        contentFrame = (FrameLayout) finder.internalFindViewById(R.id.fl_content);
        // A new ErrorView is made for each view creation and added to the content frame, then
        // hidden until showRecords decides whether there is data.
        errorView = ErrorView.create(getActivity());
        contentFrame.addView(errorView);
        errorView.setVisibility(View.GONE);

        MaterialHeader refreshHeader = (MaterialHeader) refreshLayout.getRefreshHeader();

        // Load-more is switched off, so only the pull-down refresh reaches the listener. The
        // listener gets this fragment so it can call back into it.
        refreshLayout.setNestedScrollingEnabled(true);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableAutoLoadMore(true);
        refreshLayout.setOnRefreshLoadMoreListener(new AllevikRecordRefreshListener(AllevikRecordFragment_.this));

        // The adapter must be installed before showRecords, which calls setRecords on it.
        recordAdapter = new AllevikRecordAdapter(getActivity());
        recordList.getWrappedList().setAdapter(recordAdapter);
        showRecords();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null once rootView is cleared, so lookups outside the view's lifetime yield null
        // instead of a stale view.
        View view = rootView;
        if (view == null) {
            return null;
        }
        return (T) view.findViewById(id);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Fires onViewChanged after the view exists, so every lookup there searches the inflated
        // hierarchy.
        binderHelper.notifyViewChanged(this);
    }

    public static AllevikRecordFragment_.FragmentBuilder_ builder() {
        return new AllevikRecordFragment_.FragmentBuilder_();
    }

    public static class FragmentBuilder_ extends FragmentBuilder<AllevikRecordFragment_.FragmentBuilder_, AllevikRecordFragment> {
        @Override
        public AllevikRecordFragment build() {
            // Builds the subclass so the view binding runs, and attaches the builder's collected
            // arguments.
            AllevikRecordFragment_ fragment_ = new AllevikRecordFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
