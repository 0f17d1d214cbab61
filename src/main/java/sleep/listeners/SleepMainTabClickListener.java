/*
 * Switches the sleep main screen to the tab whose index is stored in the clicked view's tag.
 */
package sleep.listeners;

import android.view.View;

import com.vallabex.zdeerhealthy.monitor.sleep.activity.SleepMainActivity;

public class SleepMainTabClickListener implements View.OnClickListener {
    private final SleepMainActivity activity;

    public SleepMainTabClickListener(SleepMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The tag must be a String holding an integer, or the cast or the parse throws. An index
        // outside the fragments array is ignored.
        int tag = Integer.parseInt((String) v.getTag());
        if (tag >= 0 && tag < activity.fragments.length)
            activity.switchTab(tag);
    }
}
