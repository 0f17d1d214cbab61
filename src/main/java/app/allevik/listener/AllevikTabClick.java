/*
 * Switches the main screen's bottom tabs. The clicked view's tag holds a tab index as a string,
 * which picks one of the activity's tab fragments. All fragments are hidden and the chosen one is
 * shown in a single transaction. The index is stored as pendingTab, and opening tab 1 also
 * refreshes the history fragment's counts.
 */
package app.allevik.listener;

import android.view.View;

import androidx.fragment.app.Fragment;


import com.vallabex.zdeerhealthy.monitor.allevik.activity.AllevikMainActivity;
import androidx.fragment.app.FragmentTransaction;

public class AllevikTabClick implements View.OnClickListener {

    public final AllevikMainActivity activity;

    public AllevikTabClick(AllevikMainActivity activity_) {
        activity = activity_;
    }

    @Override
    public void onClick(View v) {
        // The tag must be a decimal string such as "2"; a missing or non-numeric tag makes this
        // throw.
        int index = Integer.parseInt((String) v.getTag());
        if (index < 0 || index >= activity.tabFragments.length) {
            return;
        }
        // Index 4 leaves the bottom bar's selection unchanged, so the previous tab stays
        // highlighted while its fragment is shown.
        if (index != 4) {
            for (int i = 0; i < activity.bottomTabLayout.getChildCount(); ++i) {
                activity.bottomTabLayout.getChildAt(i).setSelected(false);
            }
            activity.bottomTabLayout.getChildAt(index).setSelected(true);
        }
        FragmentTransaction fragmentTransaction = activity.getSupportFragmentManager().beginTransaction();
        Fragment selectedFragment = activity.tabFragments[index];
        // The selected fragment is hidden too, but the show queued after it in the same
        // transaction wins.
        for (Fragment iterator : activity.tabFragments) {
            fragmentTransaction.hide(iterator);
        }
        activity.pendingTab = index;
        fragmentTransaction.show(selectedFragment);
        fragmentTransaction.commit();
        if (index == 1) {
            activity.historyFragment.refreshCounts();
        }
    }
}
