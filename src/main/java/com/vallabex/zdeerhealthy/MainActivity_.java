/*
 * Runs the tab screen. It ties this activity to the AndroidAnnotations view-change notifier and
 * copies intent extras into inherited fields. Once the main layout is set, it binds the tab bar
 * and attaches every tab fragment to the content frame. The order in onCreate matters: extras load
 * before super.onCreate and the layout is set last, because setting it fires onViewChanged, which
 * reads fromType and currentTab. IntentBuilder_ writes the "From" extra that loadIntentExtras
 * later turns into fromType.
 */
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


import com.pmx.pfhealthly.R;


import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;

@SuppressWarnings({
    "unchecked",
    "deprecation"
})
public final class MainActivity_
        extends MainActivity
        implements HasViews, OnViewChangedListener
{

    public final static int DEFAULT_VALUE = 0;
    // Each instance has its own notifier. The setContentView overrides fire it, and onCreate
    // registers this activity as its listener.
    public final OnViewChangedNotifier activityHelper = new OnViewChangedNotifier();

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Views are looked up through the AppCompat delegate, so onViewChanged finds them in the
        // layout that the delegate installed.
        return getDelegate().findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The current notifier points at this activity's helper only while intent extras load and
        // super.onCreate runs, then goes back to the previous value, so nested creation can't
        // leave it pointing here.
        OnViewChangedNotifier currentActivityHelper = activityHelper;
        OnViewChangedNotifier previousActivityHelper = OnViewChangedNotifier.replaceNotifier(currentActivityHelper);
        // The listener is registered on the notifier swapped in on the line above, which ties
        // onViewChanged to this instance's activityHelper.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        loadIntentExtras();
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousActivityHelper);
        // Setting the layout triggers onViewChanged through activityHelper. It comes after the
        // extras load and after super.onCreate, so onViewChanged already sees fromType from the
        // intent.
        setContentView(R.layout.activity_main);
    }

    @Override
    public void onViewChanged(HasViews bindings) {
        final FrameLayout fl_content = ((FrameLayout) bindings.internalFindViewById(R.id.fl_content));
        this.tabBar = ((LinearLayout) bindings.internalFindViewById(R.id.ll_belowButton));
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction fragTransaction = manager.beginTransaction();
        // Each fragment in tabFragments is paired by index with a tag in tabTags. A fragment
        // already added is not added again, and only the one at currentTab stays visible. Example:
        // with three fragments and currentTab 1, fragments 0 and 2 are hidden and fragment 1 is
        // shown.
        for (int i = 0; (i < this.tabFragments.length); i = (i + 1)) {
            final Fragment frag = this.tabFragments[i];
            if ((!frag.isAdded())) {
                fragTransaction.add(R.id.fl_content, frag, this.tabTags[i]);
            }
            if ((i == this.currentTab)) {
                fragTransaction.show(frag);
            } else {
                fragTransaction.hide(frag);
            }
        }
        fragTransaction.commit();
        // One shared listener serves every child of the tab bar.
        View.OnClickListener eventHandler = (new MainTabClickListener(this));
        for (int i = 0; (i<this.tabBar.getChildCount()); i = (i+1)) {
            final View child = this.tabBar.getChildAt(i);
            child.setOnClickListener(eventHandler);
        }
        // Clicking the first child runs the listener as if the user had tapped it. When fromType
        // is 0, tab 1 is then selected straight after.
        this.tabBar.getChildAt(0).performClick();
        if (this.fromType == 0)
            selectTab(1);
    }

    @Override
    public void setContentView(int layoutResID) {
        getDelegate().setContentView(layoutResID);
        // Every setContentView overload notifies only after the layout is in place, so
        // onViewChanged can find its views.
        activityHelper.notifyViewChanged(this);
    }


    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        activityHelper.notifyViewChanged(this);
    }


    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        getDelegate().setContentView(view, params);
        activityHelper.notifyViewChanged(this);
    }


    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // A new intent refreshes deviceName, fromType and deviceState, but the tab views are not
        // rebuilt here.
        loadIntentExtras();
    }

    // Keys that are missing leave the current field values alone.
    public final void loadIntentExtras() {
        Intent mIntent = getIntent();
        Bundle extras_ = mIntent.getExtras();
        // An intent with no extras leaves all three fields unchanged.
        if (extras_!= null) {
            if (extras_.containsKey("deviceName")) {
                this.deviceName = ((String) extras_.getString("deviceName"));
            }
            if (extras_.containsKey("From")) {
                this.fromType = ((int) extras_.getInt("From"));
            }
            if (extras_.containsKey("blueToothStatu")) {
                this.deviceState = extras_.getInt("blueToothStatu");
            }
        }
    }

    public static class IntentBuilder_
             extends ActivityIntentBuilder<MainActivity_.IntentBuilder_>
    {

        public IntentBuilder_ setFrom(int from) {
            // It is stored under "From", the key that loadIntentExtras reads into fromType.
            intent.putExtra("From", from);
            return this;
        }

        public IntentBuilder_(Context context) {
            super(context, MainActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Only an Activity context can receive a result. Any other context starts the screen
            // plainly, and requestCode is dropped.
            if (context instanceof Activity) {
                ((Activity) context).startActivityForResult(intent, requestCode, null);
            } else {
                context.startActivity(intent);
            }
            return new PostActivityStarter(context);
        }
    }
}
