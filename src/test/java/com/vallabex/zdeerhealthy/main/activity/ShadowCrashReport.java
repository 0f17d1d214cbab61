package com.vallabex.zdeerhealthy.main.activity;

import android.content.Context;

import com.tencent.bugly.crashreport.CrashReport;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Keeps the crash reporter that WelcomeActivity starts from reporting to its outside service during
 * tests (there is no network here). Use with instrumentedPackages = "com.tencent.bugly.crashreport".
 */
@Implements(CrashReport.class)
public class ShadowCrashReport {
    public static int inits;

    @Implementation
    protected static void initCrashReport(Context context, String appId, boolean debug) {
        inits++;
    }
}
