/*
 * Binds the plateau oxygen share screen's views and fills the screen once its layout is set.
 * onCreate makes this activity's OnViewChangedNotifier current, registers the activity as its
 * listener, then sets the layout. Each setContentView variant sends a notification, which calls
 * onViewChanged. onViewChanged looks up the views and wires the panel toggle and share action. It
 * shows the logged-in user's profile, calling the profile endpoint when age is missing. It then
 * sets the chart scales and fills summary counts and per-record chart series from highOxygenList
 * and from daoHelper's recent records. IntentBuilder_ builds the Intent that launches this class.
 */
package com.vallabex.zdeerhealthy.monitor.highoxygen.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alderel.bean.LoginUserInfo;
import com.pmx.pfhealthly.R;
import com.vallabex.zdeerhealthy.main.db.bean.HighOxygenData;
import com.vallabex.zdeerhealthy.main.db.requestInfo.PerfectUserInfo;
import com.vallabex.zdeerhealthy.monitor.highoxygen.widget.AltitudeChart;

import app.UserSession;
import app.net.RetrofitClient;
import util.CommonUtils;
import app.api.ApiService;
import rallafen.PlateauShareClickListener;
import rallafen.ShareUserInfoCallback;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;


import java.util.Collections;
import java.util.List;

import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PlateauRallaFenActivity_
        extends PlateauRallaFenActivity
        implements HasViews, OnViewChangedListener
{

    public final static int defaultFlag;
    /**
     * Notifier that delivers view-change callbacks to this activity; it is current only during
     * super.onCreate.
     */
    public final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    static {
        defaultFlag = 0;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Make this activity's notifier current while the base class is created
        // Install this activity's notifier as the current one only while the base class is
        // created, then restore the previous one so nested creations keep their own.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Registration must come before setContentView so the notification that call triggers
        // reaches onViewChanged.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout fires notifyViewChanged, which binds the views and fills the screen.
        setContentView(R.layout.activity_plateau_oxygen_share);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each way of setting content re-runs onViewChanged, so the view fields follow the current
        // view tree.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        // Goes through the activity delegate instead of super, then notifies like the other
        // variants.
        getDelegate().setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // View lookups made by onViewChanged also go through the delegate.
        return getDelegate().findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {

        // Lookups return null for ids missing from the layout; only shareImage is null-checked
        // before use.
        this.nameView = ((TextView) hasViews.internalFindViewById(R.id.tv_Name));
        this.titleView2 = ((TextView) hasViews.internalFindViewById(R.id.tv_nickName));
        this.ageView = ((TextView) hasViews.internalFindViewById(R.id.tv_Age));
        this.sexView = ((TextView) hasViews.internalFindViewById(R.id.tv_Sex));
        this.durationView = ((TextView) hasViews.internalFindViewById(R.id.tv_Weight));
        this.altitudeView = ((TextView) hasViews.internalFindViewById(R.id.tv_Height));
        this.summaryView = ((TextView) hasViews.internalFindViewById(R.id.tv_textNum));
        this.timeView = ((TextView) hasViews.internalFindViewById(R.id.tv_QueryTime));
        this.oxygenView = ((TextView) hasViews.internalFindViewById(R.id.tv_Country));
        this.heartRateView = ((TextView) hasViews.internalFindViewById(R.id.tv_City));
        this.iconImage = ((ImageView) hasViews.internalFindViewById(R.id.iv_Icon));
        this.shareImage = ((ImageView) hasViews.internalFindViewById(R.id.iv_open));
        this.altitudeChart = ((AltitudeChart) hasViews.internalFindViewById(R.id.mAltitudeChart));
        this.backImage = ((ImageView) hasViews.internalFindViewById(R.id.iv_gengduo));
        this.leftLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_info));
        this.rightLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_head));
        if (shareImage != null) {
            shareImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Toggles the info panel. While isFirstLoad is true, a tap hides leftLayout
                    // and clears the flag; the next tap shows the panel and sets the flag again.
                    if (isFirstLoad)
                    {
                        isFirstLoad = false;
                        shareImage.setImageResource(R.mipmap.icon_open_n);
                        leftLayout.setVisibility(View.GONE);
                    } else
                    {
                        isFirstLoad = true;
                        shareImage.setImageResource(R.mipmap.icon_open);
                        leftLayout.setVisibility(View.VISIBLE);
                    }
                }
            });
        }
        showBackButton();
        rightText.setVisibility(View.VISIBLE);
        rightText.setText("\u5206\u4eab");
        // Clicks on the share icon go to a PlateauShareClickListener holding this activity.
        showRightIconWithListener(R.mipmap.nav_ic_share, new PlateauShareClickListener(this));
        // Profile fields are filled only when a login user exists; otherwise they keep their
        // layout text.
        if (UserSession.getInstance().getLoginUserInfo() != null) {
            LoginUserInfo userInfo = UserSession.getInstance().getLoginUserInfo();
            titleView2.setText(userInfo.nickName);
            nameView.setText("\u59d3\u540d: " + userInfo.realName);
            // Weight is cast to int, so 65.7 is shown as 65.
            durationView.setText("\u4f53\u91cd: " + (int) userInfo.weight + "kg");
            altitudeView.setText("\u8eab\u9ad8: " + userInfo.height + "cm");
            // A sex value of 1 selects the first label and the man placeholder avatar; any other
            // value selects the second label and the woman placeholder.
            if (userInfo.sex == 1) {
                sexView.setText("\u6027\u522b: \u7537");
            } else {
                sexView.setText("\u6027\u522b: \u5973");
            }
            ((RequestBuilder) Glide.with(this).load(userInfo.avatar)
                    .placeholder(userInfo.sex == 1 ? R.mipmap.user_man : R.mipmap.user_woman))
                    .into(iconImage);
            // When age is absent, the login profile is copied into a PerfectUserInfo and posted to
            // the perfectUser endpoint, with ShareUserInfoCallback receiving the result; ageView
            // is left unset here.
            if (userInfo.age != null) {
                ageView.setText("\u5e74\u9f84: " + userInfo.age);
            } else {
                LoginUserInfo loginUser = UserSession.getInstance().getLoginUserInfo();
                PerfectUserInfo perfectUserInfo = new PerfectUserInfo();
                perfectUserInfo.nickName = loginUser.nickName;
                perfectUserInfo.birth = "" + loginUser.birth;
                perfectUserInfo.realName = loginUser.realName;
                perfectUserInfo.sex = loginUser.sex;
                perfectUserInfo.weight = (int) loginUser.weight;
                perfectUserInfo.height = loginUser.height;
                perfectUserInfo.disease = loginUser.disease;
                RetrofitClient.subscribeResult(RetrofitClient.getInstance().getService(ApiService.class).perfectUser(perfectUserInfo),
                        "/rest/mobile/user/perfectUser", new ShareUserInfoCallback(this));
            }
        }
        // Y-axis scales: oxygen 70..100, heart rate 30..150
        for (int value = 7; value <= 10; value++) {
            oxygenValues.add(value * 10);
        }
        for (int value = 1; value <= 5; value++) {
            heartValues.add(value * 30);
        }
        // Each chart's reduce-Y value equals the lowest entry of its scale list (70 and 30).
        altitudeChart.primaryChart.setReduceY(70);
        altitudeChart.primaryChart.setyValue(oxygenValues);
        altitudeChart.secondaryChart.setReduceY(30);
        altitudeChart.secondaryChart.setyValue(heartValues);
        // Summary fields are filled only when highOxygenList has at least one entry; the test count is
        // its size.
        if (highOxygenList != null && highOxygenList.size() > 0) {
            // Each record adds its city to selectedOxygenKeys and its country to
            // selectedHeartKeys; the counts shown below are the sizes of those collections.
            for (int index = 0; index < highOxygenList.size(); index++) {
                selectedOxygenKeys.add(highOxygenList.get(index).city);
                selectedHeartKeys.add(highOxygenList.get(index).country);
            }
            summaryView.setText(highOxygenList.size() + "\u6b21");
            // The date range runs from the first entry's test time to the current date.
            timeView.setText(CommonUtils.formatDate(highOxygenList.get(0).oxygenTimeTest) + "\u2014\u2014"
                    + CommonUtils.getCurrentDate());
            // oxygenView gets the country count and heartRateView gets the city count.
            oxygenView.setText(selectedHeartKeys.size() + "\u4e2a");
            heartRateView.setText(selectedOxygenKeys.size() + "\u4e2a");
            List records = daoHelper.getRecentOxygenData();
            if (records != null && records.size() > 0) {
                // The first record is captured before sorting so its id can be matched at its
                // sorted position.
                HighOxygenData first = (HighOxygenData) records.get(0);
                Collections.sort(records);
                // More than 7 records shows backImage; 7 or fewer hides it.
                if (records.size() > 7) {
                    backImage.setVisibility(View.VISIBLE);
                } else {
                    backImage.setVisibility(View.GONE);
                }
                if (records.size() > 0) {
                    // Each record adds one point to every series: its oxygen and heart max and
                    // min, its altitude as a label, and an empty time label, so all six lists grow
                    // together.
                    for (int index = 0; index < records.size(); index++) {
                        HighOxygenData item = (HighOxygenData) records.get(index);
                        oxygenMaxValues.add(item.oxygenMax);
                        oxygenMiniValues.add(item.oxygenMini);
                        heartMaxValues.add(item.heartMax);
                        heartMiniValues.add(item.heartMini);
                        heartTimeLabels.add("" + item.Altitude);
                        timeLabels.add("");
                        // The record that was first before sorting passes its new index to
                        // setAltitudeData; if it sorts to position 4, setAltitudeData(4, records)
                        // is called.
                        if (item.id == first.id) {
                            altitudeChart.setAltitudeData(index, records);
                        }
                    }
                }
                // The series are handed to the chart only after the loop has filled them.
                altitudeChart.setChartValues(oxygenMaxValues, oxygenMiniValues, heartMaxValues, heartMiniValues, timeLabels, heartTimeLabels);
            }
        }
    }

    public static class IntentBuilder_
            extends ActivityIntentBuilder<IntentBuilder_> {

        /**
         * Targets this subclass so that the view binding above runs on launch.
         */
        public IntentBuilder_(Context context) {
            super(context, PlateauRallaFenActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // An Activity context starts for a result with the given request code and null
            // options; any other context starts normally and the request code goes unused.
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                Intent intent = this.intent;
                activity.startActivityForResult(intent, requestCode, null);
            } else                 {
                context.startActivity(this.intent);
            }
            return new PostActivityStarter(context);
        }

    }

}
