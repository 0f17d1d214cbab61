/*
 * Retries loading the daily report list from page 1 when clicked, by resetting the fragment's
 * pageNum before it calls reloadData.
 */
package app.sleep.listeners;

import android.view.View;

import com.vallabex.zdeerhealthy.monitor.sleep.fragment.DailyReporFragment;

public class DailyReportResetClickListener implements View.OnClickListener {

    private final DailyReporFragment fragment;

    public DailyReportResetClickListener(DailyReporFragment fragment) {

        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.pageNum=1;
        fragment.reloadData();
    }
}
