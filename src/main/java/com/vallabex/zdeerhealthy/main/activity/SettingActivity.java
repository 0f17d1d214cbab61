/*
 * Settings screen with a back button and a title. A tap on the device row is handled by
 * OxygenDeviceClickListener, which receives this activity.
 */
package com.vallabex.zdeerhealthy.main.activity;

import android.os.Bundle;

import com.alderel.base.TopBaseActivity;
import com.pmx.pfhealthly.R;

import app.activity.EmptyClickListener;
import app.activity.OxygenDeviceClickListener;

/**
 * 设置页：进入我的设备
 */
public class SettingActivity extends TopBaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        showBackButton();
        showTitle("设置");
        // The page itself swallows clicks that miss a row.
        findViewById(R.id.ll_setting).setOnClickListener(new EmptyClickListener(this));
        findViewById(R.id.rl_setting_device).setOnClickListener(new OxygenDeviceClickListener(this));
    }

    @Override
    public boolean isOptionEnabled() {
        return false;
    }
}
