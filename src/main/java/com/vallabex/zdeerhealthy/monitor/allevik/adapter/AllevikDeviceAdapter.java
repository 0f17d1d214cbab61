/*
 * Lists Bluetooth devices by name and address and lets the user act on each row's status text. A
 * click on that text reads the displayed value. One value starts a connection through the
 * listener, cast to ReconnectionActivity; another disconnects and closes that activity's
 * connector. updateStatus rewrites a row's status text from a numeric code, and the click handler
 * calls it through the activity's deviceAdapter field when a connection begins.
 */
package com.vallabex.zdeerhealthy.monitor.allevik.adapter;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pmx.pfhealthly.R;
import com.vallabex.zdeerhealthy.monitor.allevik.activity.ReconnectionActivity;

import app.util.PrefsUtil;

import java.util.ArrayList;
import java.util.List;

public class AllevikDeviceAdapter extends BaseAdapter {
    public Context context;
    /**
     * Starts empty; the count, items and ids all come from this list by position.
     */
    public List<BluetoothDevice> devices;
    public LayoutInflater inflater;
    public DeviceCallback listener;

    /**
     * Declares no methods; it only types the listener field.
     */
    public static interface DeviceCallback {
    }

    /**
     * Stored as the row's tag so a recycled row reuses its looked-up views.
     */
    public static class DeviceViewHolder {
        public TextView macView;
        public TextView nameView;
        public TextView statusView;
    }

    public AllevikDeviceAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
        this.devices = new ArrayList();
        this.context = context;
    }

    @Override
    public int getCount() {
        return this.devices.size();
    }

    @Override
    public Object getItem(int position) {
        return this.devices.get(position);
    }

    @Override
    public long getItemId(int position) {
        return (long) position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final DeviceViewHolder holder;
        final BluetoothDevice bluetoothDevice;
        if (convertView == null) {
            // A null parent means the layout params on the item root are not applied.
            convertView = this.inflater.inflate(R.layout.item_allevik_device, null, false);
            holder = new DeviceViewHolder();
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_deviceName);
            holder.macView = (TextView) convertView.findViewById(R.id.tv_deviceMac);
            holder.statusView = (TextView) convertView.findViewById(R.id.tv_deviceStatus);
            convertView.setTag(holder);
        } else {
            holder = (DeviceViewHolder) convertView.getTag();
        }
        bluetoothDevice = this.devices.get(position);
        holder.nameView.setText(bluetoothDevice.getName());
        holder.macView.setText(bluetoothDevice.getAddress());
        final View finalConvertView = convertView;
        // Each bind replaces the old listener with a new one, so a recycled row acts on the device
        // at its current position.
        holder.statusView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DeviceCallback callback = AllevikDeviceAdapter.this.listener;
                String status = holder.statusView.getText().toString();
                // The callback is always the reconnection screen.
                ReconnectionActivity activity = (ReconnectionActivity) callback;
                // A connection starts only when the Device_statu preference is nonzero and the
                // device is present; the row is stored and shown with status 1 before
                // connectDevice is called.
                if (status.equals("\u672a\u8fde\u63a5")) {
                    if (PrefsUtil.getIntPref(activity, "Device_statu") != 0 && bluetoothDevice != null) {
                        activity.connectingView = finalConvertView;
                        activity.deviceAdapter.updateStatus(finalConvertView, 1);
                        activity.connectDevice(bluetoothDevice);
                    }
                } else if (status.equals("\u65ad\u5f00\u8fde\u63a5")) {
                    activity.connector.disconnect();
                    activity.connector.close();
                }
            }
        });
        return convertView;
    }

    /**
     * The view must be a row from getView, since its tag is read as the holder; a null view is
     * ignored. Codes 0, 8 and 1 each pick a string, and any other code, such as 2, leaves the text
     * unchanged.
     */
    public void updateStatus(View view, int status) {
        if (view != null) {
            DeviceViewHolder holder = (DeviceViewHolder) view.getTag();
            holder.statusView = (TextView) view.findViewById(R.id.tv_deviceStatus);
            if (status == 0) {
                holder.statusView.setText(this.context.getString(R.string.bluetooth_disconnect));
            } else if (status == 8) {
                holder.statusView.setText(this.context.getString(R.string.bluetooth_not_connected_n));
            } else if (status == 1) {
                holder.statusView.setText(this.context.getString(R.string.bluetooth_connecting));
            }
        }
    }
}
