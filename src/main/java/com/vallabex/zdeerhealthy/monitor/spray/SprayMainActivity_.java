/*
 * Binds the spray screen's views once its layout is set, and offers an intent builder for starting
 * it. onCreate routes view-change notifications to this activity, runs the parent onCreate so the
 * fragments array exists, then sets the layout. Each setContentView override then triggers
 * onViewChanged. That method adds the fragments to the content frame with their tags, shows only
 * the current one, wires the bottom-bar children to one tab click listener, selects the first tab
 * and schedules a refresh one second later.
 */
package com.vallabex.zdeerhealthy.monitor.spray;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import app.spray.main.SprayMainDelayedRefresher;
import app.spray.main.SprayTabClickListener;


import com.pmx.pfhealthly.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;

public final class SprayMainActivity_ extends SprayMainActivity implements HasViews, OnViewChangedListener {

    public final OnViewChangedNotifier activityHelper = new OnViewChangedNotifier();

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return getDelegate().findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews finder) {

        FrameLayout fl_content = (FrameLayout) finder.internalFindViewById(R.id.fl_content);
        belowButtonLayout = (LinearLayout) finder.internalFindViewById(R.id.ll_belowButton);

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // isAdded skips fragments the manager restored. Each fragment is shown or hidden according
        // to currentIndex, so exactly one tab is visible after commit.
        for (int index = 0; index < fragments.length; index++) {
            Fragment fragment = fragments[index];
            if (!fragment.isAdded()) {
                ft.add(R.id.fl_content, fragment, fragmentTags[index]);
            }
            if (index == currentIndex) {
                ft.show(fragment);
            } else {
                ft.hide(fragment);
            }
        }
        ft.commit();

        SprayTabClickListener listener = new SprayTabClickListener(this);

        // Every child of the bottom bar shares one listener; performClick on child 0 requires the
        // bar to have at least one child.
        for (int i = 0,j = belowButtonLayout.getChildCount(); i < j; i++) {
            belowButtonLayout.getChildAt(i).setOnClickListener(listener);
        }
        // 默认选中第一个
        belowButtonLayout.getChildAt(0).performClick();

        // Handler() binds to the calling thread's looper, so the refresher runs on that thread
        // after 1000 ms.
        new Handler().postDelayed(new SprayMainDelayedRefresher(this),1000);
    }

    public static class IntentBuilder_ extends ActivityIntentBuilder<IntentBuilder_> {

        public IntentBuilder_(Context context) {
            super(context, SprayMainActivity_.class);
        }


        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Only an Activity can receive a result; any other context falls back to a plain
            // start, and the request code is dropped.
            if (context instanceof Activity) {
                ((Activity) context).startActivityForResult(intent, requestCode, null);
            } else {
                context.startActivity(intent);
            }
            return new PostActivityStarter(context);
        }


}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The helper is the current notifier only while the parent onCreate runs, and the previous
        // one is restored afterwards. setContentView comes last because onViewChanged needs the
        // fragments array that the parent onCreate builds.
        OnViewChangedNotifier previousActivityHelper = OnViewChangedNotifier.replaceNotifier(activityHelper);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        readIntentExtras();
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousActivityHelper);
        setContentView(R.layout.activity_spray_main);
    }

    public final void readIntentExtras() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_ != null) {
            if (extras_.containsKey("blueToothStatu")) {
            	extras_.getInt("blueToothStatu");
            }
            if (extras_.containsKey("user")) {
            	extras_.getString("user");
            }
    	}
    }

    @Override
    public void setContentView(int layoutResID) {
        getDelegate().setContentView(layoutResID);
        // Each content change re-runs onViewChanged on this activity, re-adding any fragment not
        // yet added and re-wiring the tabs.
        activityHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        getDelegate().setContentView(view, params);
        activityHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        activityHelper.notifyViewChanged(this);
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Extras are read again so that a replacement intent is seen.
        readIntentExtras();
    }


}
