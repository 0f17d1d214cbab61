/*
 * Switches the sleep history fragment's view pager to its second page, position 1, when this tab
 * is clicked.
 */
package app.sleep.listeners;

import android.view.View;

import com.vallabex.zdeerhealthy.monitor.sleep.fragment.SleepHistoryFragment;

public class SleepHistorySecondTabClickListener implements View.OnClickListener {
    private final SleepHistoryFragment fragment;

    public SleepHistorySecondTabClickListener(SleepHistoryFragment fragment) {

        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.viewPager.setCurrentItem(1);
    }
}
