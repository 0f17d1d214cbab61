/*
 * Sets up the whole application. It publishes itself as the shared context, applies a fixed
 * Chinese locale and dynamic colors, and stops text from following the system font scale. It also
 * supplies the network request headers, and logout clears the user session and returns to the
 * login screen.
 */
package com.vallabex.zdeerhealthy;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;

import com.google.android.material.color.DynamicColors;
import com.vallabex.zdeerhealthy.main.activity.LoginActivity_;

import app.AppContextHolder;
import app.UserSession;
import util.CommonUtils;
import app.net.RetrofitClient;

import java.util.Locale;
import java.util.Map;

import me.jessyan.autosize.AutoSizeConfig;

import support.locale.AppActivityLifecycleCallbacks;
import support.locale.AppComponentCallbacks;
import app.common.lang.LocaleUtil;

public class MyApp extends Application implements RetrofitClient.HeaderProvider{

    /**
     * Set in onCreate, and null until the application has been created.
     */
    public static MyApp instance = null;

    public void logout(){
        UserSession.getInstance().clear();
        // The static reference is nulled after clearing, so nothing keeps pointing at the cleared
        // session object.
        UserSession.instance=null;
        Intent it = new Intent(this, LoginActivity_.class);
        // 以新任务栈启动，并清空原任务栈
        it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(it);
    }
    @Override
    public void onCreate() {
        super.onCreate();
        AppContextHolder.application=this;
        AppContextHolder.context = AppContextHolder.appContext = this;
        instance = this;
        // AutoSize 不跟随系统字体缩放
        AutoSizeConfig.getInstance().setExcludeFontScale(true);
        
        LocaleUtil.application = this;
        registerComponentCallbacks(new AppComponentCallbacks());
        DynamicColors.applyToActivitiesIfAvailable(this);
        
        registerActivityLifecycleCallbacks(new AppActivityLifecycleCallbacks());

        LocaleUtil.setLocale(this, Locale.CHINA);
    }
    
    @Override
    public void attachBaseContext(Context base) {
        // The base context is wrapped by LocaleUtil, so the application runs on the wrapped
        // context from the start.
        super.attachBaseContext(LocaleUtil.wrapContext(base));
    }
    
    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        // This check runs on every call. Any font scale other than 1.0 is reset on the
        // configuration, so a fontScale of 1.3 is written back as 1.0 before the resources are
        // returned.
        if (res != null && res.getConfiguration().fontScale != 1.0f) {
            Configuration config = res.getConfiguration();
            config.fontScale = 1.0f;
            res.updateConfiguration(config, res.getDisplayMetrics());
        }
        return res;
    }
    
    @Override
    public Map<String, String> getHeaders() {
        // Each request gets the map built by CommonUtils.buildRequestParams as its headers.
        return CommonUtils.buildRequestParams();
    }
}
