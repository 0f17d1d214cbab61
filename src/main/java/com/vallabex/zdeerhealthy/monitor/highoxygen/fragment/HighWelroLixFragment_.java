/*
 * Binds the parent's views and listeners once the layout exists, and routes the chart and loading
 * methods through the main-thread executor. onCreate registers this fragment with its own
 * OnViewChangedNotifier. onViewCreated then notifies it, which calls onViewChanged to look up
 * views in rootView5, set up the title bar, error view, adapter and refresh layout, and draw the
 * first chart. onDestroyView drops the view references, so later lookups find them null again.
 */
package com.vallabex.zdeerhealthy.monitor.highoxygen.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pmx.pfhealthly.R;
import com.vallabex.zdeerhealthy.monitor.highoxygen.adapter.HighOxygenRecordAdapter;
import com.vallabex.zdeerhealthy.oxygen.widget.ErrorView;

import welrolix.HistoryItemClickListener;
import welrolix.HistoryMenuListener;
import welrolix.HistoryRefreshListener;
import welrolix.HistoryResetListener;
import welrolix.HistoryShareListener;
import app.message.state.LoadState;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class HighWelroLixFragment_
    extends HighWelroLixFragment
    implements HasViews, OnViewChangedListener {

  public static final int NONE = 0;

  public View rootView5;

  public final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // The static notifier is swapped only around init_, so the registration lands on this
    // fragment's notifier. The previous notifier is restored afterward.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public View onCreateView(
          LayoutInflater inflater,
          ViewGroup container,
          Bundle savedInstanceState) {
    // rootView5 is kept because internalFindViewById searches only inside it. The layout is
    // inflated here only if the parent returned no view.
    rootView5 = super.onCreateView(inflater, container, savedInstanceState);
    if (rootView5 == null) {
      rootView5 = inflater.inflate(R.layout.fragment_highoxygenhistory, container, false);
    }
    return rootView5;
  }

  private void init_(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
  }

  @Override
  public void onDestroyView() {
    // Releases the destroyed view tree. internalFindViewById returns null until onCreateView sets
    // rootView5 again.
    rootView5 = null;
    recordListView = null;
    refreshLayout = null;
    contentLayout = null;
    altitudeChart = null;
    moreButton = null;
    super.onDestroyView();
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    // The parent runs first so that activity and dbHelper exist before onViewChanged builds the
    // adapter and error view and calls refreshChart.
    super.onViewCreated(view, savedInstanceState);
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    if (rootView5 == null) {
      return null;
    }
    return (T) rootView5.findViewById(id);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    recordListView = hasViews.internalFindViewById(R.id.lv_mlist);
    refreshLayout = hasViews.internalFindViewById(R.id.mRefreshLayout);
    contentLayout = hasViews.internalFindViewById(R.id.fl_content);
    altitudeChart = hasViews.internalFindViewById(R.id.mAltitudeChart);
    moreButton = hasViews.internalFindViewById(R.id.iv_gengduo);
    titleView.setVisibility(View.VISIBLE);
    titleView.setText("历史查询");
    showRightIconWithListener(R.mipmap.nav_ic_more, new HistoryMenuListener(this));
    HistoryShareListener shareListener = new HistoryShareListener(this);
    rightSecondImage.setVisibility(View.VISIBLE);
    rightSecondImage.setImageResource(R.mipmap.nav_ic_share);
    rightSecondImage.setOnClickListener(shareListener);
    errorView = ErrorView.create(activity);
    // The error view is placed inside the content frame, hidden, and preset to the no-data state.
    contentLayout.addView(errorView);
    errorView.setVisibility(View.GONE);
    adapter = new HighOxygenRecordAdapter(activity);
    recordListView.setAdapter(adapter);
    adapter.listener = this;
    refreshLayout.setNestedScrollingEnabled(true);
    refreshLayout.setEnableLoadMore(true);
    // Load-more starts only on an explicit pull, not automatically at the end of the list.
    // loadLocalRecords and loadHistory may turn it off later.
    refreshLayout.setEnableAutoLoadMore(false);
    refreshLayout.setOnRefreshLoadMoreListener(new HistoryRefreshListener(this));
    HistoryResetListener resetListener = new HistoryResetListener(this);
    errorView.setView(LoadState.NoData);
    errorView.setOnClickListener(resetListener);
    recordListView.setOnItemClickListener(new HistoryItemClickListener(this));
    // 血氧纵轴刻度 70~100
    for (int i = 7; i <= 10; i++) {
      // With i from 7 to 10 this adds four ticks: 70, 80, 90 and 100.
      upperYValues.add(i * 10);
    }
    // 心率纵轴刻度 30~150
    for (int i = 1; i <= 5; i++) {
      // With i from 1 to 5 this adds five ticks: 30, 60, 90, 120 and 150.
      lowerYValues.add(i * 30);
    }
    altitudeChart.setYValues(upperYValues, lowerYValues);
    // Draws the first chart once the views, activity and dbHelper are all ready.
    refreshChart();
  }

  @Override
  public void refreshChart() {
    // The parent's work is handed to UiThreadExecutor with no delay so that it runs on the main
    // thread, which lets listeners and callbacks call it from other threads. loadHistory,
    // loadLocalRecords and finishRefreshing below are wrapped the same way.
    UiThreadExecutor.runTask("", new Runnable() {
      public void run() {
        HighWelroLixFragment_.super.refreshChart();
      }
    }, 0L);
  }

  @Override
  public void loadHistory() {
    UiThreadExecutor.runTask("", new Runnable() {
      public void run() {
        HighWelroLixFragment_.super.loadHistory();
      }
    }, 0L);
  }

  @Override
  public void loadLocalRecords() {
    UiThreadExecutor.runTask("", new Runnable() {
      public void run() {
        HighWelroLixFragment_.super.loadLocalRecords();
      }
    }, 0L);
  }

  @Override
  public void finishRefreshing() {
    UiThreadExecutor.runTask("", new Runnable() {
      public void run() {
        HighWelroLixFragment_.super.finishRefreshing();
      }
    }, 0L);
  }

}
