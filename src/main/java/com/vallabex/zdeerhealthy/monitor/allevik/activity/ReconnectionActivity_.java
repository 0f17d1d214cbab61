/*
 * Shows the Bluetooth device list for reconnecting and decides on screen setup whether to start
 * scanning. onCreate sets the layout, and each setContentView overload then calls onViewChanged
 * through activityHelper, so view binding runs only after the layout exists. onViewChanged binds
 * the list and back button and sets the title. It then shows a toast if Bluetooth is off, a
 * location-permission dialog if either location permission is denied, and otherwise calls
 * startScan. IntentBuilder_ builds the Intent that opens this screen.
 */
package com.vallabex.zdeerhealthy.monitor.allevik.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.pmx.pfhealthly.R;
import com.vallabex.zdeerhealthy.monitor.allevik.adapter.AllevikDeviceAdapter;

import app.ui.toast.ToastUtil;
import app.permission.PermissionBuilderFactory;
import app.allevik.listener.ReconnectionCloseListener;
import app.allevik.listener.BluetoothDeviceClickListener;
import app.allevik.listener.LocationPermissionClickListener;
import app.allevik.listener.AlertDismissListener;


import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ReconnectionActivity_ extends ReconnectionActivity implements HasViews, OnViewChangedListener {
    public static final int DEFAULT_STATE = 0;
    /**
     * Holds the listeners that each setContentView overload notifies; onCreate registers this
     * activity here, so onViewChanged runs after every content change.
     */
    public final OnViewChangedNotifier activityHelper = new OnViewChangedNotifier();

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Looks views up through the activity's delegate, so onViewChanged can find views from the
        // delegate-installed layout.
        return this.getDelegate().findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews finder) {
        // Runs from notifyViewChanged after a layout is set, so the views looked up here exist;
        // before that, deviceListView and the list wiring below are not set.
        this.deviceListView = (ListView) finder.internalFindViewById(R.id.lv_BlueToothDevice);
        ReconnectionCloseListener listener2131296562 = new ReconnectionCloseListener(this);
        this.leftImage.setVisibility(View.VISIBLE);
        this.leftImage.setOnClickListener(listener2131296562);
        this.showTitle(this.getString(R.string.pelvic_floor_devices));
        // With Bluetooth off, only a toast appears: no dialog and no scan, though the adapter
        // below is still installed.
        if (this.bluetoothAdapter.isEnabled()) {
            // a non-empty result means location permissions are still missing
            if (PermissionBuilderFactory.getDeniedPermissions(this, "android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION").size() >= 1) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                // A non-cancelable dialog ignores back and outside touches, so it closes only
                // through one of its two buttons.
                builder.setCancelable(false);
                AlertDialog dialog = builder.create();
                View inflate = View.inflate(this, R.layout.dialog_common_two_btn, null);
                dialog.setView(inflate);
                TextView textView2 = inflate.findViewById(R.id.tv_title);
                TextView textView3 = inflate.findViewById(R.id.tv_info);
                TextView textView4 = inflate.findViewById(R.id.tv_cancel);
                TextView textView5 = inflate.findViewById(R.id.tv_check);
                textView3.setText("应用需要使用蓝牙扫描连接附近设备,由于android系统使用蓝牙，需要您开启定位权限，不开启位置权限将无法使用蓝牙功能，需要您打开位置权限");
                // A transparent window background lets only the inflated layout's own shape show
                // around the text.
                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                // The confirm button goes to the permission listener and the cancel button only
                // dismisses, so scanning is not started from this branch.
                textView5.setOnClickListener(new LocationPermissionClickListener(this, dialog));
                textView4.setOnClickListener(new AlertDismissListener(this, dialog));
                dialog.show();
            } else {
                this.startScan();
            }
        } else {
            ToastUtil.show(this.getString(R.string.blue_open));
        }
        // The adapter is installed on every path, whatever the Bluetooth or permission result, so
        // the list is never left without an adapter.
        AllevikDeviceAdapter adapter = new AllevikDeviceAdapter(this);
        this.deviceAdapter = adapter;
        this.deviceListView.setAdapter(adapter);
        // Adapter callbacks come back to this activity through its listener field.
        this.deviceAdapter.listener = this;
        this.deviceListView.setOnItemClickListener(new BluetoothDeviceClickListener(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier activityHelper = this.activityHelper;
        // This helper is made current before super.onCreate, so listeners registered during the
        // parent's onCreate land in it; the previous notifier is put back afterwards so other
        // screens keep their own.
        OnViewChangedNotifier previousHelper = OnViewChangedNotifier.replaceNotifier(activityHelper);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousHelper);
        // Setting the layout after super.onCreate fires notifyViewChanged, which runs
        // onViewChanged.
        this.setContentView(R.layout.activity_reconnection);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        // This overload goes straight to the delegate instead of super, but still notifies so the
        // views are bound.
        this.getDelegate().setContentView(view, params);
        this.activityHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        this.activityHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        this.activityHelper.notifyViewChanged(this);
    }

    public static class IntentBuilder_ extends ActivityIntentBuilder<ReconnectionActivity_.IntentBuilder_> {
        @Override
        public PostActivityStarter startForResult(int REQUEST_CODE) {
            Context context = this.context;
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                Intent intent = this.intent;
                // The request starts with a null options bundle.
                activity.startActivityForResult(intent, REQUEST_CODE, null);
            } else {
                context.startActivity(this.intent);
            }
            return new PostActivityStarter(this.context);
        }

        public IntentBuilder_(Context context) {
            super(context, ReconnectionActivity_.class);
        }
    }
}
