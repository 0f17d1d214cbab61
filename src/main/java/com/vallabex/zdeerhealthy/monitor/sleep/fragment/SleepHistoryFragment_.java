/*
 * Binds SleepHistoryFragment's views through AndroidAnnotations and defers its watch commands to
 * the UI thread. onCreate registers this fragment with its own notifier, and onCreateView keeps
 * the view the base class returns. onViewCreated runs the base setup before notifying, so
 * onViewChanged builds the pager and tabs with activity already set. The base class calls
 * sendStartCommand, sendStopCommand, saveSleepData and sendSyncRequest on itself, so every such
 * call goes through the posting overrides here.
 */
package com.vallabex.zdeerhealthy.monitor.sleep.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.pmx.pfhealthly.R;

import app.sleep.adapters.ReportPagerAdapter;
import app.sleep.listeners.SleepHistoryFirstTabClickListener;
import app.sleep.listeners.SleepHistoryMoreClickListener;
import app.sleep.listeners.SleepHistoryPageChangeListener;
import app.sleep.listeners.SleepHistorySecondTabClickListener;
import app.sleep.listeners.SleepHistorySyncClickListener;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SleepHistoryFragment_ extends SleepHistoryFragment
    implements HasViews, OnViewChangedListener {

  private View contentView;

  private final OnViewChangedNotifier helper = new OnViewChangedNotifier();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(helper);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      contentView = super.onCreateView(inflater, container, savedInstanceState);
    return contentView;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Clearing the view fields after super.onDestroyView makes internalFindViewById return null
    // until a new view is created.
    contentView = null;
    dailyReportTab = null;
    sleepReportTab = null;
    viewPager = null;
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    dailyReportTab = hasViews.internalFindViewById(R.id.tv_daily_report);
    sleepReportTab = hasViews.internalFindViewById(R.id.tv_sleep_report);
    FrameLayout fl_content = hasViews.internalFindViewById(R.id.fl_content);
    viewPager = hasViews.internalFindViewById(R.id.viewPager);
    showTitleRes(R.string.history_record);
    { 
        // The right icon and the left refresh icon each get a listener that holds this fragment.
        showRightIconWithListener(R.mipmap.nav_ic_more,new SleepHistoryMoreClickListener(this));
        showLeftIcon(R.mipmap.nav_ic_refresh,new SleepHistorySyncClickListener(this));
    
    }
    { 
        // With an offscreen limit of 2, the pager keeps up to two pages on each side of the
        // current one created, so switching tabs does not rebuild pages 0 and 1.
        viewPager.setOffscreenPageLimit(2);
        pagerAdapter = new ReportPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new SleepHistoryPageChangeListener(this));
        // The daily report tab starts selected, matching the pager's first page.
        dailyReportTab.setSelected(true);
        sleepReportTab.setTextColor(getResources().getColor(R.color.bg_0095B6));
    
    }
    { 
        dailyReportTab.setOnClickListener(new SleepHistoryFirstTabClickListener(this));
        sleepReportTab.setOnClickListener(new SleepHistorySecondTabClickListener(this));
    
    }
  }

  @Override
  public void sendStartCommand() {
    // The start command is posted to the UI thread and sent 50 ms later, so a request made while a
    // frame is handled on that thread goes out after the handler returns.
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public void run() {
        SleepHistoryFragment_.super.sendStartCommand();
      }
    }, 50L);
  }

  @Override
  public void sendStopCommand() {
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public void run() {
        SleepHistoryFragment_.super.sendStopCommand();
      }
    }, 50L);
  }

  @Override
  public void saveSleepData() {
    // Saving is posted with no delay but runs as its own UI-thread task, not inside the
    // refreshData call that asked for it.
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public void run() {
        SleepHistoryFragment_.super.saveSleepData();
      }
    }, 0L);
  }

  @Override
  public void sendSyncRequest() {
    // The sync command is sent 1000 ms after the call, on the UI thread, after showSyncDialog has
    // already shown the dialog.
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public void run() {
        SleepHistoryFragment_.super.sendSyncRequest();
      }
    }, 1000L);
  }

  @Override
  @SuppressWarnings("unchecked")
  public <T extends View> T internalFindViewById(int id) {
    return (T) (contentView == null ? null : contentView.findViewById(id));
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    helper.notifyViewChanged(this);
  }
}
