/*
 * Subclass of AllevikPlanActivity that wires up its views and intent extras through
 * AndroidAnnotations' view-change notification. onCreate reads the treatmentId extra before the
 * base onCreate runs, then sets the layout. Each setContentView overload fires the notifier, which
 * calls onViewChanged to find the list, set the title for the treatment and attach the adapter and
 * item-click listener. loadPlanInfo is re-posted to the UI thread, and the nested builder creates
 * the intent that opens this screen with a treatmentId extra.
 */
package com.vallabex.zdeerhealthy.monitor.allevik.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.pmx.pfhealthly.R;
import com.vallabex.zdeerhealthy.monitor.allevik.adapter.AllevikPlanAdapter;

import app.media.AlleVikTables;

import app.allevik.listener.PlanItemClickListener;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AllevikPlanActivity_ extends AllevikPlanActivity implements HasViews, OnViewChangedListener {

    /**
     * Listeners registered while onCreate runs collect here, and notifyViewChanged on it calls
     * back into onViewChanged once a layout has been set.
     */
    public final OnViewChangedNotifier viewScope = new OnViewChangedNotifier();
    public static final int DEFAULT_TREATMENT_ID = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier makes viewScope the current notifier and returns the previous one, so
        // the registration on the next line lands in viewScope. The previous notifier is put back
        // after the base onCreate.
        OnViewChangedNotifier previousState = OnViewChangedNotifier.replaceNotifier(viewScope);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Extras are read first so treatmentId is already set when onViewChanged later uses it as
        // an array index.
        loadIntentExtras();

        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousState);
        // This runs after the previous notifier is restored, and it goes through the overridden
        // setContentView, which triggers onViewChanged.
        setContentView(R.layout.activity_allevik_plan);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        viewScope.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        viewScope.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams lp) {
        // Unlike the other overloads this one goes through getDelegate().setContentView rather than super, but it still
        // fires the view-changed notification.
        this.getDelegate().setContentView(view, lp);
        viewScope.notifyViewChanged(this);
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // A new intent reloads treatmentId, but the title and adapter already set up are not
        // rebuilt here.
        loadIntentExtras();
    }

    @Override
    public void onViewChanged(HasViews source) {
        listView = (ListView) source.internalFindViewById(R.id.mlist);

        showBackButton();
        // treatmentId is used directly as an index into recordTitleIds, so it must be within that
        // array's bounds. For example, the default 0 picks the first title.
        showTitleRes(AlleVikTables.recordTitleIds[treatmentId]);
        adapter = new AllevikPlanAdapter(this);

        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new PlanItemClickListener(this));
    }

    @Override
    public void loadPlanInfo(int[] ids) {
        // The base loadPlanInfo runs inside a task posted to the UI thread with no delay, so
        // callers on any thread can use this override.
        UiThreadExecutor.runTask("", new Runnable() {
            public void run() {
                AllevikPlanActivity_.super.loadPlanInfo(ids);
            }
        }, 0L);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Views are looked up through the delegate, the same object the (view, lp) setContentView
        // overload uses.
        return this.getDelegate().findViewById(id);
    }

    public final void loadIntentExtras() {
        // If the bundle or the key is missing, treatmentId keeps its current value.
        Bundle extras_ = getIntent().getExtras();
        if (extras_ != null) {
            if (extras_.containsKey("treatmentId")) {
                treatmentId = extras_.getInt("treatmentId");
            }
        }
    }

    /**
     * For example, intent(context).treatmentId(3) stores 3 under "treatmentId", which
     * loadIntentExtras reads back in the new activity.
     */
    public static AllevikPlanActivity_.IntentBuilder_ intent(Context context) {
        return new AllevikPlanActivity_.IntentBuilder_(context);
    }

    public static class IntentBuilder_ extends ActivityIntentBuilder<AllevikPlanActivity_.IntentBuilder_> {

        public IntentBuilder_(Context context) {
            super(context, AllevikPlanActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Only an Activity context can start for a result. Any other context starts the screen
            // plainly, so requestCode is dropped and no result comes back.
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                activity.startActivityForResult(intent, requestCode, null);
            } else {
                context.startActivity(intent);
            }
            return new PostActivityStarter(context);
        }

        public AllevikPlanActivity_.IntentBuilder_ treatmentId(int treatmentId) {
            return super.extra("treatmentId", treatmentId);
        }
    }
}
