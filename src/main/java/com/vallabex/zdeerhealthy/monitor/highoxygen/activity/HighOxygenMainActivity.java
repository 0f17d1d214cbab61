package com.vallabex.zdeerhealthy.monitor.highoxygen.activity;

import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.alderel.base.BaseAtys;
import com.vallabex.zdeerhealthy.main.fragment.MessageMainFragment;
import com.vallabex.zdeerhealthy.main.fragment.MessageMainFragment_;
import com.vallabex.zdeerhealthy.monitor.highoxygen.fragment.HighWelroLixFragment;
import com.vallabex.zdeerhealthy.monitor.highoxygen.fragment.HighWelroLixFragment_;
import com.vallabex.zdeerhealthy.monitor.highoxygen.fragment.PlateauMonitorFragment;
import com.vallabex.zdeerhealthy.monitor.highoxygen.fragment.PlateauMonitorFragment_;
import com.vallabex.zdeerhealthy.oxygen.fragment.OxygenMyFragment;
import com.vallabex.zdeerhealthy.oxygen.fragment.OxygenMyFragment_;

/**
 * Main screen of the high-oxygen (plateau) oximeter: tabs 0 monitor, 1 history, 2 messages, 3 my.
 * HighOxygenTabClickListener switches the tabs.
 */
public class HighOxygenMainActivity extends BaseAtys {

    public LinearLayout bottomBar;

    /** True while a device is connected and measuring; the fragments clear it when it drops. */
    public boolean isMonitor = false;

    public int currentIndex = 0;

    public PlateauMonitorFragment monitorFragment;
    public HighWelroLixFragment historyFragment;
    public MessageMainFragment messageFragment;
    public OxygenMyFragment myFragment;

    /** Tags to find restored fragments again, in the order of the fragments array. */
    public String[] fragmentTags = {
        PlateauMonitorFragment_.class.getName(),
        HighWelroLixFragment_.class.getName(),
        MessageMainFragment_.class.getName(),
        OxygenMyFragment_.class.getName()
    };

    public Fragment[] fragments;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After recreation the fragment manager still holds the tagged fragments; they are reused.
        if (savedInstanceState != null) {
            FragmentManager fm = getSupportFragmentManager();
            monitorFragment = (PlateauMonitorFragment) fm.findFragmentByTag(fragmentTags[0]);
            historyFragment = (HighWelroLixFragment) fm.findFragmentByTag(fragmentTags[1]);
            messageFragment = (MessageMainFragment) fm.findFragmentByTag(fragmentTags[2]);
            myFragment = (OxygenMyFragment) fm.findFragmentByTag(fragmentTags[3]);
        }
        if (monitorFragment == null) {
            monitorFragment = new PlateauMonitorFragment_();
        }
        if (historyFragment == null) {
            historyFragment = new HighWelroLixFragment_();
        }
        if (messageFragment == null) {
            messageFragment = new MessageMainFragment_();
        }
        if (myFragment == null) {
            myFragment = new OxygenMyFragment_();
        }
        fragments = new Fragment[]{monitorFragment, historyFragment, messageFragment, myFragment};
    }
}
