/*
 * Click listener that performs no action on click and keeps nothing from the given settings
 * activity.
 */
package app.activity;

import android.view.View;

import com.vallabex.zdeerhealthy.main.activity.SettingActivity;

public class EmptyClickListener implements View.OnClickListener {

    public EmptyClickListener(SettingActivity activity) {

    }

    @Override
    public void onClick(View view) {
    }
}
