/*
 * Fills the share screen once its layout is set. onCreate reads the "mFhrData" parcelable, and
 * setContentView then fires onViewChanged. onViewChanged binds the views, sets up a title bar with
 * a back button and a share icon, and writes the record's time, duration and heart-rate summary
 * into the text views. It then loads the sample file and adds one chart per block of samples to
 * ll_context. mFhrData must be present before the layout is set, because onViewChanged
 * dereferences it at once.
 */
package com.vallabex.zdeerhealthy.cyvitix;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import util.CommonUtils;
import app.util2.JsonFileWriter;
import app.ui.fetal.CyviTixShareDialogClickListener;
import app.ui.fetal.CyviTixShareIntegerListToken;
import app.ui.fetal.CyviTixShareRecordListToken;
import app.text.StringUtils;
import app.ui.toast.ToastUtil;

import com.alderel.fhrchart.view.ADCyviTixChart;
import com.alderel.fhrchart.view.FHRAndTocoScrollLineView;
import com.pmx.pfhealthly.R;
import com.vallabex.zdeerhealthy.main.db.bean.FhrData;


import java.util.ArrayList;
import java.util.List;

import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CyviTixShareActivity_ extends CyviTixShareActivity
    implements HasViews, OnViewChangedListener
{

    public static final int FLAGS = 0;
    public final OnViewChangedNotifier viewChangedHelper = new OnViewChangedNotifier();

    /**
     * Launcher for this screen; a request code takes effect only when the screen is started from
     * an Activity.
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

        public IntentBuilder_(Context context)
        {
            super(context, CyviTixShareActivity_.class);
        }
    }


    public CyviTixShareActivity_()
    {
    }

    @Override
    public void onViewChanged(HasViews hasViews)
    {
        tv_textTime = (TextView)hasViews.internalFindViewById(R.id.tv_textTime);
        tv_timeLong = (TextView)hasViews.internalFindViewById(R.id.tv_timeLong);
        tv_fhrMax = (TextView)hasViews.internalFindViewById(R.id.tv_fhrMax);
        tv_heartMini = (TextView)hasViews.internalFindViewById(R.id.tv_heartMini);
        tv_fhrAverage = (TextView)hasViews.internalFindViewById(R.id.tv_fhrAverage);
        tv_movement = (TextView)hasViews.internalFindViewById(R.id.tv_movement);
        hasViews.internalFindViewById(R.id.tv_remarks);
        ll_context = (LinearLayout)hasViews.internalFindViewById(R.id.ll_context);
        mscolview = (ScrollView)hasViews.internalFindViewById(R.id.mscolview);
        showBackButton();
        // 0 is View.VISIBLE.
        titleText.setVisibility(0);
        titleText.setText("\u80CE\u5FC3\u6570\u636E\u5206\u4EAB");
        showRightIconWithListener(R.mipmap.nav_ic_share, new CyviTixShareDialogClickListener(this));
        tv_textTime.setText(CommonUtils.formatDateTime(mFhrData.StartTime));
        tv_timeLong.setText(mFhrData.timeLong);
        TextView textview = tv_fhrMax;
        StringUtils.setNumberText(new StringBuilder(), mFhrData.fhrMax, "", textview);
        textview = tv_heartMini;
        StringUtils.setNumberText(new StringBuilder(), mFhrData.fhrMini, "", textview);
        textview = tv_fhrAverage;
        StringUtils.setNumberText(new StringBuilder(), mFhrData.fhrAverage, "", textview);
        textview = tv_movement;
        StringUtils.setNumberText(new StringBuilder(), mFhrData.fetal_move_count, "", textview);
        // A missing or empty sample file shows a toast and returns before any chart is built,
        // which leaves mapFHR and mapFetalMove unset.
        if (JsonFileWriter.fileExists(mFhrData.FhrFilePath))
        {
            String s = JsonFileWriter.readFile(mFhrData.FhrFilePath);
            if (TextUtils.isEmpty(s))
            {
                ToastUtil.show(getString(R.string.sleep_watch_data_exception));
                return;
            }
            // The file holds a JSON list of integers, one per sample; the fetal-movement times
            // come from a JSON string stored on the record itself, not from a file.
            mapFHR = (ArrayList)gson.fromJson(s, (new CyviTixShareIntegerListToken(this)).getType());
            mapFetalMove = (ArrayList)gson.fromJson(mFhrData.fetal_move_time, (new CyviTixShareRecordListToken(this)).getType());
        } else
        {
            ToastUtil.show(getString(R.string.fhr_file_missing));
            return;
        }
        // One chart per 480 samples (8 minutes)
        int i = 0;
        // The block count rounds up so that a partial tail gets its own chart: 1000 samples give
        // ceil(1000 / 480) = ceil(2.08) = 3 blocks, namely [0, 480), [480, 960) and [960, 1000).
        for (int j = (int)Math.ceil((float)mapFHR.size() / 480F); i < j;)
        {
            int k = i * 480;
            int l = k + 480;
            List list;
            ADCyviTixChart adfetalheartchart;
            // Only the last block can run past the end; its end is clamped to mapFHR.size() so
            // that subList does not throw.
            if (l > mapFHR.size())
            {
                list = mapFHR.subList(k, mapFHR.size());
                adfetalheartchart = new ADCyviTixChart(this);
            } else
            {
                list = mapFHR.subList(k, l);
                adfetalheartchart = new ADCyviTixChart(this);
            }
            // The chart is created with new rather than inflated from XML, so onFinishInflate is
            // invoked directly before its line view is read.
            adfetalheartchart.onFinishInflate();
            FHRAndTocoScrollLineView fhrandtocoscrollline = adfetalheartchart.getLineView();
            fhrandtocoscrollline.clearData();
            // Each block's time axis starts 8 minutes after the one before: block 0 starts at 0
            // and block 2 at 16.
            fhrandtocoscrollline.setStartTime(8 * i);
            fhrandtocoscrollline.setOneScreenMinute(9);
            fhrandtocoscrollline.setFetalMoveBitmap(R.mipmap.ic_count);
            // Every block gets the whole fetal-movement list, not just the markers in its own
            // range; selectedBlock is numbered from 1.
            fhrandtocoscrollline.points = mapFetalMove;
            fhrandtocoscrollline.selectedBlock = i + 1;
            fhrandtocoscrollline.mFhrset = list;
            // mCoset is set to null so that only the FHR series is given; because the data fields
            // are assigned directly, requestLayout and invalidate are needed to re-measure and
            // redraw.
            fhrandtocoscrollline.mCoset = null;
            fhrandtocoscrollline.requestLayout();
            fhrandtocoscrollline.invalidate();
            ll_context.addView(adfetalheartchart);
            i++;
        }
    }

    @Override
    public void onCreate(Bundle bundle)
    {
        // The view-changed notifier is swapped in around super.onCreate and the previous one is
        // restored. Setting the layout then triggers onViewChanged, with mFhrData already read.
        OnViewChangedNotifier activityhelper = OnViewChangedNotifier.replaceNotifier(viewChangedHelper);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        readIntentExtras();
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(activityhelper);
        setContentView(R.layout.activity_fetal_heart_share);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams layoutparams)
    {
        getDelegate().setContentView(view, layoutparams);
        viewChangedHelper.notifyViewChanged(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int i)
    {
        return getDelegate().findViewById(i);
    }

    public final void readIntentExtras()
    {
        Bundle bundle = getIntent().getExtras();
        // Without an "mFhrData" extra the field keeps its previous value, which is null on a first
        // launch.
        if (bundle != null && bundle.containsKey("mFhrData"))
        {
            mFhrData = (FhrData)bundle.getParcelable("mFhrData");
        }
    }

    @Override
    public void setContentView(int i)
    {
        super.setContentView(i);
        viewChangedHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view)
    {
        super.setContentView(view);
        viewChangedHelper.notifyViewChanged(this);
    }

    @Override
    public void setIntent(Intent intent)
    {
        super.setIntent(intent);
        readIntentExtras();
    }

}
