/*
 * Retries loading the sleep report list from page 1 when clicked, by resetting the fragment's
 * pageNum before it calls loadData.
 */
package app.sleep.listeners;

import android.view.View;

import com.vallabex.zdeerhealthy.monitor.sleep.fragment.SleepReportFragment;

public class SleepReportResetClickListener implements View.OnClickListener {

    private final SleepReportFragment fragment;

    public SleepReportResetClickListener(SleepReportFragment fragment) {

        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.pageNum=1;
        fragment.loadData();
    }
}
