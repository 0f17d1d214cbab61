/*
 * Starts a connection when a scanned device is tapped in the list. The tapped item is stored as
 * the connecting device before the null check, so a null item also clears that field and connects
 * nothing.
 */
package app.oxygen;

import android.bluetooth.BluetoothDevice;
import android.view.View;
import android.widget.AdapterView;

import com.vallabex.zdeerhealthy.oxygen.OxygenScanActivity;

public class OxygenScanDeviceClickListener implements AdapterView.OnItemClickListener {
    public final OxygenScanActivity activity;

    public OxygenScanDeviceClickListener(OxygenScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.connectingDevice = (BluetoothDevice) parent.getItemAtPosition(position);
        if (activity.connectingDevice != null) activity.connectDevice(activity.connectingDevice);
    }
}
