/*
 * Click handler that sets the fragment back to page 1 and reloads history; unlike a pull refresh,
 * it leaves the load-more setting alone.
 */
package welrolix;

import android.view.View;

import com.vallabex.zdeerhealthy.monitor.highoxygen.fragment.HighWelroLixFragment;

public class HistoryResetListener implements View.OnClickListener {
    public final HighWelroLixFragment fragment;

    public HistoryResetListener(HighWelroLixFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        HighWelroLixFragment fragment2 = fragment;
        fragment2.page = 1;
        fragment2.loadHistory();
    }
}
