/*
 * Binds the sleep screen to its layout, fills the Bluetooth status from the launching intent, and
 * builds the fragment container and bottom-button listeners once views exist. onCreate reads
 * intent extras before the parent onCreate, lets the parent fill the fragments array, then sets
 * the content view. Each setContentView variant notifies the view-change listener, which runs
 * onViewChanged. IntentBuilder_ starts this activity from any context.
 */
package com.vallabex.zdeerhealthy.monitor.sleep.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.pmx.pfhealthly.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import sleep.listeners.SleepMainTabClickListener;

public final class SleepMainActivity_ extends SleepMainActivity
    implements HasViews, OnViewChangedListener
{

    public static final int CLASS_INIT_MARKER;

    static {
        CLASS_INIT_MARKER = 0;
    }

    public final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This activity's notifier is installed only while the parent onCreate runs, and the
        // previous one is restored afterwards, so registration does not leak into other
        // components.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Extras are read before the parent onCreate so bluetoothStatus is already set when parent
        // code runs.
        loadIntentExtras();
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Must follow super.onCreate: onViewChanged iterates fragments, which the parent onCreate
        // fills.
        setContentView(R.layout.activity_sleep_main);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        FrameLayout fl_content = hasViews.internalFindViewById(R.id.fl_content);
        ll_belowButton = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_belowButton));
        {
            //主Fragment容器初始化
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            for (int i = 0; i < fragments.length; i++) {
                Fragment fragment = fragments[i];
                // Restored fragments are already added under their tags, so only new instances are
                // added, avoiding duplicates in fl_content.
                if (!fragment.isAdded()) {
                    transaction.add(R.id.fl_content, fragment, fragmentTags[i]);
                }

                // The tab in currentTab (0 at first) is shown and the rest hidden, matching what
                // switchTab does.
                if (i == currentTab) {
                    transaction.show(fragment);
                } else {
                    transaction.hide(fragment);
                }
            }

            transaction.commit();
        }
        //底部Button容器初始化
        View.OnClickListener listener = new SleepMainTabClickListener(this);
        for (int i = 0; i < ll_belowButton.getChildCount(); i++) {
            ll_belowButton.getChildAt(i).setOnClickListener(listener);
        }
        // Simulates a tap on the first button so its click handling runs as if the user had tapped
        // it.
        ll_belowButton.getChildAt(0).performClick();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return getDelegate().findViewById(id);
    }

    public final void loadIntentExtras() {
        Intent intent_ = getIntent();
        Bundle extras_ = intent_ .getExtras();
        if (extras_ != null) {
            // Without the key, bluetoothStatus keeps its current value, 1000 by default.
            if (extras_.containsKey("blueToothStatu")) {
                bluetoothStatus = extras_.getInt("blueToothStatu");
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Re-reads the extras so a replacement intent updates bluetoothStatus too.
        super.setIntent(newIntent);
        loadIntentExtras();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<IntentBuilder_>
    {

        public IntentBuilder_(Context context) {
            super(context, SleepMainActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Only an Activity can receive a result; other contexts start the activity normally
            // and requestCode goes unused.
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
