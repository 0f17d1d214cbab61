package app.web;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

/**
 * Loads url into the web view shown by activity; must run on the UI thread.
 */
public class WebUrlUpdater implements Runnable {

    public final Activity activity;
    public final String url;

    public WebUrlUpdater(Activity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void run() {
        WebView webView = findWebView(activity.getWindow().getDecorView());
        if (webView != null) {
            webView.loadUrl(url);
        }
    }

    private static WebView findWebView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                WebView found = findWebView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
