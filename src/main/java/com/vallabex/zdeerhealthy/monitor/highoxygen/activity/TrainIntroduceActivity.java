/*
 * Plain screen that adds nothing to TopBaseActivity beyond reporting that it does not use the
 * event bus.
 */
package com.vallabex.zdeerhealthy.monitor.highoxygen.activity;

import android.os.Bundle;

import com.alderel.base.TopBaseActivity;

public class TrainIntroduceActivity extends TopBaseActivity
{

    @Override
    public boolean usesEventBus()
    {
        return false;
    }

    @Override
    public void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
    }
}
