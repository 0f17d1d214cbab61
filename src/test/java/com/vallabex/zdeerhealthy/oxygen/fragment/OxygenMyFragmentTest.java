/*
 * Checks the My tab's version check against a release published on the StandInServer. openMyTab
 * publishes a release with notes and a body, builds the hub, opens tab 3 and waits for the
 * checkVersion call to finish, so the dot reflects the answer. checkAndOpenDialog taps the upgrade
 * row and waits for the fragment to create its ApkUpdateDialog. A newer release shows the dot and
 * the dialog, whose download button sends the user to the store page; an equal release shows no
 * dot, a toast and no dialog.
 */
package com.vallabex.zdeerhealthy.oxygen.fragment;

import static com.vallabex.zdeerhealthy.main.activity.LoginActivityTest.logIn;
import static com.vallabex.zdeerhealthy.main.activity.LoginActivityTest.startServer;
import static com.vallabex.zdeerhealthy.main.activity.LoginActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;

import com.vallabex.zdeerhealthy.monitor.allevik.activity.AllevikMainActivity_;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.net.RetrofitClient;
import app.update.ApkUpdateDialog;
import server.StandInServer;

/** J-APP-UPDATE: the My tab's version check against the release the server stand-in publishes. */
@RunWith(RobolectricTestRunner.class)
public class OxygenMyFragmentTest {
    /**
     * The page the download button must open; a handler is registered for exactly this view intent
     * before the tap.
     */
    private static final String STORE_PAGE = "https://play.google.com/store/apps/details?id=com.alderel.abroadaccuratehealthy";
    private StandInServer server;
    private AllevikMainActivity_ hub;

    @Before
    public void setUp() throws Exception {
        server = startServer();
        // Only the server-side login runs here; no session user is saved.
        logIn(server, "13600000011");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Opens the hub on the My tab once its silent version check has been answered. */
    private OxygenMyFragment openMyTab(String release) throws Exception {
        // Publishes the release with fixed notes and a body built from the version before the hub
        // starts its check.
        server.accountRoutes.release(release, "修复了已知问题", ("APK " + release).getBytes());
        hub = Robolectric.buildActivity(AllevikMainActivity_.class).setup().get();
        hub.bottomTabLayout.getChildAt(3).performClick();
        // waitFor polls until the registered checkVersion subscription is unsubscribed, that is,
        // until its response has been handled.
        waitFor(() -> RetrofitClient.getInstance().services.get("/rest/accurate/checkVersion").isUnsubscribed());
        return (OxygenMyFragment) hub.tabFragments[3];
    }

    private ApkUpdateDialog checkAndOpenDialog(OxygenMyFragment my) throws Exception {
        my.upgradeRow.performClick();
        // The dialog is created asynchronously after the tap, so the test polls for the field
        // before reading its notes text.
        waitFor(() -> my.updateChecker != null);
        assertEquals("修复了已知问题", my.updateChecker.contentText.getText().toString());
        return my.updateChecker;
    }

    /**
     * ApkUpdateDialog downloads the APK itself only under one other build's label; under this build's label it
     * sends the user to the store page, which the phone's browser opens.
     */
    @Test
    public void newerVersionOpensTheDialogAndSendsTheUserToTheStorePage() throws Exception {
        OxygenMyFragment my = openMyTab("1.0.10");
        assertEquals(View.VISIBLE, my.dotText.getVisibility());
        ApkUpdateDialog dialog = checkAndOpenDialog(my);
        Intent browser = new Intent(Intent.ACTION_VIEW, Uri.parse(STORE_PAGE));
        ResolveInfo browserApp = new ResolveInfo();
        browserApp.activityInfo = new ActivityInfo();
        browserApp.activityInfo.packageName = "browser";
        browserApp.activityInfo.name = "Browser";
        // Without this resolve info the package manager would have no activity for the view
        // intent.
        shadowOf(hub.getPackageManager()).addResolveInfoForIntent(browser, browserApp);

        dialog.downloadText.performClick();

        // After the tap the update layout is hidden and the started activity carries the store
        // page as its data.
        assertEquals(View.GONE, dialog.updateLayout.getVisibility());
        assertEquals(STORE_PAGE, shadowOf(hub).getNextStartedActivity().getDataString());
    }

    @Test
    public void sameVersionIsTheNewest() throws Exception {
        OxygenMyFragment my = openMyTab("1.0.0");
        assertEquals(View.GONE, my.dotText.getVisibility());
        my.upgradeRow.performClick();
        // String.valueOf turns a missing toast into "null", so polling before any toast exists
        // does not throw; updateChecker must stay null.
        waitFor(() -> "已是最新版本".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertNull(my.updateChecker);
    }
}
