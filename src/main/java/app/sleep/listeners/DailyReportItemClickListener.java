/*
 * Opens the daily report screen for a tapped row. It marks the row's SleepInfo as read, saves it
 * through the fragment's daoHelper, and passes it to the activity under the extra key mSleepInfo.
 */
package app.sleep.listeners;

import android.view.View;
import android.widget.AdapterView;

import com.vallabex.zdeerhealthy.main.db.bean.SleepInfo;
import com.vallabex.zdeerhealthy.monitor.sleep.activity.DailyReportActivity_;
import com.vallabex.zdeerhealthy.monitor.sleep.fragment.DailyReporFragment;

public class DailyReportItemClickListener implements AdapterView.OnItemClickListener {

    private final DailyReporFragment fragment;

    public DailyReportItemClickListener(DailyReporFragment fragment) {

        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The list's adapter must hold SleepInfo items, or this cast throws ClassCastException.
        SleepInfo sleepInfo = (SleepInfo) adapterView.getItemAtPosition(position);
        sleepInfo.isRead = "1";
        fragment.daoHelper.updateSleepInfo(sleepInfo);
        DailyReportActivity_.IntentBuilder_ intentBuilder = new DailyReportActivity_.IntentBuilder_(fragment.activity);
        intentBuilder.get().putExtra("mSleepInfo", sleepInfo);
        intentBuilder.start();
    }

}
