/*
 * Opens the tabbed main screen. onCreate reads the "From" extra into fromType, then setting the
 * layout triggers onViewChanged through viewChangedHelper. onViewChanged binds the bottom bar,
 * registers screenReceiver for screen-on, screen-off and user-present broadcasts, and adds each
 * fragment in fragments to fl_contents, with only currentTab visible. All bottom-bar children
 * share one CyviTixMainTabClickListener, and a simulated click then picks the starting tab.
 * Callers use IntentBuilder_ to set the "From" extra and launch the screen.
 */
package com.vallabex.zdeerhealthy.cyvitix;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import app.ui.fetal.CyviTixMainTabClickListener;


import com.pmx.pfhealthly.R;


import java.util.Objects;

import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;

/**
 * Subclass of CyviTixMainActivity that binds views, reads the "From" extra and builds the tab
 * fragments once the content view is set.
 */
public final class CyviTixMainActivity_ extends CyviTixMainActivity
    implements HasViews, OnViewChangedListener
{

    public static final int FLAGS = 0;
    public final OnViewChangedNotifier viewChangedHelper = new OnViewChangedNotifier();

    /**
     * Builds the launch intent for this activity; fromType(int) stores the value that
     * readIntentExtras later reads back under the same "From" key.
     */
    public static class IntentBuilder_ extends ActivityIntentBuilder<IntentBuilder_>
    {

        @Override
        public PostActivityStarter startForResult(int i)
        {
            Context context = this.context;
            if (context instanceof Activity)
            {
                Activity activity = (Activity)context;
                Intent intent = this.intent;
                activity.startActivityForResult(intent, i, null);
            } else
            {
                context.startActivity(this.intent);
            }
            return new PostActivityStarter(this.context);
        }

        public IntentBuilder_ fromType(int i)
        {
            intent.putExtra("From", i);
            return this;
        }

        public IntentBuilder_(Context context)
        {
            super(context, CyviTixMainActivity_.class);
        }
    }


    public CyviTixMainActivity_()
    {
    }

    @Override
    public void onViewChanged(HasViews hasViews)
    {
        FrameLayout framelayout = (FrameLayout)hasViews.internalFindViewById(R.id.fl_contents);
        bottomBar = (LinearLayout)hasViews.internalFindViewById(R.id.ll_belowButton);
        IntentFilter intentfilter = new IntentFilter();
        intentfilter.addAction("android.intent.action.SCREEN_ON");
        intentfilter.addAction("android.intent.action.SCREEN_OFF");
        intentfilter.addAction("android.intent.action.USER_PRESENT");
        // This runs on every notifyViewChanged call, so each setContentView call registers
        // screenReceiver once more.
        registerReceiver(screenReceiver, intentfilter);
        FragmentManager fragmentManager = getSupportFragmentManager();
        Objects.requireNonNull(fragmentManager);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        int i = 0;
        // fragments and fragmentClassNames are read with the same index, so fragmentClassNames
        // must be at least as long as fragments; each name becomes that fragment's tag.
        while (i < fragments.length)
        {
            Fragment fragment = fragments[i];
            // Skipping fragments that are already added lets this loop run again without adding a
            // fragment twice, which the FragmentManager would reject.
            if (!fragment.isAdded())
            {
                transaction.add(R.id.fl_contents, fragment, fragmentClassNames[i]);
            }
            if (i == currentTab)
            {
                transaction.show(fragment);
            } else
            {
                transaction.hide(fragment);
            }
            i++;
        }
        transaction.commit();
        CyviTixMainTabClickListener listener = new CyviTixMainTabClickListener(this);
        for (int j = 0; j < bottomBar.getChildCount(); j++)
        {
            bottomBar.getChildAt(j).setOnClickListener(listener);
        }

        // The click on the first child runs the shared listener's handling for the first tab; when
        // fromType is 0 the screen then moves to tab 1, so a launch with "From" = 0 ends on the
        // second tab.
        bottomBar.getChildAt(0).performClick();
        if (fromType == 0)
        {
            selectTab(1);
        }
    }

    @Override
    public void onCreate(Bundle bundle)
    {
        // Make this activity's notifier current while the superclass initialises
        // The swap must wrap super.onCreate: the previous helper is restored afterwards so other
        // activities keep their own.
        OnViewChangedNotifier activityhelper = OnViewChangedNotifier.replaceNotifier(viewChangedHelper);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        readIntentExtras();
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(activityhelper);
        // The layout is set after the extras are read, so onViewChanged() sees fromType.
        setContentView(R.layout.activity_fetal_heart_main);
    }

    /**
     * Each overload sets the content first and then notifies, so onViewChanged runs after the
     * views exist and can find them through internalFindViewById.
     */
    @Override
    public void setContentView(int i)
    {
        getDelegate().setContentView(i);
        viewChangedHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams layoutparams)
    {
        getDelegate().setContentView(view, layoutparams);
        viewChangedHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view)
    {
        super.setContentView(view);
        viewChangedHelper.notifyViewChanged(this);
    }

    /**
     * Re-reads the extras so fromType follows the new intent; views and tabs are not rebuilt here.
     */
    @Override
    public void setIntent(Intent intent)
    {
        super.setIntent(intent);
        readIntentExtras();
    }

    @Override
    public <T extends View> T internalFindViewById(int i)
    {
        return getDelegate().findViewById(i);
    }

    /**
     * Leaves fromType unchanged when the intent has no extras or no "From" key.
     */
    public final void readIntentExtras()
    {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null)
        {
            if (bundle.containsKey("deviceName"))
            {
                bundle.getString("deviceName");
            }
            if (bundle.containsKey("From"))
            {
                fromType = bundle.getInt("From");
                return;
            }
        }
    }

}
