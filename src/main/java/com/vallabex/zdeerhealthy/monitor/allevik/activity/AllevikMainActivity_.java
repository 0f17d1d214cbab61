/*
 * Binds the main screen's tab fragments and bottom tab bar, and schedules its device commands.
 * onCreate swaps injector in as the current notifier, registers this activity and stores the
 * "blueToothStatu" extra into currentTab. It then runs the base onCreate, restores the notifier
 * and inflates the layout, after which notifyViewChanged leads to onViewChanged. That method
 * attaches the tab fragments and shows or hides them in one transaction. It then gives every
 * bottom-tab child the same AllevikTabClick and clicks the first one. sendStatusRequest and
 * sendTimeSync hand their work to UiThreadExecutor instead of running it at once.
 */
package com.vallabex.zdeerhealthy.monitor.allevik.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;


import app.allevik.listener.AllevikTabClick;

import com.alderel.ble.BleNotTopActivity;


import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;

public final class AllevikMainActivity_ extends AllevikMainActivity implements HasViews, OnViewChangedListener {

    /**
     * Notifier this activity registers with during onCreate; every setContentView overload fires
     * it to trigger onViewChanged.
     */
    public final OnViewChangedNotifier injector = new OnViewChangedNotifier();
    public static final int defaultFlag = 0;

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return getDelegate().findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews finder) {
        FrameLayout contentLayout = finder.internalFindViewById(com.pmx.pfhealthly.R.id.fl_content);
        bottomTabLayout = finder.internalFindViewById(com.pmx.pfhealthly.R.id.ll_belowButton);

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // Walks tabFragments by index, so fragmentTags needs at least as many entries. Fragments
        // already added are not added again, and only the one at pendingTab is shown: with three
        // fragments and pendingTab 1, fragments 0 and 2 are hidden.
        for (int ii = 0; ii < tabFragments.length; ii++) {
            Fragment fragment = tabFragments[ii];
            if (! fragment.isAdded()) {
                fragmentTransaction.add(com.pmx.pfhealthly.R.id.fl_content, fragment, fragmentTags[ii]);
            }
            if (ii == pendingTab) {
                fragmentTransaction.show(fragment);
            } else {
                fragmentTransaction.hide(fragment);
            }
        }
        // A single commit applies all the adds, shows and hides together.
        fragmentTransaction.commit();

        AllevikTabClick tabClick = new AllevikTabClick(this);
        // One AllevikTabClick instance serves every child of the tab bar.
        for (int ii = 0; ii < bottomTabLayout.getChildCount(); ii++) {
            bottomTabLayout.getChildAt(ii).setOnClickListener(tabClick);
        }

        // Clicking child 0 runs the tab listener for the first tab; the bar needs at least one
        // child, since getChildAt returns null for an index out of range.
        bottomTabLayout.getChildAt(0).performClick();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // route view-change notifications to this activity while the base class initialises
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(injector);
        // Registering after the replace puts this listener into injector rather than into the
        // notifier that was current before.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // 获取蓝牙连接状态
        readBluetoothStatus();

        super.onCreate(savedInstanceState);
        // Restores the earlier notifier once the base onCreate has finished.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The int overload fires injector, which binds the views and tabs.
        setContentView(com.pmx.pfhealthly.R.layout.activity_allevik_main);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Inflates through getDelegate() instead of the base setContentView, like the view-and-params
        // overload.
        getDelegate().setContentView(layoutResID);
        injector.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        getDelegate().setContentView(view, params);
        injector.notifyViewChanged(this);
    }

    @Override
    public void sendStatusRequest() {
        // Sends the status command through UiThreadExecutor with an empty id and zero delay.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                BleNotTopActivity activity = AllevikMainActivity_.this;
                int flag = AllevikMainActivity_.defaultFlag;
                // The status command is fetched from helper when the task runs, not when
                // sendStatusRequest is called.
                byte[] statusCommand = activity.helper.getStatusCommand();
                activity.manager.sendPacket(statusCommand);
            }
        }, 0);
    }

    @Override
    public void sendTimeSync() {
        // Runs the base time sync after a 1800 delay under the "AllevikMainActivity" id.
        UiThreadExecutor.runTask("AllevikMainActivity", new Runnable() {
            @Override
            public void run() {
                // Calls the base sendTimeSync rather than this override, so the task does not
                // schedule itself again.
                AllevikMainActivity_.super.sendTimeSync();
            }
        }, 1800);
    }

    /**
     * The int extra under "blueToothStatu" goes into currentTab; with no extras or no key,
     * currentTab keeps its value.
     */
    public final void readBluetoothStatus() {
        Bundle extras_ = this.getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey("blueToothStatu")) { 
                currentTab = extras_.getInt("blueToothStatu");
            } 
        } 
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        injector.notifyViewChanged(this);
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Re-reads the extra so currentTab follows the new intent.
        readBluetoothStatus();
    }

    /**
     * Static shortcut that returns a new IntentBuilder_ for the given context.
     */
    public static AllevikMainActivity_.IntentBuilder_ intent(Context context) {
        return new AllevikMainActivity_.IntentBuilder_(context);
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<AllevikMainActivity_.IntentBuilder_> {

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            Context context = this.context;
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                Intent intent = this.intent;
                activity.startActivityForResult(intent, requestCode, null);
            } else {
                context.startActivity(this.intent);
            }
            return new PostActivityStarter(context);
        }

        public IntentBuilder_(Context context) {
            super(context, AllevikMainActivity_.class);
        }

    }
}
