/*
 * Binds the treatment-phase screen. It loads pageIndex and the treatment info from the intent,
 * then, once the layout is set, sizes the title view, attaches the pager adapter, indicator and
 * page listener, and selects the page for the current treatment. onCreate makes activityHook the
 * current notifier only while the base onCreate runs. Every setContentView overload then fires
 * onViewChanged through activityHook. IntentBuilder_ starts this screen for a result when its
 * context is an Activity.
 */
package com.vallabex.zdeerhealthy.monitor.allevik.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.pmx.pfhealthly.R;
import com.vallabex.zdeerhealthy.main.db.bean.ChooseTreatmentInfo;
import com.vallabex.zdeerhealthy.monitor.allevik.widget.ViewPagerIndicator;

import util.CommonUtils;
import app.allevik.adapter.TrainingPhasePagerAdapter;
import app.allevik.listener.TrainingPhasePageListener;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TrainingPhaseActivity_ extends TrainingPhaseActivity
	implements HasViews, OnViewChangedListener {

	public final OnViewChangedNotifier activityHook = new OnViewChangedNotifier();

	public static final int DEFAULT_PAGE_INDEX = 0;

	/**
	 * Keys that are absent leave the fields unchanged; pageIndex is loaded, but the page shown is
	 * chosen from treatmentInfo.
	 */
	public final void loadIntentExtras() {
		Intent intentForExtras = getIntent();
		Bundle extras = intentForExtras.getExtras();
		if (extras != null) {
			if (extras.containsKey("pageIndex")) {
				pageIndex = extras.getInt("pageIndex");
			}
			if (extras.containsKey("mChooseTreatmentInfo")) {
				treatmentInfo = (ChooseTreatmentInfo) extras.getParcelable("mChooseTreatmentInfo");
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Extras are loaded before super.onCreate, and the previous notifier is restored right
		// after, so only this activity's registration lands in activityHook.
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(activityHook);
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		loadIntentExtras();
		super.onCreate(savedInstanceState);
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
		// Setting the layout triggers onViewChanged, which needs treatmentInfo to be loaded
		// already.
		setContentView(R.layout.activity_training_phase);
	}

	@Override
	public void setContentView(int layoutResID) {
		getDelegate().setContentView(layoutResID);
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
		loadIntentExtras();
	}

	@Override
	public void onViewChanged(HasViews hasViews) {
		// titleView, viewPager and pageIndicator are used below without null checks, so the layout
		// must contain all three.
		titleView = (TextView) hasViews.internalFindViewById(R.id.text_ti);
		viewPager = (ViewPager) hasViews.internalFindViewById(R.id.viewPager);
		pageIndicator = (ViewPagerIndicator) hasViews.internalFindViewById(R.id.vp_idt);
		View view_iv_leftIcon = hasViews.internalFindViewById(R.id.iv_leftIcon);

		if (view_iv_leftIcon != null) {
			view_iv_leftIcon.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					// The left icon reuses onBackPressed, so it also sends command 0 before
					// finishing.
					TrainingPhaseActivity_.this.onBackPressed();
				}

			});
		}
		// The cast assumes titleView sits in a LinearLayout; its height is then matched to the
		// status bar.
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) titleView.getLayoutParams();
		layoutParams.height = CommonUtils.getStatusBarHeight();
		titleView.setLayoutParams(layoutParams);
		pagerAdapter = new TrainingPhasePagerAdapter(getSupportFragmentManager());
		viewPager.setAdapter(pagerAdapter);
		// With four pages, a limit of 4 keeps every page loaded whichever page is selected.
		viewPager.setOffscreenPageLimit(4);
		pageIndicator.setItemCount(4);
		viewPager.addOnPageChangeListener(new TrainingPhasePageListener(this));
		// Picks the starting page from treatmentInfo.treatmentNum, so a missing treatment extra
		// fails here.
		showTreatmentPage();
	}

	@Override
	public <T extends View> T internalFindViewById(int id) {
		return getDelegate().findViewById(id);
	}

	public static class IntentBuilder_
		extends ActivityIntentBuilder<IntentBuilder_> {

		public IntentBuilder_(Context context) {
			super(context, TrainingPhaseActivity_.class);
		}

		@Override
		public PostActivityStarter startForResult(int requestCode) {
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
