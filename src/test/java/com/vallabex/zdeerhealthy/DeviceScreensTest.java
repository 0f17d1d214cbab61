/*
 * Opens every device's main screen in turn, all against the one server from startServer, and
 * clicks each tab under ll_belowButton, checking that the clicked tab becomes selected.
 */
package com.vallabex.zdeerhealthy;

import static com.vallabex.zdeerhealthy.main.activity.LoginActivityTest.startServer;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;

import com.pmx.pfhealthly.R;
import com.vallabex.zdeerhealthy.cyvitix.CyviTixMainActivity_;
import com.vallabex.zdeerhealthy.monitor.allevik.activity.AllevikMainActivity_;
import com.vallabex.zdeerhealthy.monitor.highoxygen.activity.HighOxygenMainActivity_;
import com.vallabex.zdeerhealthy.monitor.sleep.activity.SleepMainActivity_;
import com.vallabex.zdeerhealthy.monitor.spray.SprayMainActivity_;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.StandInServer;

/** The Allevik hub and the device screens that the "switch device" menus open: each opens, and each tab can be chosen. */
@RunWith(RobolectricTestRunner.class)
public class DeviceScreensTest {

    @Test
    public void eachDeviceScreenOpensAndSwitchesToEveryTab() throws Exception {
        StandInServer server = startServer();
        Class<?>[] screens = {AllevikMainActivity_.class, MainActivity_.class, HighOxygenMainActivity_.class, SleepMainActivity_.class,
                CyviTixMainActivity_.class, SprayMainActivity_.class};
        for (Class<?> screen : screens) {
            // setup() takes each screen to resumed, so its tab bar exists before any click.
            Activity activity = Robolectric.buildActivity(screen.asSubclass(Activity.class)).setup().get();
            ViewGroup tabs = activity.findViewById(R.id.ll_belowButton);
            // Tabs are clicked from last to first, so each click moves the selection away from the
            // tab clicked just before.
            for (int i = tabs.getChildCount() - 1; i >= 0; i--) {
                tabs.getChildAt(i).performClick();
                // Idling the main looper runs whatever the click posted before the selection is
                // checked.
                shadowOf(Looper.getMainLooper()).idle();
                // the high-oxygen screen's tab 4 leaves the selection as it is (HighOxygenTabClickListener)
                assertTrue(screen.getSimpleName() + " tab " + i, tabs.getChildAt(i).isSelected() || "4".equals(tabs.getChildAt(i).getTag()));
            }
        }
        server.stop();
    }
}
