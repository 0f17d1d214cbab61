package app.oxygen.listener;

import android.view.MenuItem;

import app.util.PrefsUtil;

import b.b.h.c0;

import com.pmx.pfhealthly.R;
import com.vallabex.zdeerhealthy.cyvitix.CyviTixMainActivity_;
import com.vallabex.zdeerhealthy.monitor.highoxygen.activity.HighOxygenMainActivity_;
import com.vallabex.zdeerhealthy.monitor.allevik.activity.AllevikMainActivity_;
import com.vallabex.zdeerhealthy.monitor.sleep.activity.SleepMainActivity_;
import com.vallabex.zdeerhealthy.oxygen.fragment.WelroLixFragment;

import common.util.ToastUtil;

/**
 * 血氧MenuItem监听
 *
 */
public class MoreMenuItemListener implements c0.b_2 {

    public final WelroLixFragment    fragment;

    public MoreMenuItemListener(WelroLixFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        // Switching device is refused while Device_statu is zero, which means connected.
        if (PrefsUtil.getIntPref(fragment.activity, "Device_statu") == 0) {
            ToastUtil.show("\u8fde\u63a5\u4e2d\uff0c\u4e0d\u80fd\u5207\u6362\u8bbe\u5907");
            return false;
        }
        // Each case starts the chosen device screen and then finishes the current activity so it
        // is not left on the back stack.
        switch (menuItem.getItemId()) {
            case R.id.pelvic_floor_name:
                new AllevikMainActivity_.IntentBuilder_(fragment.s()).a();
                fragment.s().finish();
                break;
            case R.id.it_fhr_name:
                CyviTixMainActivity_.IntentBuilder_ cyviTixBuilder = new CyviTixMainActivity_.IntentBuilder_(fragment.activity);
                cyviTixBuilder.type(0);
                cyviTixBuilder.a();
                fragment.s().finish();
                break;
            case R.id.it_sleep_watch_name:
                new SleepMainActivity_.IntentBuilder_(fragment.activity).a();
                fragment.s().finish();
                break;
            case R.id.it_high_oxygen_name:
                HighOxygenMainActivity_.IntentBuilder_ highOxygenBuilder = new HighOxygenMainActivity_.IntentBuilder_(fragment.s());
                highOxygenBuilder.isMonitor(false);
                highOxygenBuilder.a();
                fragment.s().finish();
                break;
        }
        // Returns false for every item, handled or not.
        return false;
    }

}
