/*
 * Stores the service host for a named environment in the url_config preferences under one key, so
 * choosing another environment overwrites the previous choice. The static block may switch to a
 * default environment when the class is first loaded.
 */
package app.media;

import android.app.Application;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import app.AppContextHolder;

public class UrlConfig {


    public static final int DEFAULT_ENV = 0;

    /**
     * 切换环境，把对应的服务地址写入 url_config
     */
    public static void switchEnvironment(String environment) {
        // Logged at error level with an empty tag.
        Log.e("", "==== 切换环境 ====");
        Application context = AppContextHolder.application;
        SharedPreferences.Editor edit = context.getSharedPreferences("url_config", 0).edit();
        String url = "";
        // A null environment throws NullPointerException here. An unrecognized name writes
        // nothing, but commit still runs.
        switch (environment) {
            case "Forma":
                //正式
                url = "http://api.health-service.example";
                edit.putString("url_key_host_test_service_01", url);
                break;
            case "Debug1":
                url = "http://staging.partner-service.example";
                edit.putString("url_key_host_test_service_01", url);
                break;
            case "Debug":
                // 测试环境
                url = "http://test-ios.health-service.example";
                edit.putString("url_key_host_test_service_01", url);
                break;
            case "Debug2":
                url = "http://test.health-service.example";
                edit.putString("url_key_host_test_service_01", url);
                break;
        }
        // commit writes synchronously, and its success result is ignored.
        edit.commit();
    }

    // 未配置主机地址时切换到 Debug1
    static {
        if (TextUtils.isEmpty("http://api.health-service.example")) {
            switchEnvironment("Debug1");
        }
    }
}
