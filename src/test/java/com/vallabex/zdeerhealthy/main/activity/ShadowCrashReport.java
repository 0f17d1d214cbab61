/*
 * Robolectric shadow that replaces CrashReport.initCrashReport with an empty body, so the call
 * returns at once and never uses the context, app id or debug flag.
 */
package com.vallabex.zdeerhealthy.main.activity;

import android.content.Context;

import com.tencent.bugly.crashreport.CrashReport;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Keeps the crash reporter that WelcomeActivity starts from reporting to its outside service during
 * tests and the start program; src/test/resources/robolectric.properties applies it to every run.
 */
@Implements(CrashReport.class)
public class ShadowCrashReport {
    @Implementation
    protected static void initCrashReport(Context context, String appId, boolean debug) {
    }
}
