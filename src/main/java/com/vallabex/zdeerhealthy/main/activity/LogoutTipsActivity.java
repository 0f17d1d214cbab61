/*
 * Base for the reminder screen opened before account deletion, with the event bus turned off; the
 * subclass sets its layout and title.
 */
package com.vallabex.zdeerhealthy.main.activity;

import android.os.Bundle;

import com.alderel.base.TopBaseActivity;

public class LogoutTipsActivity extends TopBaseActivity {

    @Override
    public boolean usesEventBus() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }
}
