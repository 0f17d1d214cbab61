/*
 * Forwards a click on the sleep monitor screen to the fragment's sendTimeSync, with no checks of
 * its own.
 */
package app.sleep.listeners;

import android.view.View;

import com.vallabex.zdeerhealthy.monitor.sleep.fragment.SleepMoniterFragment;

public class SleepMoniterClickListener implements View.OnClickListener {

    private final SleepMoniterFragment fragment;

    public SleepMoniterClickListener(SleepMoniterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.sendTimeSync();
    }

}
