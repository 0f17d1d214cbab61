// Stand-in for the MobPush SDK (com.mob.pushsdk, Mob's own repository, not served here): intents for
// the SDK's own broadcasts, limited to this app's package.
package com.mob.pushsdk.utils;

import android.content.Intent;

import com.mob.MobSDK;

public class IntentFactory {

    public static Intent createIntent(String action) {
        Intent intent = new Intent(action);
        intent.setPackage(MobSDK.getContext().getPackageName());
        return intent;
    }
}
