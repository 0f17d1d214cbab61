/*
 * Hands the activity's current url to a WebUrlUpdater on the UI thread, then logs the address.
 */
package app.ui;

import android.util.Log;

import app.web.WebUrlUpdater;

import com.vallabex.zdeerhealthy.CommonWebActivity;

public class UrlLoadRunnable implements Runnable {

    public final CommonWebActivity activity;

    @Override
    public void run() {
        CommonWebActivity activity = this.activity;
        String url = activity.url;
        // runOnUiThread runs the updater at once when already on the UI thread, otherwise it posts
        // it. The log line rereads activity.url rather than using the local copy.
        activity.runOnUiThread(new WebUrlUpdater(activity, url));
        Log.e("加载地址", this.activity.url + "======");
    }

    public UrlLoadRunnable(CommonWebActivity activity) {
        this.activity = activity;
    }
}
