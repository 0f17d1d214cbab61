package com.vallabex.zdeerhealthy;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import app.ui.MainTabClickListener;

import b.m.a.i_2;

import com.pmx.pfhealthly.R;

import h.a.a.d.c_2;

import org.androidannotations.api.builder.PostActivityStarter;

@SuppressWarnings({
    "unchecked",
    "deprecation"
})
public final class MainActivity_
        extends MainActivity
        implements h.a.a.d.a_2, h.a.a.d.b_2
{

    public final static int DEFAULT_VALUE = 0;
    public final c_2 activityHelper = new c_2();

    @Override
    public <T extends View> T i(int id) {
        return z().e(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The shared c_2.b slot points at this activity's helper only while intent extras load and
        // super.onCreate runs, then goes back to the previous value, so nested creation can't
        // leave it pointing here.
        c_2 currentActivityHelper = activityHelper;
        c_2 previousActivityHelper = c_2.b;
        c_2.b = currentActivityHelper;
        c_2.b(this);
        // Extras are read before super.onCreate so deviceName and fromType are set by the time the
        // base class and the tab setup use them.
        loadIntentExtras();
        super.onCreate(savedInstanceState);
        c_2.b = previousActivityHelper;
        // This runs after the helper slot is restored; setContentView then calls activityHelper.a,
        // which leads to view binding in n.
        setContentView(R.layout.activity_main);
    }

    // Called once the layout is in place. Fragments not yet added are added under their tag, and
    // only currentTab is shown, in one transaction.
    @Override
    public void n(h.a.a.d.a_2 bindings) {
        final FrameLayout fl_content = ((FrameLayout) bindings.i(R.id.fl_content));
        this.tabBar = ((LinearLayout) bindings.i(R.id.ll_belowButton));
        i_2 manager = (i_2) v();
        b.m.a.a_2 fragTransaction = new b.m.a.a_2(manager);
        for (int i = 0; (i < this.tabFragments.length); i = (i + 1)) {
            final Fragment frag = this.tabFragments[i];
            if ((!frag.O())) {
                fragTransaction.e(R.id.fl_content, frag, this.tabTags[i], 1);
            }
            if ((i == this.currentTab)) {
                fragTransaction.q(frag);
            } else {
                fragTransaction.m(frag);
            }
        }
        fragTransaction.c();
        View.OnClickListener eventHandler = (new MainTabClickListener(this));
        for (int i = 0; (i<this.tabBar.getChildCount()); i = (i+1)) {
            final View child = this.tabBar.getChildAt(i);
            child.setOnClickListener(eventHandler);
        }
        // Clicking the first tab runs the same listener a user tap would. When fromType is 0,
        // selectTab(1) then overrides that choice.
        this.tabBar.getChildAt(0).performClick();
        if (this.fromType == 0)
            selectTab(1);
    }

    @Override
    public void setContentView(int layoutResID) {
        z().u(layoutResID);
        activityHelper.a(this);
    }


    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        activityHelper.a(this);
    }


    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        z().w(view, params);
        activityHelper.a(this);
    }


    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        loadIntentExtras();
    }

    // Keys that are missing leave the current field values alone. The "blueToothStatu" value is
    // read into a local and stored nowhere.
    public final void loadIntentExtras() {
        Intent mIntent = getIntent();
        Bundle extras_ = mIntent.getExtras();
        if (extras_!= null) {
            if (extras_.containsKey("deviceName")) {
                this.deviceName = ((String) extras_.getString("deviceName"));
            }
            if (extras_.containsKey("From")) {
                this.fromType = ((int) extras_.getInt("From"));
            }
            if (extras_.containsKey("blueToothStatu")) {
                int blueStatu = extras_.getInt("blueToothStatu");
            }
        }
    }

    public static class IntentBuilder_
             extends h.a.a.c.a_2<MainActivity_.IntentBuilder_>
    {

        public IntentBuilder_ setFrom(int from) {
            b_4.putExtra("From", from);
            return this;
        }

        public IntentBuilder_(Context context) {
            super(context, MainActivity_.class);
        }

        /**
         * startActivityForResult is only used when the context is an Activity; any other context
         * starts the activity without a result code.
         */
        @Override
        public PostActivityStarter b(int requestCode) {
            if (a instanceof Activity) {
                ((Activity) a).startActivityForResult(b_4, requestCode, null);
            } else {
                a.startActivity(b_4);
            }
            return new PostActivityStarter(a);
        }
    }
}
