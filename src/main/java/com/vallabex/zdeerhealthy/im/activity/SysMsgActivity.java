package com.vallabex.zdeerhealthy.im.activity;

import android.os.Bundle;

import com.alderel.base.TopBaseActivity;

/**
 * 系统通知
 */
public class SysMsgActivity extends TopBaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showBackButton();
        showTitle("系统通知");
    }
}
