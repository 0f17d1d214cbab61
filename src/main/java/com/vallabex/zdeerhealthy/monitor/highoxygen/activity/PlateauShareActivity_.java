/*
 * Sets up the share screen for a HighOxygenData record passed as the "mdata" extra. onCreate loads
 * the extra before the base onCreate, then setContentView fires viewHelper. onViewChanged binds
 * the views, adds download and share icons, shows the logged-in user's name and avatar, writes the
 * minimum and maximum readings in threshold colors, parses four JSON series with Gson and starts
 * animateCharts. The animateCharts override posts the base method to the UI thread with a 1 ms
 * delay. Because the base method calls animateCharts again, each chart point is added in its own
 * posted task.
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
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.pmx.pfhealthly.R;
import com.vallabex.zdeerhealthy.main.db.bean.HighOxygenData;
import com.vallabex.zdeerhealthy.monitor.highoxygen.widget.HighChart;
import com.vallabex.zdeerhealthy.monitor.highoxygen.widget.chart.HighOxygenChart;

import app.UserSession;
import util.CommonUtils;
import rallafen.PlateauIntListToken;
import rallafen.PlateauShareIntListToken;
import rallafen.SaveScreenshotListener;
import rallafen.ShareDialogListener;
import rallafen.ShareIdsTypeToken;
import rallafen.SharePointsTypeToken;
import app.text.StringUtils;

import java.util.List;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PlateauShareActivity_
    extends PlateauShareActivity
    implements HasViews, OnViewChangedListener
{

    public static final int INIT_MARKER;

    /**
     * Per-instance notifier. onCreate registers this activity on it, and each setContentView
     * overload fires it.
     */
    public final OnViewChangedNotifier viewHelper;

    static
    {
        INIT_MARKER = 0;
    }

    public PlateauShareActivity_()
    {
        viewHelper = new OnViewChangedNotifier();
    }

    @Override
    public <T extends View> T internalFindViewById(int i)
    {
        return getDelegate().findViewById(i);
    }

    @Override
    public void onViewChanged(HasViews viewfinder)
    {
        nameView = (TextView)viewfinder.internalFindViewById(R.id.tv_Name);
        iconView = (ImageView)viewfinder.internalFindViewById(R.id.iv_Icon);
        timeView = (TextView)viewfinder.internalFindViewById(R.id.tv_textTime);
        durationView = (TextView)viewfinder.internalFindViewById(R.id.tv_timeLong);
        maxOxygenView = (TextView)viewfinder.internalFindViewById(R.id.tv_oxygenMax);
        maxHeartView = (TextView)viewfinder.internalFindViewById(R.id.tv_heartMax);
        minOxygenView = (TextView)viewfinder.internalFindViewById(R.id.tv_oxygenMini);
        minHeartView = (TextView)viewfinder.internalFindViewById(R.id.tv_heartMini);
        altitudeView = (TextView)viewfinder.internalFindViewById(R.id.tv_Altitude);
        localeView = (TextView)viewfinder.internalFindViewById(R.id.tv_Locale);
        notTrainView = (TextView)viewfinder.internalFindViewById(R.id.tv_nottrain);
        trainView = (TextView)viewfinder.internalFindViewById(R.id.tv_train);
        mHighChart = (HighChart)viewfinder.internalFindViewById(R.id.mHighChart);
        mHighOxygenChart = (HighOxygenChart)viewfinder.internalFindViewById(R.id.mHighOxygenChart);
        headLayout = (LinearLayout)viewfinder.internalFindViewById(R.id.ll_head);
        statusLayout = (LinearLayout)viewfinder.internalFindViewById(R.id.ll_status);
        // The title bar gets a back button, a download icon on extraRightIcon handled by
        // SaveScreenshotListener, and a share icon handled by ShareDialogListener.
        showBackButton();
        SaveScreenshotListener saveListener = new SaveScreenshotListener(this);
        extraRightIcon.setVisibility(0);
        extraRightIcon.setImageResource(R.mipmap.nav_ic_download);
        extraRightIcon.setOnClickListener(saveListener);
        showRightIconWithListener(R.mipmap.nav_ic_share, new ShareDialogListener(this));
        // Name and avatar are filled in only when a user is logged in; otherwise the layout's
        // defaults stay.
        if (UserSession.getInstance().getLoginUserInfo() != null)
        {
            LoginUserInfo loginuserinfo = UserSession.getInstance().getLoginUserInfo();
            nameView.setText(loginuserinfo.nickName);
            RequestBuilder requestbuilder = Glide.with(this).load(loginuserinfo.avatar);
            int i;
            // sex 1 picks the user_man placeholder and any other value picks user_woman. Glide
            // shows the placeholder until the avatar loads.
            if (loginuserinfo.sex == 1)
            {
                i = R.mipmap.user_man;
            } else
            {
                i = R.mipmap.user_woman;
            }
            ((RequestBuilder)requestbuilder.placeholder(i)).into(iconView);
        }
        // Each reading is colored by the base class thresholds and then written with
        // StringUtils.setNumberText. For example, a heartMini of 55 shows in text_FF8000.
        minHeartView.setTextColor(heartRateColor(hisData.heartMini));
        StringUtils.setNumberText(new StringBuilder(), hisData.heartMini, "", minHeartView);
        maxHeartView.setTextColor(heartRateColor(hisData.heartMax));
        StringUtils.setNumberText(new StringBuilder(), hisData.heartMax, "", maxHeartView);
        maxOxygenView.setTextColor(oxygenColor(hisData.oxygenMax));
        StringUtils.setNumberText(new StringBuilder(), hisData.oxygenMax, "", maxOxygenView);
        minOxygenView.setTextColor(oxygenColor(hisData.oxygenMini));
        StringUtils.setNumberText(new StringBuilder(), hisData.oxygenMini, "", minOxygenView);
        durationView.setText(hisData.timeLong);
        // Altitude is written with a fixed prefix and an "m" suffix.
        StringUtils.setNumberText(StringUtils.newBuilder("\u6D77\u62D4  "), hisData.Altitude, "m", altitudeView);
        // A null city shows the placeholder "...(...)"; otherwise the text reads city(district).
        if (hisData.city == null)
        {
            localeView.setText("...(...)");
        } else
        {
            localeView.setText(StringUtils.formatWithUnit((new StringBuilder(String.valueOf(hisData.city))).append("("), hisData.district, ")"));
        }
        timeView.setText(CommonUtils.formatDateTime(hisData.oxygenTimeTest));
        // Gson fills the four series from the record's JSON strings, each with its own type token.
        // They are set before animateCharts is posted below.
        values = (List)gson.fromJson(hisData.oxygeJson, (new SharePointsTypeToken(this)).getType());
        secondaryValues = (List)gson.fromJson(hisData.heartJson, (new PlateauIntListToken(this)).getType());
        oxygenTrainValues = (List)gson.fromJson(hisData.oxygeJsonNeed, (new ShareIdsTypeToken(this)).getType());
        trainValues = (List)gson.fromJson(hisData.heartJsonNeed, (new PlateauShareIntListToken(this)).getType());
        // The line views come from the charts just bound, and animateCharts writes into them.
        chartLineView = mHighChart.getLineView();
        oxygenChartLineView = mHighOxygenChart.getLineView();
        // Posts the first point. The remaining points follow in later posted tasks.
        animateCharts();
        // Modes 1 and 2 show statusLayout with their own pair of fixed labels. Any other mode
        // hides it (8 is View.GONE).
        if (hisData.trainingMode == 1)
        {
            statusLayout.setVisibility(0);
            notTrainView.setText("\u672A\u8BAD\u7EC3");
            trainView.setText("\u6709\u8BAD\u7EC3");
            return;
        }
        if (hisData.trainingMode == 2)
        {
            statusLayout.setVisibility(0);
            notTrainView.setText("\u672A\u5438\u6C27");
            trainView.setText("\u6709\u5438\u6C27");
            return;
        } else
        {
            statusLayout.setVisibility(8);
            return;
        }
    }

    @Override
    public void onCreate(Bundle bundle)
    {
        OnViewChangedNotifier notifier = viewHelper;
        // Use this activity's notifier while the base class is created, then restore the previous one
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier);
        // Registration lands on viewHelper, the current notifier at this point. hisData is loaded
        // before super.onCreate so onViewChanged can read it.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        loadIntentData();
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout fires viewHelper, so onViewChanged runs before onCreate returns.
        setContentView(R.layout.activity_plateau_share);
    }

    @Override
    public void setContentView(int i)
    {
        // All three overloads inflate first and then notify, so onViewChanged sees the new views.
        super.setContentView(i);
        viewHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view)
    {
        super.setContentView(view);
        viewHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams layoutparams)
    {
        getDelegate().setContentView(view, layoutparams);
        viewHelper.notifyViewChanged(this);
    }

    @Override
    public void setIntent(Intent intent)
    {
        // Reloads hisData from the new intent. Views that were already filled are not redone here.
        super.setIntent(intent);
        loadIntentData();
    }

    /**
     * Lets the posted task reach the base animateCharts through the private superAnimateCharts
     * rather than through this override, which would only post again.
     */
    public static void invokeAnimateCharts(PlateauShareActivity_ activity_)
    {
        activity_.superAnimateCharts();
    }

    @Override
    public void animateCharts()
    {
        // One point is posted per task with a 1 ms delay. A series of 100 points is therefore
        // added over 100 successive UI tasks, which leaves the UI thread free for other work
        // between them.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run()
            {
                PlateauShareActivity_.invokeAnimateCharts(PlateauShareActivity_.this);
            }
        }, 1L);
    }

    public final void loadIntentData()
    {
        // hisData is set only when an "mdata" entry exists; otherwise it keeps its previous value.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null && bundle.containsKey("mdata"))
        {
            hisData = (HighOxygenData)bundle.getParcelable("mdata");
        }
    }

    public static class IntentBuilder_ extends ActivityIntentBuilder<IntentBuilder_>
    {

        @Override
        public PostActivityStarter startForResult(int i)
        {
            Context context = this.context;
            // Non-Activity contexts use startActivity, and the request code i is dropped.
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

        public IntentBuilder_(Context context1)
        {
            super(context1, PlateauShareActivity_.class);
        }
    }

    private void superAnimateCharts()
    {
        super.animateCharts();
    }

}
