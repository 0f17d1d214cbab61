/*
 * Covers the launcher's four routes. On first launch the terms dialog appears; agreeing stores
 * Privacy as "true" and moves to login after the countdown, while refusing calls System.exit(0). A
 * later launch skips the dialog, counts down by one each second, and skip goes to login; a user
 * saved in the session goes to the scan screen instead. Navigation is read from started intents,
 * and the looper is advanced by hand to drive the countdown.
 */
package com.vallabex.zdeerhealthy.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.TextView;

import com.alderel.bean.LoginUserInfo;
import com.pmx.pfhealthly.R;
import com.vallabex.zdeerhealthy.oxygen.OxygenScanActivity_;

import java.security.Permission;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import app.UserSession;
import app.util.PrefsUtil;

/** J-SPLASH-PRIVACY: the launcher's terms dialog, countdown and skip, and the route it takes. */
@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    @Before
    public void setUp() {
        // currentUser is static and outlives each test while preferences are reset, so it is
        // cleared to stop a user saved by one test from steering the next.
        UserSession.currentUser = null;
    }

    /**
     * Consumes the next started intent, so a second call returns null unless another screen has
     * been started since.
     */
    private static Intent next(WelcomeActivity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void firstLaunchShowsTermsAndAgreeStoresConsentThenCountsDownToLogin() {
        WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        TextView content = dialog.findViewById(R.id.userContent);
        assertTrue(content.getText().toString().contains("《使用条款》和《隐私条款》"));
        assertNull(PrefsUtil.getStringPref(activity, "Privacy"));

        dialog.findViewById(R.id.userLogin).performClick();
        assertFalse(dialog.isShowing());
        // Four seconds after agreeing nothing has started, and the next two seconds cross the
        // countdown's end, which places that end between four and six seconds.
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        assertNull(next(activity));
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);

        assertEquals("true", PrefsUtil.getStringPref(activity, "Privacy"));
        assertEquals(LoginActivity_.class.getName(), next(activity).getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void refusingTheTermsExitsTheApp() {
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        SecurityManager previous = System.getSecurityManager();
        // The manager turns System.exit into a SecurityException carrying the status;
        // checkPermission is emptied so every other check still passes, including restoring the
        // previous manager.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.userCancel).performClick();
            fail("the app did not exit");
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            System.setSecurityManager(previous);
        }
        // Refusal leaves Privacy unset, so the next launch shows the dialog again.
        assertNull(PrefsUtil.getStringPref(RuntimeEnvironment.getApplication(), "Privacy"));
    }

    @Test
    public void laterLaunchCountsDownWithoutTheDialogAndSkipGoesToLogin() {
        PrefsUtil.putStringPref(RuntimeEnvironment.getApplication(), "Privacy", "true");
        WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        TextView seconds = activity.findViewById(R.id.tv_skip);
        int shown = Integer.parseInt(seconds.getText().toString());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // The label shows the seconds left and drops by one for each second of looper time.
        assertEquals(shown - 1, Integer.parseInt(seconds.getText().toString()));
        activity.findViewById(R.id.ll_skip).performClick();

        assertEquals(LoginActivity_.class.getName(), next(activity).getComponent().getClassName());
        // the cancelled countdown does not navigate a second time
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertNull(next(activity));
    }

    @Test
    public void savedUserGoesStraightToTheScanScreen() {
        PrefsUtil.putStringPref(RuntimeEnvironment.getApplication(), "Privacy", "true");
        LoginUserInfo user = new LoginUserInfo();
        user.userId = 7;
        UserSession.getInstance().saveUserInfo(user, true);
        UserSession.currentUser = null; // a new launch reads the saved user back

        WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        activity.findViewById(R.id.ll_skip).performClick();

        // The scan screen, not login, is chosen because a saved user was found; skip only shortens
        // the wait.
        assertEquals(OxygenScanActivity_.class.getName(), next(activity).getComponent().getClassName());
    }
}
