// Stand-in for the MobPush SDK (com.mob.pushsdk, Mob's own repository, not served here): the shared JSON
// converter and the pieces of a server request (requester, path, common parameters).
package com.mob.pushsdk.base.common;

import android.content.Context;
import android.os.Build;

import com.mob.MobSDK;
import com.mob.pushsdk.base.net.ApiRequester;
import com.mob.tools.utils.Hashon;

import java.util.HashMap;

public final class JsonHelper {
    public static final Hashon hashon = new Hashon();
    private static final ApiRequester requester = new ApiRequester();

    private JsonHelper() {
    }

    public static ApiRequester getRequester() {
        return requester;
    }

    /** The stand-in has no push server, so a request path stays as it is. */
    public static String getUrl(String path) {
        return path;
    }

    public static HashMap<String, Object> getCommonParams() {
        HashMap<String, Object> params = new HashMap<String, Object>();
        Context context = MobSDK.getContext();
        if (context != null) {
            params.put("pkg", context.getPackageName());
        }
        params.put("plat", 1);
        params.put("sysver", Build.VERSION.SDK_INT);
        params.put("model", Build.MODEL);
        return params;
    }
}
