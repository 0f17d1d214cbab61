/*
 * Binds the blood-oxygen report views and fills them from the HighOxygenData record in the "mdata"
 * extra. It shows the date, duration, altitude, and the maximum, minimum and average for oxygen
 * and heart rate, plus two NewChartView charts built from the record's JSON series. The user-info
 * icon and the share icon each get a listener. If no share dialog is showing, a non-cancelable
 * CustomShareDialog holding the scroll view opens straight away. onCreate loads the record before
 * setting the layout, because onViewChanged reads it.
 */
package com.vallabex.zdeerhealthy.monitor.highoxygen.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import util.CommonUtils;
import rallafen.HighRallaFenClickListener;
import rallafen.HighOxygenUserInfoClickListener;

import com.google.gson.reflect.TypeToken;
import com.vallabex.zdeerhealthy.main.db.bean.HighOxygenData;
import com.vallabex.zdeerhealthy.oxygen.widget.NewChartView;
import com.vallabex.zdeerhealthy.share.CustomShareDialog;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import java.util.List;

/**
 * Subclass of HighRallaFenActivity that binds the report views, fills them from the intent
 * record and opens the share dialog.
 */
public final class HighRallaFenActivity_ extends HighRallaFenActivity
    implements HasViews, OnViewChangedListener
{

    public static final int defaultIndex = 0;
    /**
     * Listener registry that every setContentView overload notifies, which leads to onViewChanged.
     */
    public final OnViewChangedNotifier viewInjector = new OnViewChangedNotifier();

    @Override
    public <T extends View> T internalFindViewById(int i)
    {
        return getDelegate().findViewById(i);
    }

    @Override
    public void onViewChanged(HasViews viewfinder)
    {
        tv_textTime = (TextView)viewfinder.internalFindViewById(com.pmx.pfhealthly.R.id.tv_textTime);
        tv_timeLong = (TextView)viewfinder.internalFindViewById(com.pmx.pfhealthly.R.id.tv_timeLong);
        tv_oxygenMax = (TextView)viewfinder.internalFindViewById(com.pmx.pfhealthly.R.id.tv_oxygenMax);
        tv_heartMax = (TextView)viewfinder.internalFindViewById(com.pmx.pfhealthly.R.id.tv_heartMax);
        tv_oxygenMini = (TextView)viewfinder.internalFindViewById(com.pmx.pfhealthly.R.id.tv_oxygenMini);
        tv_heartMini = (TextView)viewfinder.internalFindViewById(com.pmx.pfhealthly.R.id.tv_heartMini);
        tv_oxygenAverage = (TextView)viewfinder.internalFindViewById(com.pmx.pfhealthly.R.id.tv_oxygenAverage);
        tv_heartAverage = (TextView)viewfinder.internalFindViewById(com.pmx.pfhealthly.R.id.tv_heartAverage);
        tv_altitude = (TextView)viewfinder.internalFindViewById(com.pmx.pfhealthly.R.id.tv_Altitude);
        Tv_Name = (TextView)viewfinder.internalFindViewById(com.pmx.pfhealthly.R.id.Tv_Name);
        Tv_Sex = (TextView)viewfinder.internalFindViewById(com.pmx.pfhealthly.R.id.Tv_Sex);
        Tv_Age = (TextView)viewfinder.internalFindViewById(com.pmx.pfhealthly.R.id.Tv_Age);
        Tv_Weight = (TextView)viewfinder.internalFindViewById(com.pmx.pfhealthly.R.id.Tv_Weight);
        Tv_Height = (TextView)viewfinder.internalFindViewById(com.pmx.pfhealthly.R.id.Tv_Height);
        userInfo = (ImageView)viewfinder.internalFindViewById(com.pmx.pfhealthly.R.id.iv_userInfo);
        oxygenChartView = (NewChartView)viewfinder.internalFindViewById(com.pmx.pfhealthly.R.id.ncv_spo);
        heartChartView = (NewChartView)viewfinder.internalFindViewById(com.pmx.pfhealthly.R.id.ncv_pr);
        scrollView = (ScrollView)viewfinder.internalFindViewById(com.pmx.pfhealthly.R.id.mscolview);
        showBackButton();
        // 0 is View.VISIBLE.
        titleText.setVisibility(0);
        titleText.setText("\u8840\u6c27\u62a5\u544a");
        showRightIconWithListener(com.pmx.pfhealthly.R.mipmap.nav_ic_share, new HighRallaFenClickListener(this));
        // highOxygenData must be non-null here, and it is set only from the intent extra.
        tv_altitude.setText(highOxygenData.Altitude + "m");
        tv_textTime.setText(CommonUtils.formatDateTime(highOxygenData.oxygenTimeTest));
        tv_timeLong.setText(highOxygenData.timeLong);
        // Appending "" turns each numeric statistic into text.
        tv_oxygenMax.setText(highOxygenData.oxygenMax + "");
        tv_oxygenMini.setText(highOxygenData.oxygenMini + "");
        tv_oxygenAverage.setText(highOxygenData.oxygenAverage + "");
        tv_heartMax.setText(highOxygenData.heartMax + "");
        tv_heartMini.setText(highOxygenData.heartMini + "");
        tv_heartAverage.setText(highOxygenData.heartAverage + "");
        userInfo.setOnClickListener(new HighOxygenUserInfoClickListener(this));
        // Gson needs the TypeToken's generic type so the series decode as Integer. Each JSON
        // string must hold an array.
        oxygenList = (List)gson.fromJson(highOxygenData.oxygeJson, new TypeToken<List<Integer>>() {}.getType());
        heartList = (List)gson.fromJson(highOxygenData.heartJson, new TypeToken<List<Integer>>() {}.getType());
        // Integer division splits the oxygen series into thirds. Fewer than 3 samples give a step
        // of 0 and four identical time labels.
        int step = oxygenList.size() / 3;
        timeLabels.add(CommonUtils.formatTime(highOxygenData.oxygenTimeTest));
        // The labels sit at oxygenTimeTest plus 0, 1, 2 and 3 times step*1000. With 90 samples the
        // step is 30, so the offsets are 0, 30000, 60000 and 90000.
        timeLabels.add(CommonUtils.formatTime(highOxygenData.oxygenTimeTest + step * 1 * 1000));
        timeLabels.add(CommonUtils.formatTime(highOxygenData.oxygenTimeTest + step * 2 * 1000));
        timeLabels.add(CommonUtils.formatTime(highOxygenData.oxygenTimeTest + step * 3 * 1000));
        // Oxygen y-axis ticks are 70, 80, 90 and 100. setReduceY(70) below matches the lowest
        // tick.
        for(int level = 7; level < 11; level++)
        {
            oxygenYLabels.add(level * 10);
        }
        oxygenChartView.setReduceY(70);
        oxygenChartView.setIschangeColour(true);
        // Both charts get the same step and the same time labels, so their x axes line up.
        float labelStep = step;
        oxygenChartView.setData(labelStep, oxygenList, timeLabels, oxygenYLabels);
        // Heart y-axis ticks are 0, 50, 100, 150, 200 and 250, with a reduce offset of 0.
        for(int level = 0; level < 6; level++)
        {
            heartYLabels.add(level * 50);
        }
        heartChartView.setReduceY(0);
        heartChartView.setData(labelStep, heartList, timeLabels, heartYLabels);
        Dialog dialog = shareDialog;
        // Opens a dialog only when none exists or the existing one is hidden, so binding the views
        // again does not stack a second visible dialog.
        if(dialog == null || !dialog.isShowing())
        {
            heartChartView.setReduceY(0);
            oxygenChartView.setReduceY(70);
            submitPrivacyPolicyGrant(true);
            CustomShareDialog newDialog = new CustomShareDialog(this);
            newDialog.activity = this;
            newDialog.callback = this;
            shareDialog = newDialog;
            // The dialog receives the scroll view that holds the whole report.
            // setCancelable(false) stops back presses and outside touches from closing it, and
            // onDestroy dismisses it.
            newDialog.scrollView = scrollView;
            newDialog.setCancelable(false);
            CustomShareDialog currentDialog = shareDialog;
            currentDialog.callback = this;
            currentDialog.show();
        }
    }

    @Override
    public void onCreate(Bundle bundle)
    {
        // Makes viewInjector current so this activity registers with it. The previous notifier is
        // restored after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewInjector);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Runs before the layout is set, so highOxygenData is ready when onViewChanged reads it.
        loadIntentData();
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(com.pmx.pfhealthly.R.layout.activity_high_oxygen_share);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams layoutparams)
    {
        getDelegate().setContentView(view, layoutparams);
        viewInjector.notifyViewChanged(this);
    }

    public final void loadIntentData()
    {
        // Without extras or without the "mdata" key, highOxygenData stays as it was.
        Bundle bundle = getIntent().getExtras();
        if(bundle != null)
        {
            if(bundle.containsKey("mdata"))
            {
                highOxygenData = (HighOxygenData)bundle.getParcelable("mdata");
            }
        }
    }

    @Override
    public void setContentView(int i)
    {
        super.setContentView(i);
        viewInjector.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view)
    {
        super.setContentView(view);
        viewInjector.notifyViewChanged(this);
    }

    @Override
    public void setIntent(Intent intent)
    {
        super.setIntent(intent);
        // A new intent updates highOxygenData only. The views keep the values shown earlier.
        loadIntentData();
    }


    public static class IntentBuilder_ extends ActivityIntentBuilder<IntentBuilder_>
    {

        @Override
        public PostActivityStarter startForResult(int i)
        {
            // An Activity context passes request code i to startActivityForResult. Any other
            // context starts the activity without a result.
            if(context instanceof Activity)
            {
                Activity activity = (Activity)context;
                Intent intent = this.intent;
                activity.startActivityForResult(intent, i, null);
            } else
            {
                context.startActivity(this.intent);
            }
            return new PostActivityStarter(context);
        }

        public IntentBuilder_(Context context)
        {
            super(context, com.vallabex.zdeerhealthy.monitor.highoxygen.activity.HighRallaFenActivity_.class);
        }
    }

}
