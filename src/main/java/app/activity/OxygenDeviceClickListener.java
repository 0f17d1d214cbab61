/*
 * Click listener on the settings screen that opens the oxygen device screen, using the generated
 * OxygenMyDeviceActivity_ intent builder started from the stored activity.
 */
package app.activity;

import android.view.View;

import com.vallabex.zdeerhealthy.main.activity.SettingActivity;
import com.vallabex.zdeerhealthy.oxygen.OxygenMyDeviceActivity_;

public class OxygenDeviceClickListener implements View.OnClickListener {
    public final SettingActivity activity;

    public OxygenDeviceClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        new OxygenMyDeviceActivity_.IntentBuilder_(activity).start();
    }
}
