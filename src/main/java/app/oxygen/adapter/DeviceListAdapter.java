/*
 * Binds a list of DeviceInfo records to rows that show a display name, an icon, a "name(MAC)"
 * line, a connection status and a settings link. Callers fill devices and set connectedMac and
 * connectState, and the list then calls getCount, getItem and getView. A row counts as connected
 * only when its MAC equals connectedMac and connectState is 0. The number returned by
 * PacketBuffer.detectDeviceType for the device name picks the row's strings, icon and
 * settings-link visibility, and also which settings screen the link opens. Rows are recycled
 * through a DeviceViewHolder kept in each view's tag.
 */
package app.oxygen.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.health.model.PacketBuffer;
import app.util.PrefsUtil;

import com.pmx.pfhealthly.R;
import com.vallabex.zdeerhealthy.main.db.bean.DeviceInfo;
import com.vallabex.zdeerhealthy.monitor.sleep.activity.SleepSetActivity_;
import com.vallabex.zdeerhealthy.oxygen.OxygenSetActivity_;

import app.ui.toast.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的设备列表Adapter
 *
 */
public class DeviceListAdapter extends BaseAdapter {
    /**
     * Created once from the constructor's context and reused for every new row.
     */
    public LayoutInflater  inflater;
    /** 设备列表 */
    public List<DeviceInfo>    devices;
    /**
     * Used for strings, colors and prefs, and to start the settings activities from the row's
     * click listener.
     */
    public Context             context;
    /**
     * getView and the settings click both call equals on this field, so it must be set before the
     * list is first drawn.
     */
    public String connectedMac;
    /**
     * Only 0 is treated as connected, so the initial 8 shows every row as not connected until a
     * caller changes it.
     */
    public int connectState = 8;


    public DeviceListAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        devices = new ArrayList<>();
        this.context = context;
    }

    @Override
    public int getCount() {
        // The count reads devices directly, so edits to the list show only after the adapter is
        // notified of the change.
        return devices.size();
    }

    @Override
    public Object getItem(int position) {
        return devices.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids move whenever the list is reordered or shortened.
        return position;
    }

    @Override
    @SuppressLint("ResourceAsColor")
    public View getView(int position, View convertView, ViewGroup parent) {

        final DeviceViewHolder viewHolder;
        // A new row is inflated only when there is no recycled view to reuse.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_my_device, null, false);
            viewHolder = new DeviceViewHolder();
            viewHolder.nameText = (TextView) convertView.findViewById(R.id.iv_deviceName);
            viewHolder.iconView = (ImageView) convertView.findViewById(R.id.iv_deviceIcon);
            viewHolder.macText = (TextView) convertView.findViewById(R.id.tv_deviceName);
            viewHolder.settingText = (TextView) convertView.findViewById(R.id.tv_setting);
            viewHolder.statusText = (TextView) convertView.findViewById(R.id.tv_status);
            // Keeping the holder in the tag lets recycled rows skip the findViewById lookups.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (DeviceViewHolder) convertView.getTag();
        }
        final DeviceInfo device = devices.get(position);
        // The raw device name is a default; each matching branch below replaces it.
        viewHolder.nameText.setText(device.getDeviceName());
        // The type is looked up again in every else-if and the first match wins. Types 9 and 4
        // share a name string but use different pelvic icons, and types 2 and 3 share the fhr name
        // but only type 3 shows the settings link.
        if (PacketBuffer.detectDeviceType(device.getDeviceName()) == 9) {
            viewHolder.nameText.setText(context.getString(R.string.app_acc_name));
            viewHolder.settingText.setVisibility(View.INVISIBLE);
            viewHolder.iconView.setImageResource(R.mipmap.pic_pelvic2);
        } else if (PacketBuffer.detectDeviceType(device.getDeviceName()) == 1) {
            viewHolder.nameText.setText(context.getString(R.string.oxygen_name));
            viewHolder.iconView.setImageResource(R.mipmap.oximeter_icon);
            viewHolder.settingText.setVisibility(View.INVISIBLE);
        } else if (PacketBuffer.detectDeviceType(device.getDeviceName()) == 2) {
            viewHolder.nameText.setText(context.getString(R.string.fhr_name));
            viewHolder.iconView.setImageResource(R.mipmap.heart_icon);
            viewHolder.settingText.setVisibility(View.INVISIBLE);
        } else if (PacketBuffer.detectDeviceType(device.getDeviceName()) == 3) {
            viewHolder.nameText.setText(context.getString(R.string.fhr_name));
            viewHolder.iconView.setImageResource(R.mipmap.many_heart_icon);
            viewHolder.settingText.setVisibility(View.VISIBLE);
        } else if (PacketBuffer.detectDeviceType(device.getDeviceName()) == 4) {
            viewHolder.nameText.setText(context.getString(R.string.app_acc_name));
            viewHolder.settingText.setVisibility(View.INVISIBLE);
            viewHolder.iconView.setImageResource(R.mipmap.pic_pelvic);
        }
        /**睡眠手表*/
        else if (PacketBuffer.detectDeviceType(device.getDeviceName()) == 5) {
            // Type 5 keeps the settings link visible; its click is gated on firmware version
            // below.
            viewHolder.nameText.setText(context.getString(R.string.sleep_watch_name));
            viewHolder.iconView.setImageResource(R.mipmap.sleep_image_watch_n);
            viewHolder.settingText.setVisibility(View.VISIBLE);
        }
        /**高氧*/
        else if (PacketBuffer.detectDeviceType(device.getDeviceName()) == 6) {
            // GONE rather than INVISIBLE, so the hidden link takes no space in the row.
            viewHolder.nameText.setText(context.getString(R.string.oxygen_name_high));
            viewHolder.iconView.setImageResource(R.mipmap.high_oximeter_icon);
            viewHolder.settingText.setVisibility(View.GONE);
        }
        /**洗鼻器*/
        else if (PacketBuffer.detectDeviceType(device.getDeviceName()) == 8) {
            viewHolder.nameText.setText(context.getString(R.string.spray_name));
            viewHolder.iconView.setImageResource(R.mipmap.pic_spray_nose_washer);
            viewHolder.settingText.setVisibility(View.GONE);
        } else {
            // Any other value, for example 7, keeps the raw name and leaves the icon and settings
            // visibility as they were on a recycled view.
            viewHolder.nameText.setText(device.getDeviceName());
        }

        // Example: a device named "X" with MAC "AA" shows "X(AA)".
        viewHolder.macText.setText(device.getDeviceName() + "(" + device.getDeviceMac() + ")");
        // A new listener is attached on every bind, so it captures this row's device rather than
        // one from an earlier use of the view.
        viewHolder.settingText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Settings open only for the connected row; every other row gets the
                // please-connect toast.
                if (connectedMac.equals(device.getDeviceMac()) && connectState == 0) {
                    // The stored firmware version is read on each click but checked only for type
                    // 5.
                    int version = PrefsUtil.getIntPref(DeviceListAdapter.this.context, "FirmwareVersion");
                    /**胎心监测仪*/
                    if (PacketBuffer.detectDeviceType(device.getDeviceName()) == 3) {
                        // Type 3 opens the oxygen settings screen.
                        new OxygenSetActivity_.IntentBuilder_(context).start();
                    } else if (PacketBuffer.detectDeviceType(device.getDeviceName()) == 5) {
                        //固件版本号
                        if (version > 112) {
                            // Example: a stored version of 113 opens the sleep settings, while 112
                            // or lower shows the firmware toast.
                            new SleepSetActivity_.IntentBuilder_(context).start();
                        } else {
                            ToastUtil.show(DeviceListAdapter.this.context.getString(R.string.sleep_watch_firmware));
                        }
                    } else {
                        // Connected rows of any type other than 3 or 5 get this toast instead of a
                        // screen.
                        ToastUtil.show(context.getString(R.string.sleep_watch_current));
                    }
                } else {
                    ToastUtil.show(context.getString(R.string.sleep_watch_please_connect));
                }
            }
        });
        //连接状态
        if (this.connectedMac.equals(device.getDeviceMac()) && connectState == 0) {
            // Context.getColor(int) requires API level 23 or higher.
            viewHolder.statusText.setTextColor(context.getColor(R.color.bg_0DA462));
            viewHolder.statusText.setText(context.getString(R.string.bluetooth_connected_n));
        } else {
            viewHolder.statusText.setText(context.getString(R.string.bluetooth_not_connected_n));
            viewHolder.statusText.setTextColor(context.getColor(R.color.text_666666));
        }

        // Status color and text are set in both branches, so recycled rows never keep a stale
        // status.
        return convertView;
    }

    /**
     * Holds one row's child views so that getView can rebind them without looking them up again.
     */
    public static class DeviceViewHolder {
        public TextView     nameText;
        public TextView     settingText;
        public TextView     macText;
        public ImageView    iconView;
        public TextView     statusText;
    }
}
