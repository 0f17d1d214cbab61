package com.vallabex.zdeerhealthy;

import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.alderel.base.BaseAtys;
import com.vallabex.zdeerhealthy.main.fragment.MessageMainFragment;
import com.vallabex.zdeerhealthy.main.fragment.MessageMainFragment_;
import com.vallabex.zdeerhealthy.oxygen.fragment.OxygenMonitorFragment_;
import com.vallabex.zdeerhealthy.oxygen.fragment.OxygenMyFragment_;
import com.vallabex.zdeerhealthy.oxygen.fragment.WelroLixFragment;
import com.vallabex.zdeerhealthy.oxygen.fragment.WelroLixFragment_;

/**
 * Oximeter main screen: monitor, history, messages and "my" tabs below one content frame.
 */
public class MainActivity extends BaseAtys implements MessageMainFragment.OnUnreadCountListener {

    /** Hook the report page registers itself under while it is alive. */
    public interface LifecycleListener {
    }

    public LifecycleListener lifecycleListener;

    public LinearLayout tabBar;

    public WelroLixFragment welroLixFragment;

    /** Order fixes the tab index: 0 monitor, 1 history, 2 messages, 3 my. */
    public String[] tabTags = {
            OxygenMonitorFragment_.class.getName(),
            WelroLixFragment_.class.getName(),
            MessageMainFragment_.class.getName(),
            OxygenMyFragment_.class.getName()
    };

    public Fragment[] tabFragments;

    public int currentTab = 0;
    public int fromType = 0;
    public int deviceState = 0;
    public String deviceName;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tabFragments = new Fragment[tabTags.length];
        // After recreation the manager already holds the fragments under their tags.
        if (savedInstanceState != null) {
            for (int i = 0; i < tabTags.length; i++) {
                tabFragments[i] = getSupportFragmentManager().findFragmentByTag(tabTags[i]);
            }
        }
        if (tabFragments[0] == null) {
            tabFragments[0] = new OxygenMonitorFragment_();
        }
        if (tabFragments[1] == null) {
            tabFragments[1] = new WelroLixFragment_();
        }
        if (tabFragments[2] == null) {
            tabFragments[2] = new MessageMainFragment_();
        }
        if (tabFragments[3] == null) {
            tabFragments[3] = OxygenMyFragment_.builder().build();
        }
        welroLixFragment = (WelroLixFragment) tabFragments[1];
        ((MessageMainFragment) tabFragments[2]).unreadCountListener = this;
    }

    /** The tab bar has no badge here, as on the spray screen. */
    @Override
    public void onUnreadCountChanged(int unreadCount) {
    }

    /** Highlights the tab at position and shows only its fragment. */
    public void selectTab(int position) {
        for (int i = 0; i < tabBar.getChildCount(); i++) {
            tabBar.getChildAt(i).setSelected(i == position);
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (Fragment fragment : tabFragments) {
            transaction.hide(fragment);
        }
        transaction.show(tabFragments[position]);
        transaction.commit();
        currentTab = position;
    }
}
