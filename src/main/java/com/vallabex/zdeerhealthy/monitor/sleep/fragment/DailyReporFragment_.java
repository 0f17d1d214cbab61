package com.vallabex.zdeerhealthy.monitor.sleep.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pmx.pfhealthly.R;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.vallabex.zdeerhealthy.monitor.sleep.adapter.DailyRecordAdapter;
import com.vallabex.zdeerhealthy.oxygen.widget.ErrorView;

import app.sleep.listeners.DailyReportItemClickListener;
import app.sleep.listeners.DailyReportRefreshListener;
import app.sleep.listeners.DailyReportResetClickListener;
import app.message.state.LoadState;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Subclass that binds the views and forces reloadData, loadLocalData and finishLoading onto the UI
 * thread.
 */
public final class DailyReporFragment_ extends DailyReporFragment
    implements HasViews, OnViewChangedListener {

  private View contentView;

  private final OnViewChangedNotifier helper = new OnViewChangedNotifier();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // While super.onCreate runs, this fragment's notifier is current so the listener registers against
    // it; the previous one is then put back so other components are not affected.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(helper);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      View _view_ = inflater.inflate(R.layout.fragment_daily_repor, container, false);
    rootView = _view_;
    contentView = _view_;
    return _view_;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // View references are cleared after super.onDestroyView so they are not kept past the view; calls that
    // reach refreshLayout after this would throw.
    contentView = null;
    listView = null;
    refreshLayout = null;
    contentLayout = null;
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    listView = hasViews.internalFindViewById(R.id.lv_mlist);
    refreshLayout = hasViews.internalFindViewById(R.id.mRefreshLayout);
    contentLayout = hasViews.internalFindViewById(R.id.fl_content);
    {
        // The adapter is built from the activity set in onCreate, so onCreate must run before the view is bound.
        adapter = new DailyRecordAdapter(activity);
        errorView = ErrorView.create(getActivity());
        // The error view sits inside fl_content above the list and stays hidden until there is no
        // data.
        contentLayout.addView(errorView);
        errorView.setVisibility(View.GONE);
        listView.setAdapter(adapter);
        // Delete clicks in the list come back to onDelete in this fragment.
        adapter.deleteListener = this;
    
    }
    { 
        MaterialHeader header = (MaterialHeader) refreshLayout.getRefreshHeader();
        refreshLayout.setNestedScrollingEnabled(true);

        refreshLayout.setEnableLoadMore(true);//是否启用上拉加载功能
        refreshLayout.setEnableAutoLoadMore(true);//是否启用列表惯性滑动到底部时自动加载更多
        refreshLayout.setOnRefreshLoadMoreListener(new DailyReportRefreshListener(this));
        errorView.setView(LoadState.NoData);
        errorView.setOnClickListener(new DailyReportResetClickListener(this));
    
    }
    { 
        listView.setOnItemClickListener(new DailyReportItemClickListener(this));
    
    }
  }

  @Override
  public void reloadData() {
    // A delay of 0 still moves the work onto the UI thread, which lets callers such as network
    // callbacks call this from any thread.
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public void run() {
        DailyReporFragment_.super.reloadData();
      }
    }, 0L);
  }

  @Override
  public void loadLocalData() {
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public void run() {
        DailyReporFragment_.super.loadLocalData();
      }
    }, 0L);
  }

  @Override
  public void finishLoading() {
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public void run() {
        DailyReporFragment_.super.finishLoading();
      }
    }, 0L);
  }

  @Override
  @SuppressWarnings("unchecked")
  public <T extends View> T internalFindViewById(int id) {
    // Returns null until onCreateView has run or after onDestroyView, so binding must happen between the two.
    return (T) (contentView == null ? null : contentView.findViewById(id));
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    // Binding starts here, once the view exists, rather than in onCreateView.
    helper.notifyViewChanged(this);
  }
}
