/*
 * Keeps the five tab fragments of the high-oxygen main screen in one array, matched index by index
 * with fragmentTags. onCreate reuses fragments the manager restored and creates any that are
 * missing. It then points historyFragment at slot 1 and registers this activity as the
 * unread-count listener of the message fragment in slot 2. The subclass attaches and shows the
 * fragments once the layout is set.
 */
package com.vallabex.zdeerhealthy.monitor.highoxygen.activity;

import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.alderel.base.BaseAtys;
import com.vallabex.zdeerhealthy.main.fragment.MessageMainFragment;
import com.vallabex.zdeerhealthy.main.fragment.MessageMainFragment_;
import com.vallabex.zdeerhealthy.monitor.highoxygen.fragment.HighWelroLixFragment;
import com.vallabex.zdeerhealthy.monitor.highoxygen.fragment.HighOxygenMonitorFragment_;
import com.vallabex.zdeerhealthy.monitor.highoxygen.fragment.HighWelroLixFragment_;
import com.vallabex.zdeerhealthy.monitor.highoxygen.fragment.PlateauMonitorFragment_;
import com.vallabex.zdeerhealthy.oxygen.fragment.OxygenMyFragment_;

/**
 * Main screen of the high-oxygen (plateau) oximeter: tabs 0 monitor, 1 history, 2 messages, 3 my, 4 live monitor.
 * HighOxygenTabClickListener switches the tabs.
 */
public class HighOxygenMainActivity extends BaseAtys implements MessageMainFragment.OnUnreadCountListener {

    public LinearLayout bottomBar;

    /** True while a device is connected and measuring; the fragments clear it when it drops. */
    public boolean isMonitor = false;

    /**
     * Index of the tab to show; when the subclass attaches the fragments, only this one is left
     * visible.
     */
    public int currentIndex = 0;

    public HighWelroLixFragment historyFragment;

    /** Tags to find restored fragments again, in the order of the fragments array. */
    public String[] fragmentTags = {
        PlateauMonitorFragment_.class.getName(),
        HighWelroLixFragment_.class.getName(),
        MessageMainFragment_.class.getName(),
        OxygenMyFragment_.class.getName(),
        HighOxygenMonitorFragment_.class.getName()
    };

    public Fragment[] fragments;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sized from the tag list, so the two arrays must keep the same length and order.
        fragments = new Fragment[fragmentTags.length];
        // After recreation the fragment manager still holds the tagged fragments; they are reused.
        if (savedInstanceState != null) {
            for (int i = 0; i < fragmentTags.length; i++) {
                fragments[i] = getSupportFragmentManager().findFragmentByTag(fragmentTags[i]);
            }
        }
        // On a fresh start, or when a tag was not found, a new instance fills the slot. Restored
        // instances are kept, so no second copy is created.
        if (fragments[0] == null) {
            fragments[0] = new PlateauMonitorFragment_();
        }
        if (fragments[1] == null) {
            fragments[1] = new HighWelroLixFragment_();
        }
        if (fragments[2] == null) {
            fragments[2] = new MessageMainFragment_();
        }
        if (fragments[3] == null) {
            fragments[3] = new OxygenMyFragment_();
        }
        if (fragments[4] == null) {
            fragments[4] = new HighOxygenMonitorFragment_();
        }
        // These casts hold because each tag names the class created for its slot, so a restored
        // fragment in slot 1 or 2 has the same type.
        historyFragment = (HighWelroLixFragment) fragments[1];
        ((MessageMainFragment) fragments[2]).unreadCountListener = this;
    }

    /** The tab bar has no badge here, as on the spray screen. */
    @Override
    public void onUnreadCountChanged(int unreadCount) {
    }
}
