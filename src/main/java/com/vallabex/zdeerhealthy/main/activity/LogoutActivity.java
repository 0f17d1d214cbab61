/*
 * Account deletion screen base with the event bus turned off; it holds the confirmation dialog the
 * subclass creates on each tap.
 */
package com.vallabex.zdeerhealthy.main.activity;

import com.alderel.base.TopBaseActivity;
import com.vallabex.zdeerhealthy.main.widget.CustomExitDialog;

public class LogoutActivity extends TopBaseActivity {

    @Override
    public boolean usesEventBus() {
        return false;
    }

    public CustomExitDialog exitDialog;
}
