/*
 * Handles a choice in the device-switch popup. While the stored "Device_statu" preference is 0, it
 * refuses with a toast. Otherwise it builds an intent for the chosen device's main screen, starts
 * it and finishes the current activity. Every path returns false.
 */
package welrolix;

import android.view.MenuItem;

import androidx.fragment.app.FragmentActivity;

import app.util.PrefsUtil;
import androidx.appcompat.widget.PopupMenu;
import app.ui.toast.ToastUtil;

import com.pmx.pfhealthly.R;
import com.vallabex.zdeerhealthy.MainActivity_;
import com.vallabex.zdeerhealthy.cyvitix.CyviTixMainActivity_;
import com.vallabex.zdeerhealthy.monitor.highoxygen.fragment.HighWelroLixFragment;
import com.vallabex.zdeerhealthy.monitor.allevik.activity.AllevikMainActivity_;
import com.vallabex.zdeerhealthy.monitor.sleep.activity.SleepMainActivity_;
import org.androidannotations.api.builder.ActivityIntentBuilder;

public class HistoryMenuItemListener implements PopupMenu.OnMenuItemClickListener {
    public final HighWelroLixFragment fragment;

    public HistoryMenuItemListener(HighWelroLixFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        // PlateauStopClickListener writes 8 to this same key, which lets a later switch pass this
        // check.
        if (PrefsUtil.getIntPref(fragment.activity, "Device_statu") == 0) {
            ToastUtil.show("连接中，不能切换设备");
            return false;
        }
        // intent stays null for any item id the switch does not list; in that case nothing is
        // started or finished.
        ActivityIntentBuilder intent = null;
        switch (menuItem.getItemId()) {
            case R.id.it_fhr_name:
                FragmentActivity fhrIntent=fragment.getActivity();
                int k0=CyviTixMainActivity_.FLAGS;
                CyviTixMainActivity_.IntentBuilder_ intentBuilder = new CyviTixMainActivity_.IntentBuilder_(fhrIntent);
                // Fetal heart and oxygen screens get flags(0); the sleep and pelvic floor builders are
                // started without it.
                intentBuilder.flags(0);
                intent = intentBuilder;
                break;
            case R.id.it_oxygen_name:
                FragmentActivity mainIntent=fragment.getActivity();
                int ok = MainActivity_.DEFAULT_VALUE;
                MainActivity_.IntentBuilder_ intentBuilder2 = new MainActivity_.IntentBuilder_(mainIntent);
                intentBuilder2.flags(0);
                intent = intentBuilder2;
                break;
            case R.id.it_sleep_watch_name:
                FragmentActivity sleepIntent = fragment.getActivity();
                int setAction = SleepMainActivity_.CLASS_INIT_MARKER;
                SleepMainActivity_.IntentBuilder_ sleepBuilder = new SleepMainActivity_.IntentBuilder_(sleepIntent);
                intent = sleepBuilder;
                break;
            case R.id.pelvic_floor_name:
                FragmentActivity textIntent = fragment.getActivity();
                int mFlag = AllevikMainActivity_.defaultFlag;
                AllevikMainActivity_.IntentBuilder_ textBuilder = new AllevikMainActivity_.IntentBuilder_(textIntent);
                intent = textBuilder;
                break;
        }
        // The current activity is finished only after the new one is started, so Back does not
        // return here.
        if (intent != null) {
            intent.start();
            fragment.getActivity().finish();
            return false;
        }
        return false;
    }
}
