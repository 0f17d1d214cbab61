/*
 * Switches the sleep history fragment's view pager to its first page, position 0, when this tab is
 * clicked.
 */
package app.sleep.listeners;

import android.view.View;

import com.vallabex.zdeerhealthy.monitor.sleep.fragment.SleepHistoryFragment;

public class SleepHistoryFirstTabClickListener implements View.OnClickListener {

    private final SleepHistoryFragment fragment;

    public SleepHistoryFirstTabClickListener(SleepHistoryFragment fragment) {

        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.viewPager.setCurrentItem(0);
    }
}
