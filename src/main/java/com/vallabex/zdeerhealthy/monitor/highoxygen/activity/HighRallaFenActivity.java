/*
 * Base screen for the blood-oxygen report. It holds the view fields and chart series that
 * HighRallaFenActivity_ fills, refreshes the user profile text each time the screen resumes, and
 * dismisses the share dialog on destroy. The share callbacks do nothing.
 */
package com.vallabex.zdeerhealthy.monitor.highoxygen.activity;

import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import app.util.PrefsUtil;

import com.google.gson.reflect.TypeToken;
import com.vallabex.zdeerhealthy.main.db.bean.HighOxygenData;
import com.vallabex.zdeerhealthy.main.db.bean.UserInfo;
import com.vallabex.zdeerhealthy.oxygen.widget.NewChartView;
import com.vallabex.zdeerhealthy.share.CustomShareDialog;
import com.vallabex.zdeerhealthy.share.ShareBaseActivity;

import java.util.ArrayList;
import java.util.List;

public class HighRallaFenActivity extends ShareBaseActivity implements CustomShareDialog.ShareActionCallback
{

    public TextView tv_textTime;
    public TextView tv_timeLong;
    public TextView tv_oxygenMax;
    public TextView tv_heartMax;
    public TextView tv_oxygenMini;
    public TextView tv_heartMini;
    public TextView tv_oxygenAverage;
    public TextView tv_heartAverage;
    public TextView tv_altitude;
    public TextView Tv_Name;
    public TextView Tv_Sex;
    public TextView Tv_Age;
    public TextView Tv_Weight;
    public TextView Tv_Height;
    public ImageView userInfo;
    public HighOxygenData highOxygenData;
    public NewChartView oxygenChartView;
    public NewChartView heartChartView;
    public CustomShareDialog shareDialog;
    public ScrollView scrollView;
    /**
     * The series and axis label lists start empty and are filled when the views are bound, before
     * the charts receive them.
     */
    public List<Integer> oxygenList = new ArrayList<>();
    public List<Integer> heartList = new ArrayList<>();
    public List<String> timeLabels = new ArrayList<>();
    public List<Integer> oxygenYLabels = new ArrayList<>();
    public List<Integer> heartYLabels = new ArrayList<>();

    @Override
    public void onResume()
    {
        super.onResume();
        // The profile comes from the "UserInfo" preference as JSON. With no stored value, the
        // profile labels keep their previous text.
        String userInfoJson = PrefsUtil.getStringPref(HighRallaFenActivity.this, "UserInfo");
        if(userInfoJson!=null)
        {
            java.lang.reflect.Type type = (new TypeToken<UserInfo>() {
            }).getType();
            // Runs on every resume, so a changed preference shows up when the screen returns to
            // the foreground. The view fields must already be bound by then. Weight and height get
            // "kg" and "cm" suffixes.
            UserInfo user  = gson.fromJson(userInfoJson, type);
            Tv_Name.setText(user.getUserName());
            Tv_Sex.setText(user.getUserSex());
            Tv_Age.setText(user.getUserAge()+"");
            Tv_Weight.setText(user.getUserWeight()+"kg");
            Tv_Height.setText(user.getUserHeight()+"cm");
        }

    }

    @Override
    public boolean usesEventBus()
    {
        return false;
    }

    @Override
    public void onShareStart()
    {

    }

    @Override
    public void onShareDone()
    {

    }

    @Override
    public void onShareCancel()
    {

    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // The dialog is created only while the views are bound, so it can still be null here.
        if(shareDialog != null)
        {
            shareDialog.dismiss();
        }
    }
}
