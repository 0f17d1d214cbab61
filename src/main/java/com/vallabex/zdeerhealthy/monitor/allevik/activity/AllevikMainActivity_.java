package com.vallabex.zdeerhealthy.monitor.allevik.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import b.m.a.i_2;

import app.allevik.listener.AllevikTabClick;

import com.alderel.ble.BleNotTopActivity;

import h.a.a.d.c_2;

import org.androidannotations.api.builder.PostActivityStarter;

/**
 * Adds every tab fragment to the container, shows only the pending one, and selects the first
 * bottom tab.
 */
public final class AllevikMainActivity_ extends AllevikMainActivity implements h.a.a.d.a_2, h.a.a.d.b_2 {

    public final c_2 injector = new c_2();
    public static final int defaultFlag = 0;

    @Override
    public <T extends View> T i(int id) {
        return z().e(id);
    }

    @Override
    public void n(h.a.a.d.a_2 finder) {
        FrameLayout contentLayout = finder.i(com.pmx.pfhealthly.R.id.fl_content);
        bottomTabLayout = finder.i(com.pmx.pfhealthly.R.id.ll_belowButton);

        i_2 fragmentManager = (i_2) v();
        b.m.a.a_2 fragmentTransaction = new b.m.a.a_2(fragmentManager);
        for (int ii = 0; ii < tabFragments.length; ii++) {
            Fragment fragment = tabFragments[ii];
            // Fragments already added are skipped so a second pass does not add them twice; each
            // one is tagged with the class name at the same index.
            if (! fragment.O()) {
                fragmentTransaction.e(com.pmx.pfhealthly.R.id.fl_content, fragment, fragmentClassNames[ii], 1);
            }
            // Only the fragment at pendingTab is shown and all others are hidden, so at most one
            // tab is visible after commit.
            if (ii == pendingTab) {
                fragmentTransaction.q(fragment);
            } else {
                fragmentTransaction.m(fragment);
            }
        }
        // One commit covers all the adds, shows and hides together.
        fragmentTransaction.c();

        AllevikTabClick tabClick = new AllevikTabClick(this);
        for (int ii = 0; ii < bottomTabLayout.getChildCount(); ii++) {
            bottomTabLayout.getChildAt(ii).setOnClickListener(tabClick);
        }

        // Needs at least one child in bottomTabLayout, otherwise getChildAt(0) returns null and
        // this throws.
        bottomTabLayout.getChildAt(0).performClick();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // route view-change notifications to this activity while the base class initialises
        c_2 previousNotifier = c_2.b;
        c_2.b = injector;
        c_2.b(this);
        // 获取蓝牙连接状态
        readBluetoothStatus();

        super.onCreate(savedInstanceState);
        c_2.b = previousNotifier;
        setContentView(com.pmx.pfhealthly.R.layout.activity_allevik_main);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Inflates through z() instead of the base setContentView, like the view-and-params
        // overload.
        z().u(layoutResID);
        injector.a(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        z().w(view, params);
        injector.a(this);
    }

    @Override
    public void sendStatusRequest() {
        // Sends the status command through b_2 with an empty id and zero delay.
        h.a.a.b_2.b("", new Runnable() {
            @Override
            public void run() {
                BleNotTopActivity activity = AllevikMainActivity_.this;
                int flag = AllevikMainActivity_.defaultFlag;
                byte[] statusCommand = activity.commandTable.statusCommand;
                activity.bleClient.write(statusCommand);
            }
        }, 0);
    }

    @Override
    public void sendTimeSync() {
        // Runs the base time sync after a 1800 delay under the "AllevikMainActivity" id.
        h.a.a.b_2.b("AllevikMainActivity", new Runnable() {
            @Override
            public void run() {
                AllevikMainActivity_.super.sendTimeSync();
            }
        }, 1800);
    }

    public final void readBluetoothStatus() {
        Bundle extras_ = this.getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey("blueToothStatu")) { 
                // The "blueToothStatu" extra is stored in currentTab and stays unchanged when the
                // key is absent.
                currentTab = extras_.getInt("blueToothStatu");
            } 
        } 
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        injector.a(this);
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // A replacement intent updates currentTab.
        readBluetoothStatus();
    }

    public static class IntentBuilder_
        extends h.a.a.c.a_2<AllevikMainActivity_.IntentBuilder_> {

        @Override
        public PostActivityStarter b(int requestCode) {
            Context context = a;
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                Intent intent = this.b_4;
                int compatInit = b.h.b.b_2.b;
                activity.startActivityForResult(intent, requestCode, null);
            } else {
                context.startActivity(this.b_4);
            }
            return new PostActivityStarter(a);
        }

        public IntentBuilder_(Context context) {
            super(context, AllevikMainActivity_.class);
        }

    }
}
