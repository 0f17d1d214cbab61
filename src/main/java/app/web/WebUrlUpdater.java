/*
 * Runnable that loads a fixed address into a CommonWebActivity's web view when run; the screen and
 * the address are both set at construction.
 */
package app.web;

import com.vallabex.zdeerhealthy.CommonWebActivity;

/**
 * Loads url into the activity's web view; must run on the UI thread.
 */
public class WebUrlUpdater implements Runnable {

    public final CommonWebActivity activity;
    public final String url;

    public WebUrlUpdater(CommonWebActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void run() {
        activity.webView.loadUrl(url);
    }
}
