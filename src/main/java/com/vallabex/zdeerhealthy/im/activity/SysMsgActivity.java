/*
 * Reuses the ChatBaseActivity chat screen as it is, adding only a back button and the 系统通知 title.
 */
package com.vallabex.zdeerhealthy.im.activity;

import android.os.Bundle;

/**
 * 系统通知: the conversation with the service, where its notices arrive
 */
public class SysMsgActivity extends ChatBaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showBackButton();
        showTitle("系统通知");
    }
}
