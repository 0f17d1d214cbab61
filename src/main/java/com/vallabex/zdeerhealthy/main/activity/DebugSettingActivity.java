/*
 * Debug screen that switches the API environment. Choosing one of four items sets a UrlConfig
 * environment label, resets the shared RetrofitClient and closes the screen.
 */
package com.vallabex.zdeerhealthy.main.activity;

import android.view.View;

import com.alderel.base.TopBaseActivity;
import com.pmx.pfhealthly.R;
import com.vallabex.zdeerhealthy.MyApp;

import app.media.UrlConfig;
import app.net.RetrofitClient;

public class DebugSettingActivity extends TopBaseActivity{

    /**
     * Only the label differs between the four cases; each reset passes the same base URL and
     * MyApp.instance twice. Clicks from other view ids fall through and do nothing.
     */
    public void onDebugItemClick(View view) {
        switch (view.getId()) {
            case R.id.tv_text01:
                UrlConfig.switchEnvironment("Debug");
                RetrofitClient.getInstance().reset(MyApp.instance,
                        MyApp.instance, "http://api.platform.example");
                // Closing right after the reset returns the user to the previous screen.
                finish();
                break;
            case R.id.tv_text02:
                UrlConfig.switchEnvironment("Debug1");
                RetrofitClient.getInstance().reset(MyApp.instance,
                        MyApp.instance, "http://api.platform.example");
                finish();
                break;
            case R.id.tv_text03:
                UrlConfig.switchEnvironment("Debug2");
                RetrofitClient.getInstance().reset(MyApp.instance,
                        MyApp.instance, "http://api.platform.example");
                finish();
                break;
            case R.id.tv_formal:
                UrlConfig.switchEnvironment("Forma");
                RetrofitClient.getInstance().reset(MyApp.instance,
                        MyApp.instance, "http://api.platform.example");
                finish();
                break;
        }
    }

    @Override
    public boolean isOptionEnabled() {
        return false;
    }
}
