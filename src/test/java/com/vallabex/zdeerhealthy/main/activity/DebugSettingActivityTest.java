/*
 * Clicks each environment row in turn on a fresh debug settings screen. For each row it checks
 * that the screen finishes, that the server address is stored under URL_KEY in the URL_CONFIG
 * preferences, and that the shared RetrofitClient now uses it as its base URL.
 */
package com.vallabex.zdeerhealthy.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.pmx.pfhealthly.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.net.RetrofitClient;

/** J-DEBUG-ENV: each environment row keeps its server in url_config and points the client at it. */
@RunWith(RobolectricTestRunner.class)
public class DebugSettingActivityTest {

    @Test
    public void eachEnvironmentRowPointsTheClientAtItsServer() {
        int[] rows = {R.id.tv_text01, R.id.tv_text02, R.id.tv_text03, R.id.tv_formal};
        String[] servers = {"http://test-ios.health-service.example", "http://staging.partner-service.example",
                "http://test.health-service.example", "http://api.health-service.example"};
        for (int i = 0; i < rows.length; i++) {
            // A new activity is needed for each row, because a click finishes the screen.
            DebugSettingActivity_ activity = Robolectric.buildActivity(DebugSettingActivity_.class).setup().get();
            assertEquals("接口环境切换", activity.titleText.getText().toString());
            activity.findViewById(rows[i]).performClick();

            assertTrue(activity.isFinishing());
            assertEquals(servers[i], activity.getSharedPreferences(RetrofitClient.URL_CONFIG, 0).getString(RetrofitClient.URL_KEY, null));
            // Retrofit's base URL ends with a slash, so the expected value is the stored address
            // plus "/".
            assertEquals(servers[i] + "/", RetrofitClient.getInstance().retrofit.baseUrl().toString());
        }
    }
}
