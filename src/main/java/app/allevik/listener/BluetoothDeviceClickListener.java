/*
 * Handles a tap on a row of the Bluetooth device list in the reconnection screen. It records the
 * tapped device on the activity. Unless the stored "Device_statu" preference reads 0, it then
 * marks that row with status 1 through the activity's adapter and asks the activity to connect.
 */
package app.allevik.listener;

import android.bluetooth.BluetoothDevice;
import android.view.View;
import android.widget.AdapterView;

import com.vallabex.zdeerhealthy.monitor.allevik.activity.ReconnectionActivity;

import app.util.PrefsUtil;

/**
 * 蓝牙设备列表項点击监听器
 */
public class BluetoothDeviceClickListener implements AdapterView.OnItemClickListener {

    private final ReconnectionActivity reconnectionActivity;

    public BluetoothDeviceClickListener(ReconnectionActivity activity) {
        this.reconnectionActivity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The selection is stored before the preference check, so selectedDevice is updated even
        // when no connection is started.
        reconnectionActivity.selectedDevice = (BluetoothDevice) parent.getItemAtPosition(position);
        if (PrefsUtil.getIntPref(reconnectionActivity, "Device_statu") == 0) {
            return;
        }
        if (reconnectionActivity.selectedDevice != null) {
            // The tapped row view is used directly, so it stays correct while the list is
            // scrolled.
            reconnectionActivity.connectingView = view;
            reconnectionActivity.deviceAdapter.updateStatus(reconnectionActivity.connectingView, 1);
            reconnectionActivity.connectDevice(reconnectionActivity.selectedDevice);
        }
    }
}
