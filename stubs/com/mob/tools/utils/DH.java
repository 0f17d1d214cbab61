// Stand-in for MobTools (com.mob.tools, Mob's own repository, not served here): the device-helper
// requester, reduced to the two queries MobPush makes (application label and ApplicationInfo of a
// package), answered from PackageManager on a worker thread.
package com.mob.tools.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.mob.MobSDK;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DH {
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    public static DHRequester requester(Context context) {
        return new DHRequester(context);
    }

    public interface DHResponder {
        void onResponse(DHResponse response);
    }

    public static class DHRequester {
        private final Context context;
        private final List<Object[]> infoQueries = new ArrayList<Object[]>();

        private DHRequester(Context context) {
            this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }

        public DHRequester getAInfoForPkg(String packageName, int flags) {
            infoQueries.add(new Object[]{packageName, flags});
            return this;
        }

        /** The label is always filled in; this only keeps the call chain of the callers. */
        public DHRequester getAppName() {
            return this;
        }

        public void request(final DHResponder responder) {
            EXECUTOR.execute(new Runnable() {
                @Override
                public void run() {
                    PackageManager pm = context.getPackageManager();
                    List<ApplicationInfo> infos = new ArrayList<ApplicationInfo>();
                    for (Object[] q : infoQueries) {
                        try {
                            infos.add(pm.getApplicationInfo((String) q[0], (Integer) q[1]));
                        } catch (PackageManager.NameNotFoundException e) {
                            infos.add(null);
                        }
                    }
                    String appName = String.valueOf(pm.getApplicationLabel(context.getApplicationInfo()));
                    responder.onResponse(new DHResponse(appName, infos));
                }
            });
        }
    }

    public static class DHResponse {
        private final String appName;
        private final List<ApplicationInfo> infos;

        private DHResponse(String appName, List<ApplicationInfo> infos) {
            this.appName = appName;
            this.infos = infos;
        }

        public String getAppName() {
            return appName;
        }

        /** The ApplicationInfo of the index-th getAInfoForPkg query (null when the package is unknown). */
        public ApplicationInfo getAInfoForPkg(int index) {
            return index < infos.size() ? infos.get(index) : null;
        }
    }

    public static class SyncMtd {
        public static String getPackageName() {
            return MobSDK.getContext().getPackageName();
        }
    }
}
