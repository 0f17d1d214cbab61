/*
 * Shows one web page under a title bar. onCreate reads the title and the address from the starting
 * Intent. Back presses step through the page history before the screen closes.
 */
package com.vallabex.zdeerhealthy;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alderel.base.TopBaseActivity;
import com.pmx.pfhealthly.R;

import app.ui.UrlLoadRunnable;

/**
 * Web page screen: shows the page of the "extra_info" address under the "extra_title" title.
 */
public class CommonWebActivity extends TopBaseActivity {
    public WebView webView;
    public String url;

    @Override
    public boolean usesEventBus() {
        // This screen is not registered on EventBus, so posted Events never reach onEvent here.
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_web);
        webView = findViewById(R.id.wv_common);
        webView.getSettings().setJavaScriptEnabled(true);
        // Links open inside this screen rather than in an outside browser.
        webView.setWebViewClient(new WebViewClient());
        showBackButton();
        showTitle(getIntent().getStringExtra("extra_title"));
        url = getIntent().getStringExtra("extra_info");
        // The address is stored in url before the runnable, built with this screen, is run
        // directly inside onCreate.
        new UrlLoadRunnable(this).run();
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
