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
    this.textTi = null;
    this.tvPi = null;
    this.tvTime = null;
    this.tvAltitude = null;
    this.tvO2 = null;
    this.tvBpm = null;
    this.tvLocation = null;
    this.tvTrainTime = null;
    this.tvAction = null;
    this.tvTimeTotal = null;
    this.tvTips = null;
    this.tvStateTips = null;
    this.ivLeftIcon = null;
    this.wfvPulse = null;
    this.highChart = null;
    this.highOxygenChart = null;
    this.llTrain = null;
    this.llIntroduce = null;
    this.btTrain = null;
    this.btOxygen = null;
    this.tvTrainEnd = null;
    this.tvNotTrain = null;
    this.tvTrain = null;
    this.ivHeat = null;
    this.ivRightIcon = null;
    this.vView = null;
    this.llStatus = null;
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
    this.textTi = ((TextView)source.internalFindViewById(R.id.text_ti));
    this.tvPi = ((TextView)source.internalFindViewById(R.id.tv_Pi));
    this.tvTime = ((TextView)source.internalFindViewById(R.id.tv_Time));
    this.tvAltitude = ((TextView)source.internalFindViewById(R.id.tv_Altitude));
    this.tvO2 = ((TextView)source.internalFindViewById(R.id.tv_O2));
    this.tvBpm = ((TextView)source.internalFindViewById(R.id.tv_Bpm));
    this.tvLocation = ((TextView)source.internalFindViewById(R.id.tv_Location));
    this.tvTrainTime = ((TextView)source.internalFindViewById(R.id.tv_TrainTime));
    this.tvAction = ((TextView)source.internalFindViewById(R.id.tv_action));
    this.tvTimeTotal = ((TextView)source.internalFindViewById(R.id.tv_timeTotal));
    this.tvTips = ((TextView)source.internalFindViewById(R.id.tv_tips));
    this.tvStateTips = ((TextView)source.internalFindViewById(R.id.tv_stateTips));
    this.ivLeftIcon = ((ImageView)source.internalFindViewById(R.id.iv_leftIcon));
    this.wfvPulse = ((WareformView)source.internalFindViewById(R.id.wfv_pulse));
    this.highChart = ((HighChart)source.internalFindViewById(R.id.mHighChart));
    this.highOxygenChart = ((HighOxygenChart)source.internalFindViewById(R.id.mHighOxygenChart));
    this.llTrain = ((LinearLayout)source.internalFindViewById(R.id.ll_train));
    this.llIntroduce = ((LinearLayout)source.internalFindViewById(R.id.ll_introduce));
    this.btTrain = ((TextView)source.internalFindViewById(R.id.bt_train));
    this.btOxygen = ((TextView)source.internalFindViewById(R.id.bt_oxygen));
    this.tvTrainEnd = ((TextView)source.internalFindViewById(R.id.tv_trainEnd));
    this.tvNotTrain = ((TextView)source.internalFindViewById(R.id.tv_nottrain));
    this.tvTrain = ((TextView)source.internalFindViewById(R.id.tv_train));
    this.ivHeat = ((ImageView)source.internalFindViewById(R.id.iv_heat));
    this.ivRightIcon = ((ImageView)source.internalFindViewById(R.id.iv_rightIcon));
    this.vView = source.internalFindViewById(R.id.v_view);
    this.llStatus = ((LinearLayout)source.internalFindViewById(R.id.ll_status));

    // Click listeners are attached only to views that were found, but the code after the listeners
    // reads textTi, ivRightIcon, ivLeftIcon, tvTime, vView, tvTips, btOxygen, ivHeat and both
    // charts without null checks.
    if (this.btTrain != null)
    {
      this.btTrain.setOnClickListener(new TextView.OnClickListener()
      {
        @Override
        public void onClick(View view)
        {
          PlateauMonitorFragment_.this.onViewClick(view);
        }
      });
    }
    if (this.btOxygen != null)
    {
      this.btOxygen.setOnClickListener(new TextView.OnClickListener()
      {
        @Override
        public void onClick(View view)
        {
          PlateauMonitorFragment_.this.onViewClick(view);
        }
      });
    }
    if (this.tvTrainEnd != null)
    {
      this.tvTrainEnd.setOnClickListener(new TextView.OnClickListener()
      {
        @Override
        public void onClick(View view)
        {
          PlateauMonitorFragment_.this.onViewClick(view);
        }
      });
    }
    if (this.llIntroduce != null)
    {
      this.llIntroduce.setOnClickListener(new TextView.OnClickListener()
      {
        @Override
        public void onClick(View view)
        {
          PlateauMonitorFragment_.this.onViewClick(view);
        }
      });
    }
    if (this.ivRightIcon != null)
    {
      this.ivRightIcon.setOnClickListener(new TextView.OnClickListener()
      {
        @Override
        public void onClick(View view)
        {
          // The icon follows the value toggleMute() returns: true shows voice on, false shows
          // voice off.
          ivRightIcon.setImageResource(audioPlay.toggleMute() ? R.mipmap.nav_ic_voice_on : R.mipmap.nav_ic_voice_off);
        }
      });
    }
    // Sets the top spacer's height to the status bar height so the content starts below it.
    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)textTi.getLayoutParams();
    layoutParams.height = CommonUtils.getStatusBarHeight();
    textTi.setLayoutParams(layoutParams);
    // audioPlay must be created here, before the icon below reads its mute state and before any
    // click on ivRightIcon can reach toggleMute().
    audioPlay = new AudioPlay(hostActivity);
    ivRightIcon.setImageResource(audioPlay.isMuted() ? R.mipmap.nav_ic_voice_off : R.mipmap.nav_ic_voice_on);

    ivLeftIcon.setVisibility(View.VISIBLE);
    ivLeftIcon.setOnClickListener(new PlateauStopClickListener(this));
    timer = new PeriodicTimer();
    timer.tickListener = new PlateauRefreshTask(this);
    // When monitoring, the heart animation and timer start and recordTime marks the start;
    // otherwise the offline tip shows and btOxygen is disabled and greyed.
    if (hostActivity.isMonitor) {
      heartAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.anim_heart_big);
      ivHeat.startAnimation(heartAnimation);
      timer.startTimer();
      recordTime = DateUtil.getDateTime();
      tvTime.setCompoundDrawablesWithIntrinsicBounds(hostActivity.getDrawable(R.mipmap.time_ic_timing), null, null, null);
      vView.setVisibility(View.GONE);
    } else {
      tvTime.setCompoundDrawablesWithIntrinsicBounds(hostActivity.getDrawable(R.mipmap.time_ic_timing_d), null, null, null);
      vView.setVisibility(View.VISIBLE);
      tvTips.setVisibility(View.VISIBLE);
      tvTips.setText(getResources().getString(R.string.oxygen_off_line));
      btOxygen.setEnabled(false);
      btOxygen.setBackgroundResource(R.mipmap.button_bg_hui);
      btOxygen.setTextColor(getResources().getColor(R.color.text_666666));
    }
    tvTips.setAlpha(0.5F);

    // Line views are read only after both charts are bound, since they come from the chart
    // widgets.
    highLineView = highChart.getLineView();
    oxygenLineView = highOxygenChart.getLineView();
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState)
  {
    super.onViewCreated(view, savedInstanceState);
    // Called after super.onViewCreated so the view exists when viewInjector delivers it to onViewChanged().
    viewInjector.notifyViewChanged(this);
  }

  @Override
  public void hideStateTips()
  {
    // Hides the state tip 3000 ms later, and skips it if the activity is gone or finishing.
    UiThreadExecutor.runTask("", new Runnable()
    {
      @Override
      public void run()
      {
        Activity activity = hostActivity;
        if (activity != null && !activity.isFinishing()) {
          tvStateTips.setVisibility(View.GONE);
        }
      }
    }
    , 3000L);
  }

  @Override
  public void delayedUpdate()
  {
    // Runs the parent's delayedUpdate 1000 ms later under the id "PlateauMonitorFragment".
    UiThreadExecutor.runTask("PlateauMonitorFragment", new Runnable()
    {
      @Override
      public void run()
      {
        PlateauMonitorFragment_.super.delayedUpdate();
      }
    }
    , 1000L);
  }

  @Override
  public void updateUi()
  {
    // Posts the parent's updateUi through UiThreadExecutor.b with no delay; the same pattern is used by the
    // wrappers below.
    UiThreadExecutor.runTask("", new Runnable()
    {
      @Override
      public void run()
      {
        PlateauMonitorFragment_.super.updateUi();
      }
    }
    , 0L);
  }

  @Override
  public void refreshUi()
  {
    UiThreadExecutor.runTask("", new Runnable()
    {
      @Override
      public void run()
      {
        PlateauMonitorFragment_.super.refreshUi();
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

  @Override
  public void syncUi()
  {
    UiThreadExecutor.runTask("", new Runnable()
    {
      @Override
      public void run()
      {
        PlateauMonitorFragment_.super.syncUi();
      }
    }
    , 0L);
  }
}
