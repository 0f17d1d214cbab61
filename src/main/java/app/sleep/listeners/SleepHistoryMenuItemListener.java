/*
 * Handles the sleep history popup menu that switches to another monitor screen. It refuses while
 * the stored Device_statu preference is 0. Otherwise it builds an intent for the activity tied to
 * the chosen menu id, starts that activity and finishes the current one.
 */
package app.sleep.listeners;

import android.view.MenuItem;

import app.util.PrefsUtil;
import androidx.appcompat.widget.PopupMenu;

import com.pmx.pfhealthly.R;
import com.vallabex.zdeerhealthy.MainActivity_;
import com.vallabex.zdeerhealthy.cyvitix.CyviTixMainActivity_;
import com.vallabex.zdeerhealthy.monitor.highoxygen.activity.HighOxygenMainActivity_;
import com.vallabex.zdeerhealthy.monitor.allevik.activity.AllevikMainActivity_;
import com.vallabex.zdeerhealthy.monitor.sleep.fragment.SleepHistoryFragment;
import app.ui.toast.ToastUtil;
import org.androidannotations.api.builder.ActivityIntentBuilder;

public class SleepHistoryMenuItemListener implements PopupMenu.OnMenuItemClickListener {

    private final SleepHistoryFragment fragment;

    public SleepHistoryMenuItemListener(SleepHistoryFragment fragment) {

        this.fragment = fragment;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // A value of 0 stops the switch, with a toast saying the device is connecting and cannot
        // be changed.
        if (PrefsUtil.getIntPref(fragment.activity, "Device_statu") == 0) {
            ToastUtil.show("连接中，不能切换设备");
            return false;
        }
        ActivityIntentBuilder intentBuilder;
        // Every known id assigns intentBuilder before its break, so it is set whenever start is
        // reached; an unknown id returns early.
        switch (item.getItemId()) {
            case R.id.it_fhr_name: {
                CyviTixMainActivity_.IntentBuilder_ cyviTixBuilder =
                        new CyviTixMainActivity_.IntentBuilder_(fragment.getActivity());
                intentBuilder = cyviTixBuilder;
                // fromType(0) and isMonitor(false) set how the target screen opens; the pelvic floor
                // screen takes no extra.
                cyviTixBuilder.fromType(0);
                break;
            }
            case R.id.it_high_oxygen_name: {
                HighOxygenMainActivity_.IntentBuilder_ highOxygenBuilder =
                        new HighOxygenMainActivity_.IntentBuilder_(fragment.getActivity());
                intentBuilder = highOxygenBuilder;
                highOxygenBuilder.isMonitor(false);
                break;
            }
            case R.id.it_oxygen_name: {
                MainActivity_.IntentBuilder_ mainBuilder = new MainActivity_.IntentBuilder_(fragment.getActivity());
                intentBuilder = mainBuilder;
                mainBuilder.setFrom(0);
                break;
            }
            case R.id.pelvic_floor_name:
                intentBuilder = new AllevikMainActivity_.IntentBuilder_(fragment.getActivity());
                break;
            default:
                return false;
        }
        // The new activity starts before the current one finishes, so the current screen closes
        // only when a target was found.
        intentBuilder.start();
        fragment.getActivity().finish();
        // Returns false even after handling the item, the same result as in the refused and
        // unknown cases.
        return false;
    }
}
