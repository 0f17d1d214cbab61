/*
 * Subclass that injects the treatmentTitle and treatmentId extras, inflates the layout, binds the
 * tab and pager views and then calls init(). In onCreate it installs its own notifier, reads the
 * extras and lets the parent create its DAOs, then restores the previous notifier. init_ then
 * calls setContentView, whose notification reaches onViewChanged. Every setContentView variant
 * here notifies, so init() runs each time a layout is set. IntentBuilder_ writes the extras under
 * the same keys that injectExtras reads.
 */
package com.vallabex.zdeerhealthy.monitor.allevik.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.pmx.pfhealthly.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ChooseTreatmentActivity_ extends ChooseTreatmentActivity implements HasViews, OnViewChangedListener {

    public static final int INITIAL_STATE = 0;
    public final OnViewChangedNotifier contextHelper = new OnViewChangedNotifier();

    /**
     * Views are looked up through the activity's delegate, and onViewChanged uses this lookup to
     * bind the fields.
     */
    @Override
    public final <T extends View> T internalFindViewById(final int n) {
        return getDelegate().findViewById(n);
    }

    private void init_(final Bundle bundle) {
        setContentView(R.layout.activity_choose_treatment);
    }

    @Override
    public final void onViewChanged(final HasViews hasViews) {
        this.tabLayout = (TabLayout) hasViews.internalFindViewById(R.id.tb_title);
        this.viewPager = (ViewPager) hasViews.internalFindViewById(R.id.vp_content);
        final TextView textView = (TextView) hasViews.internalFindViewById(R.id.text_ti);
        init();
    }

    @Override
    public final void onCreate(final Bundle bundle) {
        final OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.contextHelper);
        // Registering while this activity's contextHelper is swapped in ties later view changes to
        // this activity, and the previous notifier is put back right after the parent's onCreate.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Extras are read before super.onCreate, so both fields are set before init() can run.
        this.injectExtras();
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        this.init_(bundle);
    }

    @Override
    public final void setContentView(final View view, final ViewGroup.LayoutParams layoutParams) {
        this.getDelegate().setContentView(view, layoutParams);
        this.contextHelper.notifyViewChanged(this);
    }

    public final void injectExtras() {
        final Bundle extras = getIntent().getExtras();
        // A missing extra leaves its field unchanged, which is 0 for a newly created activity.
        if (extras != null) {
            if (extras.containsKey("treatmentTitle")) {
                this.treatmentTitle = extras.getInt("treatmentTitle");
            }
            if (extras.containsKey("treatmentId")) {
                this.treatmentId = extras.getInt("treatmentId");
            }
        }
    }

    @Override
    public final void setContentView(final int n) {
        super.setContentView(n);
        this.contextHelper.notifyViewChanged(this);
    }

    @Override
    public final void setContentView(final View view) {
        super.setContentView(view);
        this.contextHelper.notifyViewChanged(this);
    }

    @Override
    public final void setIntent(final Intent intent) {
        // Re-reading the extras lets a replacement intent update treatmentTitle and treatmentId.
        super.setIntent(intent);
        injectExtras();
    }

    public static ChooseTreatmentActivity_.IntentBuilder_ intent(Context context) {
        return new ChooseTreatmentActivity_.IntentBuilder_(context);
    }

    public static class IntentBuilder_ extends ActivityIntentBuilder<IntentBuilder_> {

        public IntentBuilder_(final Context context) {
            super(context, ChooseTreatmentActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(final int n) {
            // Only an Activity context can receive a result, so other contexts start the screen
            // without a request code.
            if (context instanceof Activity) {
                ((Activity) context).startActivityForResult(intent, n, null);
            } else {
                context.startActivity(intent);
            }
            return new PostActivityStarter(context);
        }

        /**
         * These keys must match the ones injectExtras reads, or the values never reach the
         * activity's fields.
         */
        public ChooseTreatmentActivity_.IntentBuilder_ treatmentTitle(int treatmentTitle) {
            return super.extra("treatmentTitle", treatmentTitle);
        }

        public ChooseTreatmentActivity_.IntentBuilder_ treatmentId(int treatmentId) {
            return super.extra("treatmentId", treatmentId);
        }
    }
}
