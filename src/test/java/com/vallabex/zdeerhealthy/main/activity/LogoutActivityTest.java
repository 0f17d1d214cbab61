/*
 * Drives account deletion end to end against the server from startServer. A logged-in user opens
 * the tips screen from the logout screen and then confirms the exit dialog. The test checks that
 * the app lands on login with no token, and that the server treats the same number as a new
 * account.
 */
package com.vallabex.zdeerhealthy.main.activity;

import static com.vallabex.zdeerhealthy.main.activity.LoginActivityTest.logIn;
import static com.vallabex.zdeerhealthy.main.activity.LoginActivityTest.startServer;
import static com.vallabex.zdeerhealthy.main.activity.LoginActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import com.pmx.pfhealthly.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.UserSession;
import server.StandInServer;

/** J-ACCOUNT-DELETE: the tips page opens; confirming the exit dialog deletes the account on the server and logs out. */
@RunWith(RobolectricTestRunner.class)
public class LogoutActivityTest {

    @Test
    public void confirmedDeletionRemovesTheAccountAndOpensLogin() throws Exception {
        StandInServer server = startServer();
        logIn(server, "13700000005");

        // The tips click only records an intent, because Robolectric starts nothing by itself, so
        // the tips screen is built from getNextStartedActivity to check its title.
        LogoutActivity_ activity = Robolectric.buildActivity(LogoutActivity_.class).setup().get();
        activity.findViewById(R.id.tv_Tips).performClick();
        LogoutTipsActivity_ tips = Robolectric.buildActivity(LogoutTipsActivity_.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        assertEquals("重要提醒", tips.titleText.getText().toString());
        activity.findViewById(R.id.bt_logout).performClick();
        // exitDialog is read after the bt_logout click that shows it, and the tv_Exit click starts
        // a request whose result arrives later, hence the waitFor on the next started activity.
        activity.exitDialog.findViewById(R.id.tv_Exit).performClick();
        waitFor(() -> shadowOf(activity.getApplication()).peekNextStartedActivity() != null);

        assertEquals(LoginActivity_.class.getName(), shadowOf(activity.getApplication()).getNextStartedActivity().getComponent().getClassName());
        assertNull(UserSession.getInstance().getToken());
        // A firstLogin of 1 on a fresh login proves the server dropped the account instead of only
        // ending the session.
        assertEquals(1, logIn(server, "13700000005").firstLogin);
        server.stop();
    }
}
