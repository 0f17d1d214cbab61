package com.vallabex.zdeerhealthy.monitor.highoxygen.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pmx.pfhealthly.R;
import com.vallabex.zdeerhealthy.monitor.highoxygen.widget.HighChart;
import com.vallabex.zdeerhealthy.monitor.highoxygen.widget.chart.HighOxygenChart;
import com.vallabex.zdeerhealthy.monitor.allevik.audiohelp.AudioPlay;
import com.vallabex.zdeerhealthy.oxygen.widget.WareformView;

import app.health.model.OxygenBean;
import app.util.PeriodicTimer;
import util.CommonUtils;
import welrolix.PlateauRefreshTask;
import welrolix.PlateauStopClickListener;
import app.oxygen.util.DateUtil;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Subclass that binds views and wraps UI calls of PlateauMonitorFragment; it receives view
 * callbacks through HasViews and OnViewChangedListener.
 */
public final class PlateauMonitorFragment_ extends PlateauMonitorFragment implements HasViews, OnViewChangedListener
{
  public static final int DEFAULT_FLAG = 0;
  public View rootView;
  public final OnViewChangedNotifier viewInjector = new OnViewChangedNotifier();

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    // Swaps viewInjector in as the current notifier for the duration of super.onCreate, then restores the
    // previous value, so nested fragments created meanwhile keep their own notifier.
    OnViewChangedNotifier currentNotifier = viewInjector;
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(currentNotifier);
    // Registration happens before super.onCreate so this fragment is known to viewInjector before the
    // parent's setup runs.
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public void onDestroyView()
  {
    // Clears every view reference once the view is gone, so later calls see null instead of
    // holding detached views.
    super.onDestroyView();

    this.rootView = null;
    this.headerView = null;
    this.perfusionView = null;
    this.timeView = null;
    this.altitudeView = null;
    this.oxygenValueView = null;
    this.bpmView = null;
    this.locationView = null;
    this.elapsedView = null;
    this.breathStateView = null;
    this.countdownView = null;
    this.tipsView = null;
    this.statusView = null;
    this.iconView = null;
    this.waveformView = null;
    this.chart = null;
    this.oxygenChart = null;
    this.trainLayout = null;
    this.bottomLayout = null;
    this.trainButton = null;
    this.oxygenButton = null;
    this.endButton = null;
    this.statusLabel = null;
    this.statusValue = null;
    this.breathImage = null;
    this.voiceIcon = null;
    this.extraView = null;
    this.chartLayout = null;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    // rootView is kept so internalFindViewById() can look views up by id; it stays null until the parent has created
    // the view.
    View view = super.onCreateView(inflater, container, savedInstanceState);
    this.rootView = view;
    return this.rootView;
  }

  @Override
  public <T extends View> T internalFindViewById(int id)
  {
    // Returns null before onCreateView has run or after onDestroyView has cleared rootView.
    return (this.rootView == null) ? null : this.rootView.findViewById(id);
  }

  /**
   * Binds all views from source, then wires clicks and the initial state; the layout must contain
   * every id used here.
   */
  @Override
  public void onViewChanged(HasViews source)
  {
    this.headerView = ((TextView)source.internalFindViewById(R.id.text_ti));
    this.perfusionView = ((TextView)source.internalFindViewById(R.id.tv_Pi));
    this.timeView = ((TextView)source.internalFindViewById(R.id.tv_Time));
    this.altitudeView = ((TextView)source.internalFindViewById(R.id.tv_Altitude));
    this.oxygenValueView = ((TextView)source.internalFindViewById(R.id.tv_O2));
    this.bpmView = ((TextView)source.internalFindViewById(R.id.tv_Bpm));
    this.locationView = ((TextView)source.internalFindViewById(R.id.tv_Location));
    this.elapsedView = ((TextView)source.internalFindViewById(R.id.tv_TrainTime));
    this.breathStateView = ((TextView)source.internalFindViewById(R.id.tv_action));
    this.countdownView = ((TextView)source.internalFindViewById(R.id.tv_timeTotal));
    this.tipsView = ((TextView)source.internalFindViewById(R.id.tv_tips));
    this.statusView = ((TextView)source.internalFindViewById(R.id.tv_stateTips));
    this.iconView = ((ImageView)source.internalFindViewById(R.id.iv_leftIcon));
    this.waveformView = ((WareformView)source.internalFindViewById(R.id.wfv_pulse));
    this.chart = ((HighChart)source.internalFindViewById(R.id.mHighChart));
    this.oxygenChart = ((HighOxygenChart)source.internalFindViewById(R.id.mHighOxygenChart));
    this.trainLayout = ((LinearLayout)source.internalFindViewById(R.id.ll_train));
    this.bottomLayout = ((LinearLayout)source.internalFindViewById(R.id.ll_introduce));
    this.trainButton = ((TextView)source.internalFindViewById(R.id.bt_train));
    this.oxygenButton = ((TextView)source.internalFindViewById(R.id.bt_oxygen));
    this.endButton = ((TextView)source.internalFindViewById(R.id.tv_trainEnd));
    this.statusLabel = ((TextView)source.internalFindViewById(R.id.tv_nottrain));
    this.statusValue = ((TextView)source.internalFindViewById(R.id.tv_train));
    this.breathImage = ((ImageView)source.internalFindViewById(R.id.iv_heat));
    this.voiceIcon = ((ImageView)source.internalFindViewById(R.id.iv_rightIcon));
    this.extraView = source.internalFindViewById(R.id.v_view);
    this.chartLayout = ((LinearLayout)source.internalFindViewById(R.id.ll_status));

    // Click listeners are attached only to views that were found, but the code after the listeners
    // reads headerView, voiceIcon, iconView, timeView, extraView, tipsView, oxygenButton, breathImage and both
    // charts without null checks.
    if (this.trainButton != null)
    {
      this.trainButton.setOnClickListener(new TextView.OnClickListener()
      {
        @Override
        public void onClick(View view)
        {
          PlateauMonitorFragment_.this.handleClick(view);
        }
      });
    }
    if (this.oxygenButton != null)
    {
      this.oxygenButton.setOnClickListener(new TextView.OnClickListener()
      {
        @Override
        public void onClick(View view)
        {
          PlateauMonitorFragment_.this.handleClick(view);
        }
      });
    }
    if (this.endButton != null)
    {
      this.endButton.setOnClickListener(new TextView.OnClickListener()
      {
        @Override
        public void onClick(View view)
        {
          PlateauMonitorFragment_.this.handleClick(view);
        }
      });
    }
    if (this.bottomLayout != null)
    {
      this.bottomLayout.setOnClickListener(new TextView.OnClickListener()
      {
        @Override
        public void onClick(View view)
        {
          PlateauMonitorFragment_.this.handleClick(view);
        }
      });
    }
    if (this.voiceIcon != null)
    {
      this.voiceIcon.setOnClickListener(new TextView.OnClickListener()
      {
        @Override
        public void onClick(View view)
        {
          // The icon follows the value toggleMute() returns: true shows voice on, false shows
          // voice off.
          voiceIcon.setImageResource(audioPlayer.toggleMute() ? R.mipmap.nav_ic_voice_on : R.mipmap.nav_ic_voice_off);
        }
      });
    }
    // Sets the top spacer's height to the status bar height so the content starts below it.
    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)headerView.getLayoutParams();
    layoutParams.height = CommonUtils.getStatusBarHeight();
    headerView.setLayoutParams(layoutParams);
    // audioPlayer must be created here, before the icon below reads its mute state and before any
    // click on voiceIcon can reach toggleMute().
    audioPlayer = new AudioPlay(activity);
    voiceIcon.setImageResource(audioPlayer.isMuted() ? R.mipmap.nav_ic_voice_off : R.mipmap.nav_ic_voice_on);

    iconView.setVisibility(View.VISIBLE);
    iconView.setOnClickListener(new PlateauStopClickListener(this));
    periodicTimer = new PeriodicTimer();
    periodicTimer.tickListener = new PlateauRefreshTask(this);
    // When monitoring, the heart animation and timer start and recordTime marks the start;
    // otherwise the offline tip shows and oxygenButton is disabled and greyed.
    if (activity.isMonitor) {
      breathAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.anim_heart_big);
      breathImage.startAnimation(breathAnimation);
      periodicTimer.startTimer();
      recordTime = DateUtil.getDateTime();
      timeView.setCompoundDrawablesWithIntrinsicBounds(activity.getDrawable(R.mipmap.time_ic_timing), null, null, null);
      extraView.setVisibility(View.GONE);
    } else {
      timeView.setCompoundDrawablesWithIntrinsicBounds(activity.getDrawable(R.mipmap.time_ic_timing_d), null, null, null);
      extraView.setVisibility(View.VISIBLE);
      tipsView.setVisibility(View.VISIBLE);
      tipsView.setText(getResources().getString(R.string.oxygen_off_line));
      oxygenButton.setEnabled(false);
      oxygenButton.setBackgroundResource(R.mipmap.button_bg_hui);
      oxygenButton.setTextColor(getResources().getColor(R.color.text_666666));
    }
    tipsView.setAlpha(0.5F);

    // Line views are read only after both charts are bound, since they come from the chart
    // widgets.
    scrollLineView = chart.getLineView();
    oxygenScrollLineView = oxygenChart.getLineView();
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState)
  {
    super.onViewCreated(view, savedInstanceState);
    // Called after super.onViewCreated so the view exists when viewInjector delivers it to onViewChanged().
    viewInjector.notifyViewChanged(this);
  }

  @Override
  public void hideStatus()
  {
    // Hides the state tip 3000 ms later, and skips it if the activity is gone or finishing.
    UiThreadExecutor.runTask("", new Runnable()
    {
      @Override
      public void run()
      {
        Activity activity = PlateauMonitorFragment_.this.activity;
        if (activity != null && !activity.isFinishing() && statusView != null) {
          statusView.setVisibility(View.GONE);
        }
      }
    }
    , 3000L);
  }

  @Override
  public void tickBreath()
  {
    // Runs the parent's tickBreath 1000 ms later under the id "PlateauMonitorFragment".
    UiThreadExecutor.runTask("PlateauMonitorFragment", new Runnable()
    {
      @Override
      public void run()
      {
        PlateauMonitorFragment_.super.tickBreath();
      }
    }
    , 1000L);
  }

  @Override
  public void updateStatusFeedback()
  {
    // Posts the parent's updateStatusFeedback through UiThreadExecutor.b with no delay; the same pattern is used by the
    // wrappers below.
    UiThreadExecutor.runTask("", new Runnable()
    {
      @Override
      public void run()
      {
        PlateauMonitorFragment_.super.updateStatusFeedback();
      }
    }
    , 0L);
  }

  @Override
  public void recordSample()
  {
    UiThreadExecutor.runTask("", new Runnable()
    {
      @Override
      public void run()
      {
        PlateauMonitorFragment_.super.recordSample();
      }
    }
    , 0L);
  }

  @Override
  public void showOxygenData(final OxygenBean oxygenData)
  {
    // oxygenData is final so the posted runnable can pass it on unchanged.
    UiThreadExecutor.runTask("", new Runnable()
    {
      @Override
      public void run()
      {
        PlateauMonitorFragment_.super.showOxygenData(oxygenData);
      }
    }
    , 0L);
  }

  /**
   * Passes a bean posted through PlateauFragmentStarter on to showOxygenData.
   */
  public static void handleData(PlateauMonitorFragment_ fragment, OxygenBean oxygenData)
  {
    fragment.showOxygenData(oxygenData);
  }

  @Override
  public void saveRecord()
  {
    UiThreadExecutor.runTask("", new Runnable()
    {
      @Override
      public void run()
      {
        PlateauMonitorFragment_.super.saveRecord();
      }
    }
    , 0L);
  }
}
