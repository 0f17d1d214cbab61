/*
 * Reloads spray history from the first page by setting pageIndex to 1 before calling loadPage.
 * Unlike pull-to-refresh, it leaves load-more as it is.
 */
package app.spray.history;

import android.view.View;

import com.vallabex.zdeerhealthy.monitor.spray.fragment.SprayHistoryFragment;

public class SprayHistoryResetListener implements View.OnClickListener {
    public final SprayHistoryFragment fragment;

    public SprayHistoryResetListener(SprayHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.pageIndex = 1;
        fragment.loadPage();
    }
}
