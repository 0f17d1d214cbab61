/*
 * Binds the training-monitor screen. It reads the treatment info and test mode from the launching
 * intent, finds its views once the layout is set, and wires their clicks to device commands, audio
 * prompts and the base class's control handler. onCreate swaps activityHook in as the current
 * notifier, registers this activity, and loads the extras before the base onCreate runs. It then
 * restores the previous notifier and sets the layout, and that call fires onViewChanged.
 * handlePacket, sendTreatmentCommand and finishWithStop run their base versions on the UI thread
 * after 0, 500 and 5000 ms.
 */
package com.vallabex.zdeerhealthy.monitor.allevik.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallabex.zdeerhealthy.main.db.bean.ChooseTreatmentInfo;
import com.vallabex.zdeerhealthy.main.widget.BottomView_;
import com.vallabex.zdeerhealthy.main.widget.CirclePercentViewNew;
import com.vallabex.zdeerhealthy.oxygen.widget.FillChartView;

import app.media.AlleVikTables;
import app.allevik.listener.TrainMonitorClick;
import app.allevik.listener.VoiceToggleClick;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TrainMonitorActivity_ extends TrainMonitorActivity
	implements HasViews, OnViewChangedListener {

	public final OnViewChangedNotifier activityHook = new OnViewChangedNotifier();

	public static final int DEFAULT_TEST_TYPE = 0;

	/**
	 * Keys that are missing leave the field as it was, so mode keeps its prior value when TestType
	 * is absent. IntentBuilder_ only ever adds the treatment extra.
	 */
	public final void loadIntentExtras() {
		Intent intentForExtras = getIntent();
		Bundle extras = intentForExtras.getExtras();
		if (extras != null) {
			if (extras.containsKey("mChooseTreatmentInfo")) {
				treatmentInfo = (ChooseTreatmentInfo) extras.getParcelable("mChooseTreatmentInfo");
			}
			if (extras.containsKey("TestType")) {
				mode = extras.getInt("TestType");
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The returned notifier is put back right after super.onCreate, so only registrations made
		// inside this window attach to activityHook.
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(activityHook);
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		// Extras are read before the base onCreate, so treatmentInfo and mode are already set when
		// it runs.
		loadIntentExtras();
		super.onCreate(savedInstanceState);
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
		// Setting the layout last fires activityHook, which calls onViewChanged; views are
		// therefore not bound while super.onCreate runs.
		setContentView(com.pmx.pfhealthly.R.layout.activity_train_monitor);
	}

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		activityHook.notifyViewChanged(this);
	}

	@Override
	public void setContentView(View view) {
		super.setContentView(view);
		activityHook.notifyViewChanged(this);
	}

	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params) {
		getDelegate().setContentView(view, params);
		activityHook.notifyViewChanged(this);
	}

	@Override
	public void setIntent(Intent newIntent) {
		super.setIntent(newIntent);
		// Re-reads the extras so a replaced intent updates treatmentInfo and mode; views already
		// bound are not refreshed.
		loadIntentExtras();
	}

	@Override
	public void finishWithStop() {
		// Posts the base finish to the UI thread 5000 ms later instead of finishing at once.
		UiThreadExecutor.runTask("", new Runnable() {
			@Override
			public void run() {
				TrainMonitorActivity_.super.finishWithStop();
			}
		}, 5000L);
	}

	@Override
	public void onViewChanged(HasViews hasViews) {
		// Each lookup returns null if the id is absent from the current layout, which is why the
		// listeners below are null-guarded.
		mFillChartView = (FillChartView) hasViews.internalFindViewById(com.pmx.pfhealthly.R.id.mFillChartView);
		tipText = (TextView) hasViews.internalFindViewById(com.pmx.pfhealthly.R.id.tv_control);
		pressureText = (TextView) hasViews.internalFindViewById(com.pmx.pfhealthly.R.id.tv_Percentage);
		actionText = (TextView) hasViews.internalFindViewById(com.pmx.pfhealthly.R.id.tv_controlTime);
		hintText = (TextView) hasViews.internalFindViewById(com.pmx.pfhealthly.R.id.tv_tips);
		countText = (TextView) hasViews.internalFindViewById(com.pmx.pfhealthly.R.id.tv_Number);
		durationText = (TextView) hasViews.internalFindViewById(com.pmx.pfhealthly.R.id.tv_time);
		percentView = (CirclePercentViewNew) hasViews.internalFindViewById(com.pmx.pfhealthly.R.id.cpv);
		startButton = (BottomView_) hasViews.internalFindViewById(com.pmx.pfhealthly.R.id.bv_start);
		pauseButton = (BottomView_) hasViews.internalFindViewById(com.pmx.pfhealthly.R.id.bv_pause);
		stopButton = (BottomView_) hasViews.internalFindViewById(com.pmx.pfhealthly.R.id.bv_end);
		inflateLayout = (LinearLayout) hasViews.internalFindViewById(com.pmx.pfhealthly.R.id.ll_belowButton);
		spareLayout = (LinearLayout) hasViews.internalFindViewById(com.pmx.pfhealthly.R.id.ll_ReduceAdd);
		timeLayout = (LinearLayout) hasViews.internalFindViewById(com.pmx.pfhealthly.R.id.ll_Action);
		reduceButton = (ImageView) hasViews.internalFindViewById(com.pmx.pfhealthly.R.id.iv_Reduce);
		addButton = (ImageView) hasViews.internalFindViewById(com.pmx.pfhealthly.R.id.iv_Add);

		if (tipText != null) {
			tipText.setOnClickListener(new View.OnClickListener() {

				// The current button text decides which command goes to the device next
				@Override
				public void onClick(View view) {
					// The same command buffer is reused across clicks, and only byte 4 is changed
					// here, so the last code stays in it until the next click overwrites it.
					byte[] command = commandBuffer.controlCommand;
					String text = tipText.getText().toString();
					// A start click sends code 9, plays prompt 2 and relabels the button as stop,
					// so the next click opens the quit dialog instead.
					if (text.equals(getString(com.pmx.pfhealthly.R.string.pelvic_floor_start_training))) {
						command[4] = 9;
						manager.sendPacket(command);
						audioPlayer.playAsset(getString(AlleVikTables.audioTitleIds[2]));
						tipText.setText(getString(com.pmx.pfhealthly.R.string.pelvic_floor_stop_training));
					} else if (text.equals(getString(com.pmx.pfhealthly.R.string.pelvic_floor_end_inflation))) {
						// In mode 0, ending inflation sends 8 and returns the label to assess
						// inflation, so the two labels alternate; any other mode sends 7 and
						// closes the screen.
						audioPlayer.playAsset(getString(AlleVikTables.audioTitleIds[14]));
						state3 = 0;
						if (mode != 0) {
							command[4] = 7;
							manager.sendPacket(command);
							finish();
							return;
						}
						command[4] = 8;
						manager.sendPacket(command);
						tipText.setText(getString(com.pmx.pfhealthly.R.string.pelvic_floor_assess_inflation));
					} else {
						// Assess inflation shows the action row and time text and relabels to end
						// inflation, then falls through to send code 3 with prompt 0; a label that
						// matches none of the cases also sends code 3.
						if (text.equals(getString(com.pmx.pfhealthly.R.string.pelvic_floor_assess_inflation))) {
							state3 = 4;
							timeLayout.setVisibility(View.VISIBLE);
							actionText.setVisibility(View.VISIBLE);
							tipText.setText(getString(com.pmx.pfhealthly.R.string.pelvic_floor_end_inflation));
						} else if (text.equals(getString(com.pmx.pfhealthly.R.string.pelvic_floor_stop_training))) {
							// Stop training only opens the dialog and returns before any packet is
							// sent.
							showQuitDialog();
							return;
						}
						command[4] = 3;
						manager.sendPacket(command);
						audioPlayer.playAsset(getString(AlleVikTables.audioTitleIds[0]));
					}
				}

			});
		}
		if (startButton != null) {
			startButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					// All five buttons hand the clicked view to the base onControlClick.
					TrainMonitorActivity_.this.onControlClick(view);
				}

			});
		}
		if (pauseButton != null) {
			pauseButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					TrainMonitorActivity_.this.onControlClick(view);
				}

			});
		}
		if (stopButton != null) {
			stopButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					TrainMonitorActivity_.this.onControlClick(view);
				}

			});
		}
		if (reduceButton != null) {
			reduceButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					TrainMonitorActivity_.this.onControlClick(view);
				}

			});
		}
		if (addButton != null) {
			addButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					TrainMonitorActivity_.this.onControlClick(view);
				}

			});
		}
		// Runs even if the view lookups above returned null, so leftImage and mFillChartView must exist
		// in the layout.
		TrainMonitorClick leftIconClick = new TrainMonitorClick(this);
		leftImage.setVisibility(View.VISIBLE);
		leftImage.setOnClickListener(leftIconClick);
		// treatmentType is used as an index into treatmentTitleIds, so treatmentInfo must have
		// come from the intent extra and its type must be in range.
		showTitleRes(AlleVikTables.treatmentTitleIds[treatmentInfo.treatmentType]);
		showRightIconWithListener(com.pmx.pfhealthly.R.mipmap.nav_ic_voice_on, new VoiceToggleClick(this));
		// Runs once, adding a single empty label.
		for (int i = 1; i < 2; i++) {
			stringList.add("");
		}
		for (int i = 0; i < 6; i++) {
			// Adds the six values 0, 30, 60, 90, 120 and 150.
			intList.add(i * 30);
		}
		mFillChartView.setData(pressureList, stringList, intList);
		(mode == 0 ? timeLayout : spareLayout).setVisibility(View.VISIBLE);
		// Initial state: start selected, pause and stop disabled.
		startButton.setSelected(true);
		pauseButton.setEnabled(false);
		stopButton.setEnabled(false);
	}

	@Override
	public void handlePacket(final byte[] bytes) {
		// Runs the base packet handler on the UI thread with no delay; the same array reference is
		// passed on, so its contents must not change before the task runs.
		UiThreadExecutor.runTask("", new Runnable() {
			@Override
			public void run() {
				TrainMonitorActivity_.super.handlePacket(bytes);
			}
		}, 0L);
	}

	@Override
	public void sendTreatmentCommand() {
		// Delays the base treatment command by 500 ms and runs it on the UI thread.
		UiThreadExecutor.runTask("", new Runnable() {
			@Override
			public void run() {
				TrainMonitorActivity_.super.sendTreatmentCommand();
			}
		}, 500L);
	}

	@Override
	public <T extends View> T internalFindViewById(int id) {
		// Lookups go through the AppCompat delegate, so they search the layout that the delegate
		// installed.
		return getDelegate().findViewById(id);
	}

	public static class IntentBuilder_
		extends ActivityIntentBuilder<IntentBuilder_> {

		public IntentBuilder_(Context context) {
			super(context, TrainMonitorActivity_.class);
		}

		public IntentBuilder_ treatmentInfo(ChooseTreatmentInfo mChooseTreatmentInfo) {
			intent.putExtra("mChooseTreatmentInfo", mChooseTreatmentInfo);
			return this;
		}

		@Override
		public PostActivityStarter startForResult(int requestCode) {
			// With a context that is not an Activity, the intent is started without a result and
			// requestCode is ignored.
			if (context instanceof Activity) {
				Activity activity = ((Activity) context);
				activity.startActivityForResult(intent, requestCode, null);
			} else {
				context.startActivity(intent);
			}
			return new PostActivityStarter(context);
		}

	}

}
