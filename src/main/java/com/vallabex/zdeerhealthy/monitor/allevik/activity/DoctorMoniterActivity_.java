/*
 * Runs the treatment monitor screen on top of DoctorMoniterActivity: it reads the treatment and
 * plan from intent extras, binds views and click handlers, and posts several base-class methods to
 * the UI thread after fixed delays. onCreate installs this instance's notifier, reads the extras
 * and runs super.onCreate, then restores the previous notifier and sets the layout. Each
 * setContentView overload then fires onViewChanged. That method starts the countdown dialog and
 * audio, splits the plan's pending stages into stageList and kegelStageList, and begins the first
 * stage. countDown and tickCountdown wait 1000 ms, sendCommand 500 ms and exitActivity 3000 ms
 * before running. IntentBuilder_ launches the screen.
 */
package com.vallabex.zdeerhealthy.monitor.allevik.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.alderel.utils.diolog.DownTimeDialog;
import com.pmx.pfhealthly.R;
import com.vallabex.zdeerhealthy.main.db.bean.ChooseTreatmentInfo;
import com.vallabex.zdeerhealthy.main.widget.BottomView_;
import com.vallabex.zdeerhealthy.main.widget.CirclePercentView;
import com.vallabex.zdeerhealthy.monitor.allevik.bean.DoctorPlanInfoNew;
import com.vallabex.zdeerhealthy.monitor.allevik.bean.TreatmentDoctorStage;

import app.allevik.listener.DoctorMonitorExitListener;
import app.media.AlleVikTables;
import app.util.TimeFormatter;
import app.text.StringUtils;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import java.util.List;

import org.androidannotations.api.builder.PostActivityStarter;

public final class DoctorMoniterActivity_
  extends DoctorMoniterActivity
  implements HasViews, OnViewChangedListener
{
  public static final int DEFAULT_VALUE = 0;
  /**
   * Holds the listeners registered while onCreate runs; each setContentView override calls
   * notifyViewChanged(this) so that onViewChanged runs once the content exists.
   */
  public final OnViewChangedNotifier onViewChangedNotifier = new OnViewChangedNotifier();
  
  /**
   * Looks views up through getDelegate(), the same object that setContentView(View, LayoutParams)
   * fills.
   */
  @Override
  public <T extends View> T internalFindViewById(int id)
  {
    return getDelegate().findViewById(id);
  }
  
  @Override
  public void onViewChanged(HasViews hasViews)
  {
    this.animationView = ((LottieAnimationView)hasViews.internalFindViewById(R.id.mlottieAnimationView));
    this.addButton = ((ImageView)hasViews.internalFindViewById(R.id.iv_strengthAdd));
    this.reduceButton = ((ImageView)hasViews.internalFindViewById(R.id.iv_strengthReduce));
    this.strengthText = ((TextView)hasViews.internalFindViewById(R.id.tv_strength));
    this.minutesText = ((TextView)hasViews.internalFindViewById(R.id.tv_treatmentTime));
    this.statusText = ((TextView)hasViews.internalFindViewById(R.id.tv_Percentage));
    this.nextStageText = ((TextView)hasViews.internalFindViewById(R.id.tv_action));
    this.remainingText = ((TextView)hasViews.internalFindViewById(R.id.tv_nowTime));
    this.timerText = ((TextView)hasViews.internalFindViewById(R.id.tv_totalTime));
    this.tipText = ((TextView)hasViews.internalFindViewById(R.id.tv_tips));
    this.tipLayout = ((LinearLayout)hasViews.internalFindViewById(R.id.ll_tips));
    this.percentView = ((CirclePercentView)hasViews.internalFindViewById(R.id.cp_time));
    this.progressBar = ((ProgressBar)hasViews.internalFindViewById(R.id.sbProgress));
    this.iconView = ((ImageView)hasViews.internalFindViewById(R.id.iv_notice));
    this.startButton = ((BottomView_)hasViews.internalFindViewById(R.id.bv_start));
    this.pauseButton = ((BottomView_)hasViews.internalFindViewById(R.id.bv_pause));
    this.endButton = ((BottomView_)hasViews.internalFindViewById(R.id.bv_end));
    // All five controls route to onClick2, which receives the clicked view. A null check skips any
    // control the layout lacks.
    if (this.addButton != null) {
      this.addButton.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View view)
        {
          DoctorMoniterActivity_.this.onClick2(view);
        }
      });
    }
    if (this.reduceButton != null) {
      this.reduceButton.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View view)
        {
          DoctorMoniterActivity_.this.onClick2(view);
        }
      });
    }
    if (this.startButton != null) {
      this.startButton.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View view)
        {
          DoctorMoniterActivity_.this.onClick2(view);
        }
      });
    }
    if (this.pauseButton != null) {
      this.pauseButton.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View view)
        {
          DoctorMoniterActivity_.this.onClick2(view);
        }
      });
    }
    if (this.endButton != null) {
      this.endButton.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View view)
        {
          DoctorMoniterActivity_.this.onClick2(view);
        }
      });
    }
    DoctorMonitorExitListener exitListener = new DoctorMonitorExitListener(this);
    // 0 is View.VISIBLE.
    this.leftImage.setVisibility(0);
    this.leftImage.setOnClickListener(exitListener);
    showTitle(getString(AlleVikTables.treatmentTitleIds[this.treatmentInfo.treatmentType]));
    this.animationView.setAnimation("electrode_therapy.json");
    this.animationView.playAnimation();
    this.downTimeDialog = new DownTimeDialog(this);
    this.downTimeDialog.show();
    // The starting countdown is the integer parsed from the dialog's countdownView text.
    // countDown() then runs the base countdown one second later.
    this.countdown = StringUtils.parseIntText(this.downTimeDialog.countdownView);
    countDown();
    this.audioPlayer.playAsset("dowmtime.mp3");
    this.timeFormatter = new TimeFormatter();
    // Strength is bounded by 0 and 100. At 0 the reduce button shows its _n image, and at 100 the
    // add button does; any value in between leaves both icons alone.
    if (this.strength == 0) {
      this.reduceButton.setImageResource(R.mipmap.pelvic_ic_reduce_new_n);
    } else if (this.strength == 100) {
      this.addButton.setImageResource(R.mipmap.pelvic_ic_add_new_n);
    }
    // The circular percent view starts full, at 100.
    setPercentage(100.0F);
    // Reads "Power" from the "config" preferences (mode 0, private) with a default of 0. Value 0
    // maps to notice1 and 1 maps to notice0, while 2 to 4 map to the matching icon. Any other
    // value keeps the layout's icon.
    int power = getSharedPreferences("config", 0).getInt("Power", 0);
    if (power == 0) {
      this.iconView.setImageResource(R.mipmap.watch_ic_notice1);
    } else if (power == 1) {
      this.iconView.setImageResource(R.mipmap.watch_ic_notice0);
    } else if (power == 2) {
      this.iconView.setImageResource(R.mipmap.watch_ic_notice2);
    } else if (power == 3) {
      this.iconView.setImageResource(R.mipmap.watch_ic_notice3);
    } else if (power == 4) {
      this.iconView.setImageResource(R.mipmap.watch_ic_notice4);
    }
    this.needDoStage = this.planInfo.needDoStage;
    List<TreatmentDoctorStage> details = this.needDoStage.details;
    // Sort the pending stages (state 0) by their type
    for (int i = 0; i < details.size(); i++)
    {
      // For example, a stage with doType 4 and state 0 goes to stageList, doType 2 with state 0
      // goes to kegelStageList, and doType 1 with state 1 is dropped. Both lists keep the order of
      // details.
      if ((details.get(i).doType == 1) && (details.get(i).state == 0)
          || (details.get(i).doType == 4) && (details.get(i).state == 0)) {
        this.stageList.add(details.get(i));
      } else if ((details.get(i).doType == 2) && (details.get(i).state == 0)) {
        this.kegelStageList.add(details.get(i));
      }
    }
    Log.e("=====", this.stageList.toString());
    // Only stages with state 0 are collected, so if none has doType 1 or 4 there is nothing to run
    // and the screen closes; stageIndex must stay below stageList.size().
    if (this.stageList.isEmpty()) {
      finish();
      return;
    }
    // currentStage has to be set before initStage runs.
    this.currentStage = ((TreatmentDoctorStage)this.stageList.get(this.stageIndex));
    initStage();
  }
  
  @Override
  public void onCreate(Bundle bundle)
  {
    // Swapping in this notifier makes the registration on the next line target it. Extras are read
    // before super.onCreate so the base onCreate can use treatmentInfo and planInfo.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    readIntentExtras();
    super.onCreate(bundle);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // Runs after the previous notifier is restored. The overrides below notify
    // this.onViewChangedNotifier directly, so onViewChanged still fires.
    setContentView(R.layout.activity_doctor_moniter);
  }
  
  @Override
  public void setContentView(View view, ViewGroup.LayoutParams params)
  {
    getDelegate().setContentView(view, params);
    this.onViewChangedNotifier.notifyViewChanged(this);
  }
  
  @Override
  public void setRunning(final boolean running)
  {
    // A delay of 0 just posts the task to the UI thread. true plays the Lottie animation and false
    // pauses it.
    UiThreadExecutor.runTask("", new Runnable()
    {
      @Override
      public void run() {
        LottieAnimationView view = DoctorMoniterActivity_.this.animationView;
        if (running) {
          view.playAnimation();
        } else {
          view.pauseAnimation();
        }
      }
    }, 0L);
  }
  
  @Override
  public void exitActivity()
  {
    // Finishes the screen three seconds later. Unlike the other tasks, this one carries the id
    // "DoctorMoniterActivity" instead of "".
    UiThreadExecutor.runTask("DoctorMoniterActivity", new Runnable()
    {
      @Override
      public void run() {
        DoctorMoniterActivity_.this.finish();
      }
    }, 3000L);
  }
  
  @Override
  public void countDown()
  {
    // Calls the base countDown directly, not this override, so each call adds a single one-second
    // delay.
    UiThreadExecutor.runTask("", new Runnable()
    {
      @Override
      public void run() {
        DoctorMoniterActivity_.super.countDown();
      }
    }, 1000L);
  }
  
  @Override
  public void sendCommand(final byte command)
  {
    // The command byte is captured as final and handed to the base sendCommand 500 ms later on the
    // UI thread.
    UiThreadExecutor.runTask("", new Runnable()
    {
      @Override
      public void run() {
        DoctorMoniterActivity_.super.sendCommand(command);
      }
    }, 500L);
  }
  
  @Override
  public void tickCountdown(final int value)
  {
    // Passes value unchanged to the base tickCountdown after one second.
    UiThreadExecutor.runTask("", new Runnable()
    {
      @Override
      public void run() {
        DoctorMoniterActivity_.super.tickCountdown(value);
      }
    }, 1000L);
  }
  
  @Override
  public void refreshProgress()
  {
    // Delay 0: the base refreshProgress runs on the UI thread as soon as the task is posted.
    UiThreadExecutor.runTask("", new Runnable()
    {
      @Override
      public void run() {
        DoctorMoniterActivity_.super.refreshProgress();
      }
    }, 0L);
  }
  
  /**
   * With no extras nothing changes. Each field is overwritten only when its key is present, so a
   * missing key keeps the earlier value.
   */
  public final void readIntentExtras()
  {
    Bundle extras = getIntent().getExtras();
    if (extras != null)
    {
      if (extras.containsKey("mChooseTreatmentInfo")) {
        this.treatmentInfo = ((ChooseTreatmentInfo)extras.getParcelable("mChooseTreatmentInfo"));
      }
      if (extras.containsKey("mDoctorPlanInfoNew")) {
        this.planInfo = ((DoctorPlanInfoNew)extras.getParcelable("mDoctorPlanInfoNew"));
      }
      if (extras.containsKey("strengthList")) {
        extras.getIntegerArrayList("strengthList");
      }
    }
  }
  
  /**
   * Notifies after the layout is inflated, so onViewChanged can find the views.
   */
  @Override
  public void setContentView(int layoutResID)
  {
    super.setContentView(layoutResID);
    this.onViewChangedNotifier.notifyViewChanged(this);
  }
  
  @Override
  public void setContentView(View view)
  {
    super.setContentView(view);
    this.onViewChangedNotifier.notifyViewChanged(this);
  }
  
  /**
   * Re-reads extras so the fields match the new intent; keys absent from it leave the fields
   * unchanged.
   */
  @Override
  public void setIntent(Intent intent)
  {
    super.setIntent(intent);
    readIntentExtras();
  }
  
  /**
   * Builds an intent that targets DoctorMoniterActivity_.
   */
  public static class IntentBuilder_
    extends ActivityIntentBuilder<IntentBuilder_>
  {
    public IntentBuilder_(Context context)
    {
      super(context, DoctorMoniterActivity_.class);
    }
    
    @Override
    public PostActivityStarter startForResult(int requestCode)
    {
      // Only an Activity can receive a result, so it gets startActivityForResult with requestCode.
      // Any other context uses plain startActivity and ignores requestCode.
      if ((this.context instanceof Activity)) {
        ((Activity)this.context).startActivityForResult(this.intent, requestCode, null);
      } else {
        this.context.startActivity(this.intent);
      }
      // Both paths return a PostActivityStarter that wraps the same context.
      return new PostActivityStarter(this.context);
    }
  }
}
