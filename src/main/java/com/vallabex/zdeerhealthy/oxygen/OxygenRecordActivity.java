/*
 * Record screen base that only turns the event bus off and leaves setup to its base activity and
 * subclass.
 */
package com.vallabex.zdeerhealthy.oxygen;

import android.os.Bundle;

import com.alderel.base.TopBaseActivity;

/*
检测记录
 */
public class OxygenRecordActivity extends TopBaseActivity {
    @Override
    public boolean usesEventBus() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
