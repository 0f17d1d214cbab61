/*
 * Checks, under Robolectric with a plain Application, helpers that other jobs depend on: date-time
 * text that round-trips, the two duration formats, preference storage with its default for a
 * missing key, and the environment switch that stores the server URL.
 */
package util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.AppContextHolder;
import app.media.UrlConfig;
import app.util.PrefsUtil;
import app.util.TimeFormatter;

/**
 * Rules the upload, device-binding and server-switch jobs rest on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UtilitiesTest {

    @Test
    public void uploadStartTimeRoundTripsAndBadTextFallsBackToNow() {
        // Text in the yyyy-MM-dd HH:mm:ss form must format back to the same string.
        long t = CommonUtils.parseDateTime("2024-03-05 07:08:09");
        assertEquals("2024-03-05 07:08:09", CommonUtils.formatDateTime(t));

        long before = System.currentTimeMillis();
        // Unparseable text yields the current time instead of an error, so the result is checked
        // between two reads of the clock.
        long fallback = CommonUtils.parseDateTime("not a date");
        assertTrue(fallback >= before && fallback <= System.currentTimeMillis());
    }

    @Test
    public void durationTextsHaveTheShapesTheUploadsParse() {
        // oxygen uploads read "mm:ss", sleep uploads read "hh:mm:ss"
        assertEquals("12:30", new TimeFormatter().formatMs(750));
        // Both take seconds: 750 = 12 × 60 + 30, and 1810 = 30 × 60 + 10.
        assertEquals("00:30:10", new TimeFormatter().formatHms(1810));
    }

    @Test
    public void prefsRoundTripAndMissingIntIsMinusOne() {
        Context context = RuntimeEnvironment.getApplication();
        PrefsUtil.putStringPref(context, "Device_binding", "TFT-1#AA:BB");
        assertEquals("TFT-1#AA:BB", PrefsUtil.getStringPref(context, "Device_binding"));
        PrefsUtil.putIntPref(context, "Device_statu", 8);
        assertEquals(8, PrefsUtil.getIntPref(context, "Device_statu"));
        // A key that was never written reads as -1, not 0.
        assertEquals(-1, PrefsUtil.getIntPref(context, "absent"));
    }

    @Test
    public void switchEnvironmentStoresTheServerTheClientReads() {
        // The switch reads the static AppContextHolder.application, so it is set before the call.
        AppContextHolder.application = RuntimeEnvironment.getApplication();
        UrlConfig.switchEnvironment("Debug");
        // This is the same preference file and key that StartRun fills with the local server's
        // address.
        String url = AppContextHolder.application.getSharedPreferences("url_config", 0)
                .getString("url_key_host_test_service_01", null);
        assertEquals("http://test-ios.health-service.example", url);
    }
}
