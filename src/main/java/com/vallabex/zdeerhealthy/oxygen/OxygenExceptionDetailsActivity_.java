/*
 * Sets up the exception-details screen. onCreate makes injectionHelper the current notifier, loads
 * the parcelled record from the intent extras and runs the base onCreate. It then puts back the
 * previous notifier and sets the layout. Every setContentView variant tells injectionHelper, which
 * calls onViewChanged to find the views and fill them from oxygenData, so the record must be
 * loaded before the layout is set. IntentBuilder_ starts this activity and asks for a result when
 * it is given an Activity.
 */
package com.vallabex.zdeerhealthy.oxygen;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.google.gson.reflect.TypeToken;
import com.pmx.pfhealthly.R;
import com.vallabex.zdeerhealthy.main.db.bean.OxygenData;

import util.CommonUtils;
import app.oxygen.OxygenExceptionShareClickListener;
import app.oxygen.OxygenExceptionUserInfoListener;

import java.util.List;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class OxygenExceptionDetailsActivity_ extends OxygenExceptionDetailsActivity implements HasViews, OnViewChangedListener {

    public static final int DEFAULT_FLAG;
    public final OnViewChangedNotifier injectionHelper = new OnViewChangedNotifier();

    static {
        DEFAULT_FLAG = 0;
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Looks the view up through the activity's AppCompat delegate.
        return getDelegate().findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        timeText = hasViews.internalFindViewById(R.id.tv_textTime);
        TextView view = hasViews.internalFindViewById(R.id.tv_timeLong);
        nameText = hasViews.internalFindViewById(R.id.Tv_Name);
        sexText = hasViews.internalFindViewById(R.id.Tv_Sex);
        weightText = hasViews.internalFindViewById(R.id.Tv_Weight);
        ageText = hasViews.internalFindViewById(R.id.Tv_Age);
        heightText = hasViews.internalFindViewById(R.id.Tv_Height);
        oxygenMaxText = hasViews.internalFindViewById(R.id.tv_oxygenMax);
        heartMaxText = hasViews.internalFindViewById(R.id.tv_heartMax);
        oxygenMinText = hasViews.internalFindViewById(R.id.tv_oxygenMini);
        heartMinText = hasViews.internalFindViewById(R.id.tv_heartMini);
        oxygenAverageText = hasViews.internalFindViewById(R.id.tv_oxygenAverage);
        heartAverageText = hasViews.internalFindViewById(R.id.tv_heartAverage);
        roleText = hasViews.internalFindViewById(R.id.tv_role);
        userInfoImage = hasViews.internalFindViewById(R.id.iv_userInfo);
        spoChart = hasViews.internalFindViewById(R.id.ncv_spo);
        prChart = hasViews.internalFindViewById(R.id.ncv_pr);
        scrollView = hasViews.internalFindViewById(R.id.mscolview);
        showBackButton();
        showTitleRes(R.string.fhr_exception_details);
        showRightIconWithListener(R.mipmap.nav_ic_share, new OxygenExceptionShareClickListener(this));
        // Needs oxygenData to be non-null; if the intent lacks the "mOxygenData" extra, these
        // lines throw.
        timeText.setText(CommonUtils.formatDateTime(oxygenData.oxygenTimeTest));
        oxygenMaxText.setText(oxygenData.oxygenMax + "");
        heartMaxText.setText(oxygenData.heartMax + "");
        oxygenMinText.setText(oxygenData.oxygenMini + "");
        heartMinText.setText(oxygenData.heartMini + "");
        oxygenAverageText.setText(oxygenData.oxygenAverage + "");
        heartAverageText.setText(oxygenData.heartAverage + "");
        // Role codes 0, 1 and 2 map to adult, child and baby; any other value leaves the layout's
        // text.
        if (oxygenData.role == 0) {
            roleText.setText(R.string.oxygen_adult);
        } else if (oxygenData.role == 1) {
            roleText.setText(R.string.oxygen_children);
        } else if (oxygenData.role == 2) {
            roleText.setText(R.string.oxygen_baby);
        }
        userInfoImage.setOnClickListener(new OxygenExceptionUserInfoListener(this));
        // Both JSON fields hold arrays of integers, one value per sample.
        oxygenValues = gson.fromJson(oxygenData.oxygeJson, new TypeToken<List<Integer>>() {
        }.getType());
        // A third of the oxygen sample count, e.g. 30 samples give 10; the pulse chart reuses the
        // same value.
        int spacing = oxygenValues.size() / 3;
        heartValues = gson.fromJson(oxygenData.heartJson, new TypeToken<List<Integer>>() {
        }.getType());
        // Four time labels with blank middle entries, so only the start "0s" and the end "10s" are
        // printed.
        timeLabels.add("0s");
        timeLabels.add("");
        timeLabels.add("");
        timeLabels.add("10s");
        // 血氧刻度 70~100
        for (int i = 7; i < 11; i++) {
            spoMarks.add(i * 10);
        }
        // Passes the lowest mark, 70, as the Y offset for the oxygen chart.
        spoChart.setReduceY(70);
        spoChart.setData(spacing, oxygenValues, timeLabels, spoMarks);
        spoChart.setIschangeColour(true);
        // 脉率刻度 30~210
        for (int i = 1; i < 8; i++) {
            prMarks.add(i * 30);
        }
        prChart.setReduceY(30);
        prChart.setData(spacing, heartValues, timeLabels, prMarks);
    }

    @Override
    public void setContentView(int id) {
        // Each setContentView variant ends by notifying injectionHelper, so the views are bound
        // whichever variant is used.
        super.setContentView(id);
        injectionHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        injectionHelper.notifyViewChanged(this);
    }

    @Override
    public void setIntent(Intent intent) {
        super.setIntent(intent);
        // Rereads the extras so a replaced intent updates oxygenData; the views already shown are
        // not filled again.
        loadExtras();
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Making injectionHelper current only while the base onCreate runs limits this listener
        // registration to this activity; the old notifier is put back right after.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(injectionHelper);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        loadExtras();
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Set last, so oxygenData is already loaded when onViewChanged reads it.
        setContentView(R.layout.activity_oxygen_exception_details);
    }

    public final void loadExtras() {
        Bundle extras = getIntent().getExtras();
        // With no extras or no matching key, oxygenData keeps its current value, which is null on
        // first creation.
        if (extras != null) {
            if (extras.containsKey("mOxygenData")) {
                this.oxygenData = (OxygenData) extras.getParcelable("mOxygenData");
            }
        }
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams layoutParams) {
        // Calls the delegate directly instead of the super method, then notifies like the other
        // variants.
        getDelegate().setContentView(view, layoutParams);
        injectionHelper.notifyViewChanged(this);
    }

    public static class IntentBuilder_ extends ActivityIntentBuilder<OxygenExceptionDetailsActivity_.IntentBuilder_> {

        public IntentBuilder_(Context context) {
            super(context, OxygenExceptionDetailsActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Only an Activity can receive a result; any other context starts the activity plainly
            // and the request code is dropped.
            if (context instanceof Activity) {
                ActivityCompat.startActivityForResult((Activity) context, intent, requestCode, null);
            } else {
                context.startActivity(intent);
            }
            return new PostActivityStarter(this.context);
        }
    }
}
