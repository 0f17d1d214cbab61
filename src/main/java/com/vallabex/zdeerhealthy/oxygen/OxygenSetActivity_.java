/*
 * Binds the views of the activity_oxygen_set layout onto the fields of OxygenSetActivity and
 * routes taps on the eight setting rows to onSettingClicked. It then sets the title and fills the
 * fixed picker lists. onCreate swaps in this activity's notifier around super.onCreate and then
 * sets the layout, and every setContentView overload notifies, which leads to onViewChanged.
 * refreshUi is overridden so that each call, including the one from the broadcast receiver, runs
 * the parent's version 200 ms later on the UI thread.
 */
package com.vallabex.zdeerhealthy.oxygen;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pmx.pfhealthly.R;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class OxygenSetActivity_ extends OxygenSetActivity
    implements HasViews, OnViewChangedListener {

    public final static int DEFAULT_INDEX = 0;

    public final OnViewChangedNotifier injectionHelper = new OnViewChangedNotifier();

    @SuppressWarnings("unchecked")
    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast over the delegate's findViewById: a wrong view type fails where the
        // result is assigned, and an id absent from the layout gives null.
        return (T) getDelegate().findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Saving and restoring the previous notifier keeps the swap limited to super.onCreate.
        // During that call this activity is registered as the listener.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(injectionHelper);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_oxygen_set);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams p) {
        // This overload bypasses super and calls the delegate directly. All three overloads notify
        // after the content is set.
        getDelegate().setContentView(view, p);
        injectionHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        injectionHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        injectionHelper.notifyViewChanged(this);
    }
    @Override
    public void onViewChanged(HasViews view) {

        heartHighText = ((TextView) view.internalFindViewById(R.id.tv_heartHigh));
        heartLowText = ((TextView) view.internalFindViewById(R.id.tv_heartLow));
        roleText = ((TextView) view.internalFindViewById(R.id.tv_Role));
        spLowText = ((TextView) view.internalFindViewById(R.id.tv_spLow));
        prLowText = ((TextView) view.internalFindViewById(R.id.tv_prLow));
        prHighText = ((TextView) view.internalFindViewById(R.id.tv_prHigh));
        videoPlayImage = ((ImageView) view.internalFindViewById(R.id.iv_video_play));
        {
            View view_rl_video_play = view.internalFindViewById(R.id.rl_video_play);
            View view_rl_heart_high = view.internalFindViewById(R.id.rl_heart_high);
            View view_rl_heart_low = view.internalFindViewById(R.id.rl_heart_low);
            View view_rl_init = view.internalFindViewById(R.id.rl_init);
            View view_rl_fhr_role = view.internalFindViewById(R.id.rl_fhr_role);
            View view_rl_sp_low = view.internalFindViewById(R.id.rl_sp_low);
            View view_rl_pr_low = view.internalFindViewById(R.id.rl_pr_low);
            View view_rl_pr_high = view.internalFindViewById(R.id.rl_pr_high);
            // Rows missing from the layout are skipped. Every row present passes the tapped view
            // to onSettingClicked, which branches on its id.
            if(view_rl_video_play != null){
                view_rl_video_play.setOnClickListener(new View.OnClickListener(){
                    public void onClick(View view){
                        onSettingClicked(view);
                    }
                });
            }

            if(view_rl_heart_high != null){
                view_rl_heart_high.setOnClickListener(new View.OnClickListener(){
                    public void onClick(View view){
                        onSettingClicked(view);
                    }
                });
            }

            if(view_rl_heart_low != null){
                view_rl_heart_low.setOnClickListener(new View.OnClickListener(){
                    public void onClick(View view){
                        onSettingClicked(view);
                    }
                });
            }

            if(view_rl_init != null){
                view_rl_init.setOnClickListener(new View.OnClickListener(){
                    public void onClick(View view){
                        onSettingClicked(view);
                    }
                });
            }

            if(view_rl_fhr_role != null){
                view_rl_fhr_role.setOnClickListener(new View.OnClickListener(){
                    public void onClick(View view){
                        onSettingClicked(view);
                    }
                });
            }

            if(view_rl_sp_low != null){
                view_rl_sp_low.setOnClickListener(new View.OnClickListener(){
                    public void onClick(View view){
                        onSettingClicked(view);
                    }
                });
            }

            if(view_rl_pr_low != null){
                view_rl_pr_low.setOnClickListener(new View.OnClickListener(){
                    public void onClick(View view){
                        onSettingClicked(view);
                    }
                });
            }

            if(view_rl_pr_high != null){
                view_rl_pr_high.setOnClickListener(new View.OnClickListener(){
                    public void onClick(View view){
                        onSettingClicked(view);
                    }
                });
            }

        }
        showBackButton();
        // titleText is used without a null check, so it must already be non-null at this point.
        titleText.setVisibility(View.VISIBLE);
        titleText.setText("多功能胎心仪设置");
        // refreshUi is called before the lists are filled, but the override delays the parent's
        // work by 200 ms. The texts are therefore filled after this method has returned.
        refreshUi();
        // The values 160 to 240 give 81 entries, so wheel index 1 in onItemSelect selects 160.
        for(int i=160;i<=240;i++){
            heartHighOptions.add(""+i);
        }
        // Heart-low counts down from 110 to 30, giving 81 entries. Index 1 selects 110 and the
        // last index selects 30.
        for(int i=110;i>=30;i--){
            heartLowOptions.add(""+i);
        }
        // SP low ranges from 70 to 94, which is 25 entries.
        for(int i=70;i<=94;i++){
            spLowOptions.add(""+i);
        }
    }

    @Override
    public void refreshUi() {
        // Each call queues its own run, so two calls within 200 ms refresh twice.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                OxygenSetActivity_.super.refreshUi();
            }
        }, 200L);

    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<OxygenSetActivity_.IntentBuilder_> {

        public IntentBuilder_(Context context) {
            super(context, OxygenSetActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Only an Activity can receive a result, so any other Context starts the screen
            // plainly and requestCode goes unused.
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                activity.startActivityForResult(intent, requestCode, null);
            } else {
                context.startActivity(intent);
            }
            return new PostActivityStarter(context);
        }
    }
}
