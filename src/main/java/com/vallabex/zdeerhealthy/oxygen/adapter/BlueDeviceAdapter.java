/*
 * Lists Bluetooth devices for a ListView, keeping one entry per hardware address in the order they
 * arrive. The row whose address matches the stored "Device_binding" preference shows a bind icon.
 * That preference is read once in the constructor, so a later binding change shows only in a new
 * adapter. addDevice and clearDevices change the list and refresh the view, and getView reuses
 * rows through DeviceViewHolder.
 */
package com.vallabex.zdeerhealthy.oxygen.adapter;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.AppContextHolder;
import app.util.PrefsUtil;

import com.pmx.pfhealthly.R;

import java.util.ArrayList;
import java.util.List;

public class BlueDeviceAdapter extends BaseAdapter {

    public List<BluetoothDevice> devices;
    public LayoutInflater inflater;
    public Context context;
    /**
     * When null or empty, no row shows the bind icon.
     */
    public String boundDeviceInfo;

    public BlueDeviceAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        devices = new ArrayList<>();
        this.context = context;
        boundDeviceInfo = PrefsUtil.getStringPref(AppContextHolder.appContext, "Device_binding");
    }

    /**
     * A device already listed (same address) is not added again.
     */
    public void addDevice(BluetoothDevice device) {
        // This is a linear scan, so each add compares against every listed device; a repeat
        // address returns before any refresh.
        for (BluetoothDevice listed : devices) {
            if (listed.getAddress().equals(device.getAddress())) {
                return;
            }
        }
        devices.add(device);
        notifyDataSetChanged();
    }

    public void clearDevices() {
        devices.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return devices.size();
    }

    @Override
    public Object getItem(int position) {
        return devices.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids shift after clearDevices.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DeviceViewHolder holder = null;
        if (convertView == null) {
            // The row is inflated with no parent, and its holder is stored as the tag so recycled
            // rows skip the findViewById calls.
            convertView = inflater.inflate(R.layout.item_device_list, null, false);
            holder = new DeviceViewHolder();
            holder.deviceIcon = (ImageView) convertView.findViewById(R.id.iv_deviceIcon);
            holder.deviceName = (TextView) convertView.findViewById(R.id.tv_deviceName);
            holder.bindIcon = (ImageView) convertView.findViewById(R.id.iv_bind);
            convertView.setTag(holder);
        } else {
            holder = (DeviceViewHolder) convertView.getTag();
        }

        BluetoothDevice device = devices.get(position);
        // Every row shows the same icon and name string; only the bind icon differs per device.
        holder.deviceIcon.setImageResource(R.mipmap.search_ic_pelvic2);
        holder.deviceName.setText(context.getString(R.string.pelvic_floor_name));
        // The stored binding keeps the device address after the '#'
        if (boundDeviceInfo != null && boundDeviceInfo.length() != 0 && boundDeviceInfo.split("#")[1].equals(device.getAddress())) {
            holder.bindIcon.setVisibility(View.VISIBLE);
        } else {
            // GONE has to be set explicitly because a recycled row may still be VISIBLE from the
            // device it showed before.
            holder.bindIcon.setVisibility(View.GONE);
        }

        return convertView;
    }

    public static class DeviceViewHolder {
        public ImageView deviceIcon, bindIcon;
        public TextView deviceName;
    }

}
