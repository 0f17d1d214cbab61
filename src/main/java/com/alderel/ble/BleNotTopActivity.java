/*
 * Abstract activity base on BaseAtys that bridges the service's "bluetooth_data" and
 * "bluetooth_status" broadcasts to the abstract onDataReceived and onStatusChanged methods,
 * following the same flow as BleActivity. A status is first saved under "Device_statu", then
 * re-announced as a "bluetooth_status_" broadcast, and only then handed to the subclass. The
 * receiver is registered on the first onResume only and stays registered until onDestroy.
 */
package com.alderel.ble;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;

import app.AppContextHolder;
import app.base.command.BleCommandBuffer;
import app.oximeter.ble.OximeterManager;
import app.util.PrefsUtil;

import com.vallabex.zdeerhealthy.monitor.allevik.audiohelp.AudioPlay;
import com.alderel.base.BaseAtys;

public abstract class BleNotTopActivity extends BaseAtys {

    public OximeterManager manager;

    public BleCommandBuffer helper = new BleCommandBuffer();

    public AudioPlay audioPlayer = new AudioPlay(AppContextHolder.context);
    public byte[] data;
    public int count = 0;
    public int total = 0;
    private boolean receiverRegistered = false;

    public final BroadcastReceiver statusReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("bluetooth_data")) {//数据解析
                Bundle bundle = intent.getExtras();
                // A missing "data" extra yields null, which is forwarded unchanged.
                byte[] data = bundle.getByteArray("data");
                BleNotTopActivity.this.onDataReceived(data);
            } else if (intent.getAction().equals("bluetooth_status")) {//蓝牙状态解析
                PrefsUtil.putIntPref(BleNotTopActivity.this, "Device_statu", intent.getIntExtra("status", 0));
                // The relayed action ends in an underscore, so it does not match this receiver's
                // own filter and cannot loop back here. The relay carries no status extra.
                sendBroadcast(new Intent("bluetooth_status_"));
                BleNotTopActivity.this.onStatusChanged(intent.getIntExtra("status", 0));
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        manager = OximeterManager.getInstance(getApplicationContext());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Guards against registering the same receiver twice when the activity resumes repeatedly.
        if (receiverRegistered) {
            return;
        }
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("bluetooth_data");
        intentFilter.addAction("bluetooth_status");
        // On Android 13 and later the receiver is marked not exported, which limits it to the
        // app's own broadcasts.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(statusReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(statusReceiver, intentFilter);
        }
        receiverRegistered = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(statusReceiver);
    }

    public abstract void onDataReceived(byte[] data);

    public abstract void onStatusChanged(int status);
}
