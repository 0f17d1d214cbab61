/*
 * Opens the count screen from the spray history list through the fragment's host activity.
 * getActivity returns null when the fragment is detached, so this relies on clicks arriving while
 * it is attached.
 */
package app.spray.history;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.vallabex.zdeerhealthy.monitor.spray.activity.CountActivity_;
import com.vallabex.zdeerhealthy.monitor.spray.fragment.SprayHistoryFragment;

/**
 * 跳转到统计界面
 */
public class SprayHistoryCountClickListener implements View.OnClickListener {
    public final SprayHistoryFragment fragment;

    public SprayHistoryCountClickListener(SprayHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        FragmentActivity activity = fragment.getActivity();
        new CountActivity_.IntentBuilder_(activity).start();
    }
}
