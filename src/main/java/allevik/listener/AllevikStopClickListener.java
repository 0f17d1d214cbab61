/*
 * Ends a measurement when the stop button is tapped: it stores device status 8, tells the device
 * manager to stop, and then closes the host activity.
 */
package allevik.listener;

import android.view.View;

import app.util.PrefsUtil;

import com.vallabex.zdeerhealthy.monitor.allevik.fragment.AllevikMoniterFragment;

/**
 * 结束监测按钮
 */

public class AllevikStopClickListener implements View.OnClickListener { //结束测量

    private final AllevikMoniterFragment fragment;

    public AllevikStopClickListener(AllevikMoniterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Because 8 is not 0, the history menu's connecting check no longer blocks device
        // switching after this.
        PrefsUtil.putIntPref(fragment.getActivity(),"Device_statu", 8);
        fragment.deviceManager.stopMeasuring();

        // The activity is finished only if isAdded() is true.
        if (fragment.isAdded()) {
            fragment.getActivity().finish();
        }
    }
}
