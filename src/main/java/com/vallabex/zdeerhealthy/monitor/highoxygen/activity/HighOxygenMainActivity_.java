/*
 * Finishes setting up the high-oxygen main screen. onCreate reads the isMonitor extra, runs the
 * base onCreate with its own view notifier in place, then sets the layout, which calls
 * onViewChanged. onViewChanged binds the bottom bar and adds every fragment not yet attached under
 * its tag in one transaction, with only currentIndex shown. Every child of the bar then gets one
 * shared HighOxygenTabClickListener, and the first child is clicked. setIntent re-reads the extra,
 * and IntentBuilder_ puts it into the launching intent.
 */
package com.vallabex.zdeerhealthy.monitor.highoxygen.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.pmx.pfhealthly.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import rallafen.HighOxygenTabClickListener;

/**
 * Subclass of HighOxygenMainActivity that reads the "isMonitor" extra, binds the bottom bar and
 * attaches the tab fragments once the content view is set.
 */
public final class HighOxygenMainActivity_ extends HighOxygenMainActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Receives the listener registration made during onCreate and fires onViewChanged whenever a
     * content view is set.
     */
    public final OnViewChangedNotifier viewChangedHelper = new OnViewChangedNotifier();

    public static class IntentBuilder_ extends ActivityIntentBuilder<IntentBuilder_>
    {

        public IntentBuilder_(Context context)
        {
            super(context, HighOxygenMainActivity_.class);
        }

        public IntentBuilder_ isMonitor(boolean isMonitor)
        {
            // Stored under the key readIntentExtras looks for. If it is left out, isMonitor keeps
            // its default of false.
            intent.putExtra("isMonitor", isMonitor);
            return this;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode)
        {
            // Only an Activity can get a result back; any other context starts it plainly.
            if (context instanceof Activity)
            {
                ((Activity) context).startActivityForResult(intent, requestCode, null);
            } else
            {
                context.startActivity(intent);
            }
            return new PostActivityStarter(context);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // Swapped in only around super.onCreate so this screen's registration lands here; the
        // previous notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedHelper);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Extras are read first, so the fragments see isMonitor when they are created.
        readIntentExtras();
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set only after super.onCreate has filled the fragments array, which
        // onViewChanged walks.
        setContentView(R.layout.activity_high_oxygen_main);
    }

    @Override
    public void setContentView(int layoutResID)
    {
        super.setContentView(layoutResID);
        viewChangedHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params)
    {
        super.setContentView(view, params);
        viewChangedHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view)
    {
        super.setContentView(view);
        viewChangedHelper.notifyViewChanged(this);
    }

    @Override
    public void setIntent(Intent newIntent)
    {
        super.setIntent(newIntent);
        // A replacing intent updates isMonitor. If it lacks the key or has no extras, the old
        // value stays.
        readIntentExtras();
    }

    @Override
    public <T extends View> T internalFindViewById(int id)
    {
        return getDelegate().findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews)
    {
        bottomBar = (LinearLayout) hasViews.internalFindViewById(R.id.ll_belowButton);
        // Fragments not yet attached are added with their tags; only currentIndex is shown.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.length; i++)
        {
            Fragment fragment = fragments[i];
            // Restored fragments are already added, so they are only shown or hidden and never
            // added twice.
            if (!fragment.isAdded())
            {
                transaction.add(R.id.fl_contents, fragment, fragmentTags[i]);
            }
            if (i == currentIndex)
            {
                transaction.show(fragment);
            } else
            {
                transaction.hide(fragment);
            }
        }
        // commit schedules the transaction; it does not run it at once.
        transaction.commit();
        HighOxygenTabClickListener listener = new HighOxygenTabClickListener(this);
        for (int i = 0; i < bottomBar.getChildCount(); i++)
        {
            bottomBar.getChildAt(i).setOnClickListener(listener);
        }
        // Clicking the first child routes the start-up selection through the same listener the
        // tabs use.
        bottomBar.getChildAt(0).performClick();
    }

    public final void readIntentExtras()
    {
        Bundle extras = getIntent().getExtras();
        if (extras != null && extras.containsKey("isMonitor"))
        {
            isMonitor = extras.getBoolean("isMonitor");
        }
    }
}
