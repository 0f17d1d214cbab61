/*
 * Switches tabs on the main oximeter screen, using each tab view's tag as a string index. Indexes
 * outside the fragments array are ignored. Selection marks the bottom bar item, hides every
 * fragment and shows the chosen one in one transaction, and records currentIndex. If the shown
 * fragment implements DataListener it becomes the OximeterManager's listener, and index 1 also
 * refreshes the history chart.
 */
package rallafen;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.vallabex.zdeerhealthy.monitor.highoxygen.activity.HighOxygenMainActivity;

import app.oximeter.ble.OximeterManager;
import protocol.DataListener;

public class HighOxygenTabClickListener implements View.OnClickListener{

    public final HighOxygenMainActivity activity;

    public HighOxygenTabClickListener(HighOxygenMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The tag must be a numeric String; a null or non-numeric tag throws here before the range
        // check.
        int index = Integer.parseInt(((String)v.getTag()));
        if (index < 0 || index >= activity.fragments.length) {
            return;
        }

        // tab 4 leaves the bottom bar selection unchanged
        if (index != 4) {
            for (int i = 0; i < activity.bottomBar.getChildCount(); ++i) {
                activity.bottomBar.getChildAt(i).setSelected(false);
            }

            // Assumes the bottom bar's children are in the same order as the fragments array.
            activity.bottomBar.getChildAt(index).setSelected(true);
        }

        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        Fragment fragment = activity.fragments[index];
        Fragment[] fragments = activity.fragments;
        int count = fragments.length;

        for (int i = 0; i < count; ++i) {
            // Hiding every fragment, the target included, and then showing the target leaves
            // exactly one visible.
            transaction.hide(fragments[i]);
        }

        activity.currentIndex = index;
        transaction.show(fragment);
        transaction.commit();

        // the monitor shown takes the device's readings
        if (fragment instanceof DataListener) {
            // A fragment that does not implement DataListener leaves the previous listener in
            // place.
            OximeterManager.getInstance(activity).dataListener = (DataListener) fragment;
        }

        if (index == 1) {
            activity.historyFragment.refreshChart();
        }
    }
}
