package com.vallabex.zdeerhealthy.oxygen.fragment;

import static com.vallabex.zdeerhealthy.main.activity.LoginActivityTest.logIn;
import static com.vallabex.zdeerhealthy.main.activity.LoginActivityTest.startServer;
import static com.vallabex.zdeerhealthy.main.activity.LoginActivityTest.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.vallabex.zdeerhealthy.monitor.allevik.activity.AllevikMainActivity_;

import java.io.InputStream;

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
    private StandInServer server;
    private AllevikMainActivity_ hub;

    @Before
    public void setUp() throws Exception {
        server = startServer();
        logIn(server, "13600000011");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Opens the hub on the My tab once its silent version check has been answered. */
    private OxygenMyFragment openMyTab(String release) throws Exception {
        server.accountRoutes.release(release, "修复了已知问题", ("APK " + release).getBytes());
        hub = Robolectric.buildActivity(AllevikMainActivity_.class).setup().get();
        hub.bottomTabLayout.getChildAt(3).performClick();
        waitFor(() -> RetrofitClient.getInstance().services.get("/rest/accurate/checkVersion").isUnsubscribed());
        return (OxygenMyFragment) hub.tabFragments[3];
    }

    private ApkUpdateDialog checkAndOpenDialog(OxygenMyFragment my) throws Exception {
        my.upgradeRow.performClick();
        waitFor(() -> my.updateChecker != null);
        assertEquals("修复了已知问题", my.updateChecker.contentText.getText().toString());
        return my.updateChecker;
    }

    @Test
    public void newerVersionIsDownloadedWithProgressAndHandedToTheInstaller() throws Exception {
        OxygenMyFragment my = openMyTab("1.0.10");
        assertEquals(View.VISIBLE, my.dotText.getVisibility());
        ApkUpdateDialog dialog = checkAndOpenDialog(my);

        dialog.downloadText.performClick();
        assertEquals(View.VISIBLE, dialog.updateLayout.getVisibility());
        waitFor(() -> !dialog.isShowing());

        assertEquals("100%", dialog.percentText.getText().toString());
        Intent install = shadowOf(hub).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        try (InputStream apk = hub.getContentResolver().openInputStream(install.getData())) {
            assertArrayEquals("APK 1.0.10".getBytes(), apk.readAllBytes());
        }
    }

    @Test
    public void sameVersionIsTheNewestAndAFailedDownloadSaysSo() throws Exception {
        OxygenMyFragment my = openMyTab("1.0.0");
        assertEquals(View.GONE, my.dotText.getVisibility());
        my.upgradeRow.performClick();
        waitFor(() -> "已是最新版本".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertNull(my.updateChecker);

        server.accountRoutes.release("1.1", "修复了已知问题", new byte[1]);
        ApkUpdateDialog dialog = checkAndOpenDialog(my);
        server.stop();
        dialog.downloadText.performClick();
        waitFor(() -> !dialog.isShowing());
        assertEquals("更新失败", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(hub).getNextStartedActivity());
    }
}
