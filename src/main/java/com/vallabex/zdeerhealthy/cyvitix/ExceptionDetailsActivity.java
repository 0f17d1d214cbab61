/*
 * Shows one stored record in detail. initView fills the title bar and the time and rate summary
 * from fhrData, then gives the chart the integer list parsed from fhrData's FhrFilePath JSON.
 * onResume fills the user profile from the JSON saved under the "UserInfo" preference, so it is
 * read again each time the screen resumes.
 */
package com.vallabex.zdeerhealthy.cyvitix;

import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import app.ui.fetal.ExceptionDetailsIntegerListToken;
import app.ui.fetal.ExceptionDetailsShareClickListener;

import com.alderel.base.TopBaseActivity;
import com.alderel.fhrchart.view.ErrorCyviTixChart;
import com.pmx.pfhealthly.R;
import com.vallabex.zdeerhealthy.main.db.bean.FhrData;
import com.vallabex.zdeerhealthy.main.db.bean.UserInfo;
import com.vallabex.zdeerhealthy.share.CustomShareDialog;

import util.CommonUtils;
import app.util.PrefsUtil;

import java.util.ArrayList;

public class ExceptionDetailsActivity extends TopBaseActivity implements CustomShareDialog.ShareActionCallback {
    public ErrorCyviTixChart fhrChart;
    public CustomShareDialog shareDialog;
    
    public ScrollView scrollView;
    
    public TextView textTimeView;
    
    public TextView timeLengthView;
    
    public TextView nameView;
    
    public TextView sexView;
    
    public TextView weightView;
    
    public TextView ageView;
    
    public TextView fhrMaxView;
    
    public TextView heartMiniView;
    
    public TextView fhrAverageView;
    
    public TextView heightView;
    
    public ImageView userInfoImage;
    
    public FhrData fhrData;
    
    public ArrayList<Integer> fhrList;
    
    /**
     * fhrData and the view fields must be set before this runs. The subclass calls it only after
     * binding its views.
     */
    void initView() {
        showBackButton();
        showTitleRes(R.string.fhr_exception_details);
        showRightIconWithListener(R.mipmap.nav_ic_share, new ExceptionDetailsShareClickListener(this));
        textTimeView.setText(CommonUtils.formatDateTime(fhrData.StartTime));
        timeLengthView.setText(fhrData.timeLong);
        // Numbers are appended to an empty string so that setText receives text rather than a
        // resource id.
        fhrMaxView.setText(fhrData.fhrMax+"");
        heartMiniView.setText(fhrData.fhrMini+"");
        fhrAverageView.setText(fhrData.fhrAverage+"");
        // FhrFilePath is parsed as a JSON integer array, not opened as a file. The token supplies
        // the List<Integer> type that Gson needs.
        fhrList = gson.fromJson(fhrData.FhrFilePath, new ExceptionDetailsIntegerListToken(this).getType());
        fhrChart.fhrValues = fhrList;
        // invalidate makes the chart redraw with the newly assigned values.
        fhrChart.invalidate();
    }
    
    
    @Override
    public boolean usesEventBus() {
        return false;
    }
    @Override
    public void onResume() {
        super.onResume();
        String userInfoJson = PrefsUtil.getStringPref(this, "UserInfo");
        // With no saved profile, the user fields keep whatever the layout shows.
        if (userInfoJson != null)
        {
            UserInfo userInfo = gson.fromJson(userInfoJson, new com.google.gson.reflect.TypeToken<UserInfo>() {}.getType());
            nameView.setText(userInfo.getUserName());
            sexView.setText(userInfo.getUserSex());
            ageView.setText(userInfo.getUserAge() + "");
            weightView.setText(userInfo.getUserWeight() + "kg");
            heightView.setText(userInfo.getUserHeight() + "cm");
        }
    }
    
    @Override
    public void onShareDone() {
    }
    
    @Override
    public void onShareStart() {
    }
    
    @Override
    public void onShareCancel() {
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        // The dialog may never have been created. Dismissing it here stops it from outliving the
        // activity.
        if (shareDialog != null) {
            shareDialog.dismiss();
        }
    }
}
