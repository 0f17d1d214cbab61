/*
 * Switches from the oximeter screen to the main screen of another device chosen in the popup menu.
 * A stored Device_statu of 0 blocks every choice with a toast. Otherwise each known item id starts
 * its activity and then finishes the current one, which removes the oximeter screen from the back
 * stack. Unknown ids do nothing, and both paths return false.
 */
package app.oxygen.listener;

import android.view.MenuItem;

import app.util.PrefsUtil;

import androidx.appcompat.widget.PopupMenu;

import com.pmx.pfhealthly.R;
import com.vallabex.zdeerhealthy.cyvitix.CyviTixMainActivity_;
import com.vallabex.zdeerhealthy.monitor.highoxygen.activity.HighOxygenMainActivity_;
import com.vallabex.zdeerhealthy.monitor.allevik.activity.AllevikMainActivity_;
import com.vallabex.zdeerhealthy.monitor.sleep.activity.SleepMainActivity_;
import com.vallabex.zdeerhealthy.oxygen.fragment.WelroLixFragment;

import app.ui.toast.ToastUtil;

/**
 * 血氧MenuItem监听
 *
 */
public class MoreMenuItemListener implements PopupMenu.OnMenuItemClickListener {

    public final WelroLixFragment    fragment;

    public MoreMenuItemListener(WelroLixFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        // The same pref gates syncing in SyncDataClickListener, where 0 is the only value that
        // lets a sync proceed; here 0 blocks switching.
        if (PrefsUtil.getIntPref(fragment.activity, "Device_statu") == 0) {
            ToastUtil.show("\u8fde\u63a5\u4e2d\uff0c\u4e0d\u80fd\u5207\u6362\u8bbe\u5907");
            return false;
        }
        switch (menuItem.getItemId()) {
            case R.id.pelvic_floor_name:
                // The new screen is started before finish, so the current activity is still valid
                // as the intent's context.
                new AllevikMainActivity_.IntentBuilder_(fragment.getActivity()).start();
                fragment.getActivity().finish();
                break;
            case R.id.it_fhr_name:
                CyviTixMainActivity_.IntentBuilder_ cyviTixBuilder = new CyviTixMainActivity_.IntentBuilder_(fragment.activity);
                // The target screen receives a fromType of 0.
                cyviTixBuilder.fromType(0);
                cyviTixBuilder.start();
                fragment.getActivity().finish();
                break;
            case R.id.it_sleep_watch_name:
                new SleepMainActivity_.IntentBuilder_(fragment.activity).start();
                fragment.getActivity().finish();
                break;
            case R.id.it_high_oxygen_name:
                HighOxygenMainActivity_.IntentBuilder_ highOxygenBuilder = new HighOxygenMainActivity_.IntentBuilder_(fragment.getActivity());
                // The high-oxygen screen opens with isMonitor set to false.
                highOxygenBuilder.isMonitor(false);
                highOxygenBuilder.start();
                fragment.getActivity().finish();
                break;
        }
        // Returning false reports the click as unhandled, even after a switch has started.
        return false;
    }

}
