/*
 * Opens the sleep report screen for a tapped row. It marks the row's SleepInfo as read, saves it
 * through the fragment's daoHelper, and passes it to the activity under the extra key mSleepInfo.
 */
package app.sleep.listeners;

import android.view.View;
import android.widget.AdapterView;

import com.vallabex.zdeerhealthy.main.db.bean.SleepInfo;
import com.vallabex.zdeerhealthy.monitor.sleep.activity.SleepReportActivity_;
import com.vallabex.zdeerhealthy.monitor.sleep.fragment.SleepReportFragment;

public class SleepReportItemClickListener implements AdapterView.OnItemClickListener {

    private final SleepReportFragment fragment;

    public SleepReportItemClickListener(SleepReportFragment fragment) {

        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The list's adapter must hold SleepInfo items, or this cast throws ClassCastException.
        SleepInfo sleepInfo = (SleepInfo) adapterView.getItemAtPosition(position);
        sleepInfo.isRead = "1";
        fragment.daoHelper.updateSleepInfo(sleepInfo);
        SleepReportActivity_.IntentBuilder_ intentBuilder = new SleepReportActivity_.IntentBuilder_(fragment.activity);
        intentBuilder.get().putExtra("mSleepInfo", sleepInfo);
        intentBuilder.start();
    }

}
