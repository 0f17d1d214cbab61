/*
 * Connects ExceptionDetailsActivity to its layout. onCreate reads the "mFhrData" parcelable, runs
 * the parent's onCreate while this activity's notifier is current, then sets the layout, which
 * triggers onViewChanged. That callback binds every view field, runs initView, then attaches the
 * profile click listener, so initView sees both the record and the views. IntentBuilder_ opens the
 * screen, with or without a result.
 */
package com.vallabex.zdeerhealthy.cyvitix;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import app.ui.fetal.UserInfoClickListener;

import com.alderel.fhrchart.view.ErrorCyviTixChart;
import com.pmx.pfhealthly.R;
import com.vallabex.zdeerhealthy.main.db.bean.FhrData;


import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

@SuppressWarnings({
    "unchecked",
    "deprecation"
})
public final class ExceptionDetailsActivity_
        extends ExceptionDetailsActivity
        implements HasViews, OnViewChangedListener
{

    public final static int DEFAULT_VALUE = 0;
    // Fires onViewChanged from each setContentView overload.
    public final OnViewChangedNotifier activityHelper = new OnViewChangedNotifier();

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // View lookups go through the AppCompat delegate.
        return getDelegate().findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier currentActivityHelper = activityHelper;
        OnViewChangedNotifier previousActivityHelper = OnViewChangedNotifier.replaceNotifier(currentActivityHelper);
        // Registers on the notifier made current on the line above.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Extras load before super.onCreate, so fhrData is already set when any later step reads
        // it.
        loadIntentExtras();
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousActivityHelper);
        // The layout set in this last step starts the view binding and then initView.
        setContentView(R.layout.activity_exception_details);
    }


    @Override
    public void onViewChanged(HasViews bindings) {
        // Each id must exist in activity_exception_details with the matching widget type, or the
        // cast fails.
        this.textTimeView = ((TextView) bindings.internalFindViewById(R.id.tv_textTime));
        this.timeLengthView = ((TextView) bindings.internalFindViewById(R.id.tv_timeLong));
        this.nameView = ((TextView) bindings.internalFindViewById(R.id.Tv_Name));
        this.sexView = ((TextView) bindings.internalFindViewById(R.id.Tv_Sex));
        this.weightView = ((TextView) bindings.internalFindViewById(R.id.Tv_Weight));
        this.ageView = ((TextView) bindings.internalFindViewById(R.id.Tv_Age));
        this.fhrMaxView = ((TextView) bindings.internalFindViewById(R.id.tv_fhrMax));
        this.heartMiniView = ((TextView) bindings.internalFindViewById(R.id.tv_heartMini));
        this.fhrAverageView = ((TextView) bindings.internalFindViewById(R.id.tv_fhrAverage));
        this.heightView = ((TextView) bindings.internalFindViewById(R.id.Tv_Height));
        this.fhrChart = ((ErrorCyviTixChart) bindings.internalFindViewById(R.id.mCyviTixChart));
        this.userInfoImage = ((ImageView) bindings.internalFindViewById(R.id.iv_userInfo));
        this.scrollView = ((ScrollView) bindings.internalFindViewById(R.id.mscolview));
        // initView runs after binding because it writes into the text views and fhrChart assigned
        // above.
        initView();
        this.userInfoImage.setOnClickListener(new UserInfoClickListener(this));
    }

    @Override
    public void setContentView(int layoutResID) {
        // Unlike the other two overloads, this one goes through the parent's setContentView rather
        // than calling the delegate directly.
        super.setContentView(layoutResID);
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
        // A new intent reloads fhrData, but the views that initView already filled are not
        // refreshed here.
        loadIntentExtras();
    }

    public final void loadIntentExtras() {
        Intent mIntent = getIntent();
        Bundle extras_ = mIntent.getExtras();
        // The screen needs this extra. Without it fhrData stays null, and initView has no record
        // to read.
        if (extras_!= null) {
            if (extras_.containsKey("mFhrData")) {
                this.fhrData = ((FhrData) extras_.getParcelable("mFhrData"));
            }
        }
    }

    public static class IntentBuilder_
             extends ActivityIntentBuilder<ExceptionDetailsActivity_.IntentBuilder_>
    {


        public IntentBuilder_(Context context) {
            super(context, ExceptionDetailsActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Only an Activity context can get a result back. Other contexts start the screen
            // normally, and requestCode goes unused.
            if (context instanceof Activity) {
                ((Activity) context).startActivityForResult(intent, requestCode, null);
            } else {
                context.startActivity(intent);
            }
            return new PostActivityStarter(context);
        }
    }
}
