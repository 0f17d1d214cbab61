/*
 * Handles picks from the device-switch popup on the history screen. When the stored Device_statu
 * preference is non-zero, it starts the main activity for the chosen device and finishes the
 * current activity; otherwise it shows a toast that refuses the switch. Every path returns false,
 * so the menu click is reported as not consumed.
 */
package cyvitix.listener;

import android.view.MenuItem;

import androidx.appcompat.widget.PopupMenu;

import com.pmx.pfhealthly.R;
import com.vallabex.zdeerhealthy.MainActivity_;
import com.vallabex.zdeerhealthy.cyvitix.fragment.FhrHistoryFragment;
import com.vallabex.zdeerhealthy.monitor.highoxygen.activity.HighOxygenMainActivity_;
import com.vallabex.zdeerhealthy.monitor.allevik.activity.AllevikMainActivity_;
import com.vallabex.zdeerhealthy.monitor.sleep.activity.SleepMainActivity_;

import app.util.PrefsUtil;

import app.ui.toast.ToastUtil;
import org.androidannotations.api.builder.ActivityIntentBuilder;


public class DeviceSwitchMenuListener implements PopupMenu.OnMenuItemClickListener {
    public final FhrHistoryFragment fragment;

    public DeviceSwitchMenuListener(FhrHistoryFragment fhrHistoryFragment) {
        fragment = fhrHistoryFragment;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // A value of zero takes the toast branch; any other value lets the switch go ahead.
        if (PrefsUtil.getIntPref(fragment.activity, "Device_statu") != 0) {
            ActivityIntentBuilder builder;
            // Each case builds a different intent builder. An unknown item id returns false before
            // anything is started or finished.
            switch (item.getItemId()) {
                default:
                    return false;
                case R.id.it_oxygen_name:
                    MainActivity_.IntentBuilder_ oxygenBuilder = new MainActivity_.IntentBuilder_(fragment.getActivity());
                    builder = oxygenBuilder;
                    // The main activity is told that it was opened with from set to 0.
                    oxygenBuilder.setFrom(0);
                    break;

                case R.id.it_sleep_watch_name:
                    SleepMainActivity_.IntentBuilder_ sleepBuilder = new SleepMainActivity_.IntentBuilder_(fragment.getActivity());
                    builder = sleepBuilder;
                    break;
                case R.id.it_high_oxygen_name:
                    HighOxygenMainActivity_.IntentBuilder_ highOxygenBuilder = new HighOxygenMainActivity_.IntentBuilder_(fragment.getActivity());
                    builder = highOxygenBuilder;
                    // The high-oxygen screen is opened with isMonitor(false).
                    highOxygenBuilder.isMonitor(false);
                    break;
                case R.id.pelvic_floor_name:
                    builder = new AllevikMainActivity_.IntentBuilder_(fragment.getActivity());
                    break;
            }
            // The new screen is started first and the current activity is then finished, so the
            // user cannot go back to it.
            builder.start();
            fragment.getActivity().finish();
        } else {
            ToastUtil.show("连接中，不能切换设备");
        }
        return false;
    }
}
