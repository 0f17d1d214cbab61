/*
 * Opens the sleep report activity for the fragment's current sleepInfo, which is passed through
 * the intent builder's sleepInfo setter.
 */
package app.sleep.listeners;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.vallabex.zdeerhealthy.monitor.sleep.activity.SleepReportActivity_;
import com.vallabex.zdeerhealthy.monitor.sleep.fragment.SleepMoniterFragment;

public class SleepMoniterReportClickListener implements View.OnClickListener {

    private final SleepMoniterFragment fragment;

    public SleepMoniterReportClickListener(SleepMoniterFragment fragment) {

        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // A click before the fragment has a sleepInfo does nothing.
        if (fragment.sleepInfo != null) {
            FragmentActivity activity = fragment.getActivity();
            SleepReportActivity_.IntentBuilder_ intentBuilder = new SleepReportActivity_.IntentBuilder_(activity);
            intentBuilder.sleepInfo(fragment.sleepInfo);
            intentBuilder.start();

        }

    }

}
