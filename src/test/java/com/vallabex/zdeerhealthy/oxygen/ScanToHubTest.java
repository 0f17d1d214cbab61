/*
 * Walks from the splash to the hub with no device at all. With the Privacy preference set and an
 * empty LoginUserInfo saved as the session, skip on WelcomeActivity starts OxygenScanActivity_,
 * and bt_quey there starts AllevikMainActivity_. Each screen is built from the intent the previous
 * one started, so its extras carry through. The hub must add all four tab fragments at once, show
 * only the first and mark the first tab selected.
 */
package com.vallabex.zdeerhealthy.oxygen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.alderel.bean.LoginUserInfo;
import com.pmx.pfhealthly.R;
import com.vallabex.zdeerhealthy.main.activity.WelcomeActivity;
import com.vallabex.zdeerhealthy.monitor.allevik.activity.AllevikMainActivity_;
import com.vallabex.zdeerhealthy.monitor.allevik.fragment.AllevikHistoryFragmentNew;
import com.vallabex.zdeerhealthy.monitor.allevik.fragment.AllevikMoniterFragment;
import com.vallabex.zdeerhealthy.monitor.allevik.fragment.FindFragment;
import com.vallabex.zdeerhealthy.oxygen.fragment.OxygenMyFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.UserSession;
import app.util.PrefsUtil;

/**
 * A logged-in start goes from the splash to the device scan screen, and "skip" there opens the
 * Allevik hub with its four tabs.
 */
@RunWith(RobolectricTestRunner.class)
public class ScanToHubTest {

    @Test
    public void loggedInStartReachesScanAndSkipOpensHubWithFourTabs() {
        // Both the preference and the session user are in place before WelcomeActivity is built,
        // so the skip leads to the scan screen.
        PrefsUtil.putStringPref(RuntimeEnvironment.getApplication(), "Privacy", "true");
        UserSession.getInstance().saveUserInfo(new LoginUserInfo(), true);

        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        welcome.findViewById(R.id.ll_skip).performClick();
        Intent toScan = shadowOf(welcome).getNextStartedActivity();
        assertEquals(OxygenScanActivity_.class.getName(), toScan.getComponent().getClassName());

        OxygenScanActivity_ scan = Robolectric.buildActivity(OxygenScanActivity_.class, toScan).setup().get();
        scan.findViewById(R.id.bt_quey).performClick();
        Intent toHub = shadowOf(scan).getNextStartedActivity();
        assertEquals(AllevikMainActivity_.class.getName(), toHub.getComponent().getClassName());

        AllevikMainActivity_ hub = Robolectric.buildActivity(AllevikMainActivity_.class, toHub).setup().get();
        assertEquals(4, hub.bottomTabLayout.getChildCount());
        // Each tabFragments index matches the bottom tab at the same position: only index 0 is
        // visible, while the other three are added but hidden.
        Fragment[] tabs = hub.tabFragments;
        assertEquals(4, tabs.length);
        assertTrue(tabs[0] instanceof AllevikMoniterFragment && tabs[0].isAdded() && !tabs[0].isHidden());
        assertTrue(tabs[1] instanceof AllevikHistoryFragmentNew && tabs[1].isAdded() && tabs[1].isHidden());
        assertTrue(tabs[2] instanceof FindFragment && tabs[2].isAdded() && tabs[2].isHidden());
        assertTrue(tabs[3] instanceof OxygenMyFragment && tabs[3].isAdded() && tabs[3].isHidden());
        assertTrue(hub.bottomTabLayout.getChildAt(0).isSelected());
    }
}
