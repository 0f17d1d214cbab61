/*
 * Close button of the reconnection screen. It calls stopScan first and then finishes the activity,
 * so scanning is stopped before the screen goes away.
 */
package app.allevik.listener;

import android.view.View;

import com.vallabex.zdeerhealthy.monitor.allevik.activity.ReconnectionActivity;

/**
 * 重连页面关闭监听器
 */
public class ReconnectionCloseListener implements View.OnClickListener {

    private final ReconnectionActivity reconnectionActivity;

    public ReconnectionCloseListener(ReconnectionActivity activity) {
        this.reconnectionActivity = activity;
    }

    @Override
    public void onClick(View v) {
        reconnectionActivity.stopScan();
        reconnectionActivity.finish();
    }
}
