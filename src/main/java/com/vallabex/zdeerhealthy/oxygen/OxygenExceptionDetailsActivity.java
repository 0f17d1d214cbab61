/*
 * Holds the views and data for a screen that shows one blood-oxygen exception record, the user's
 * profile and two charts. OxygenExceptionDetailsActivity_ fills these fields when the layout is
 * set. onResume rereads the stored profile on every return to the screen, so profile changes made
 * elsewhere show up. The share callbacks do nothing.
 */
package com.vallabex.zdeerhealthy.oxygen;

import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alderel.base.TopBaseActivity;
import com.google.gson.reflect.TypeToken;
import com.vallabex.zdeerhealthy.main.db.bean.OxygenData;
import com.vallabex.zdeerhealthy.main.db.bean.UserInfo;
import com.vallabex.zdeerhealthy.oxygen.widget.NewChartView;
import com.vallabex.zdeerhealthy.share.CustomShareDialog;

import app.util.PrefsUtil;

import java.util.ArrayList;
import java.util.List;

public class OxygenExceptionDetailsActivity extends TopBaseActivity implements CustomShareDialog.ShareActionCallback {

    public CustomShareDialog shareDialog;
    /**
     * Loaded from the launching intent's "mOxygenData" extra before the layout binds the views.
     */
    public OxygenData oxygenData;
    public TextView timeText;
    public TextView nameText;
    public TextView sexText;
    public TextView weightText;
    public TextView ageText;
    public TextView heightText;
    public TextView oxygenMaxText;
    public TextView heartMaxText;
    public TextView oxygenMinText;
    public TextView heartMinText;
    public TextView oxygenAverageText;
    public TextView heartAverageText;
    public TextView roleText;
    public ImageView userInfoImage;
    public NewChartView spoChart;
    public NewChartView prChart;
    public ScrollView scrollView;
    /**
     * These lists are filled once when the views bind and are then passed to the two charts.
     */
    public List<String> timeLabels = new ArrayList<>();
    public List<Integer> spoMarks = new ArrayList<>();
    public List<Integer> prMarks = new ArrayList<>();
    public List<Integer> oxygenValues = new ArrayList<>();
    public List<Integer> heartValues = new ArrayList<>();

    @Override
    public void onResume() {
        super.onResume();
        String userStr = PrefsUtil.getStringPref(this, "UserInfo");
        // When no profile is stored, the profile fields keep whatever text the layout gives them.
        if (userStr != null) {
            UserInfo user = gson.fromJson(userStr, new TypeToken<UserInfo>() {
            }.getType());
            nameText.setText(user.getUserName());
            sexText.setText(user.getUserSex());
            // Appending "" turns each value into text for setText.
            ageText.setText(user.getUserAge() + "");
            weightText.setText(user.getUserWeight() + "kg");
            heightText.setText(user.getUserHeight() + "cm");
        }
    }

    @Override
    public boolean usesEventBus() {
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The dialog is only dismissed when one was created.
        if (shareDialog != null) {
            shareDialog.dismiss();
        }
    }

    @Override
    public void onShareStart() {
    }

    @Override
    public void onShareCancel() {
    }

    @Override
    public void onShareDone() {
    }
}
