/*
 * Assessment screen built on BleActivity; it holds the banner, start button and title id that its
 * subclass binds, and ignores incoming device data.
 */
package com.vallabex.zdeerhealthy.monitor.allevik.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.alderel.ble.BleActivity;
import com.youth.banner.Banner;

public class AllevikAssessActivity extends BleActivity {

    public Banner bannerView;
    public TextView startButton;

    public int treatmentTitle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public boolean usesEventBus() {
        return false;
    }

    @Override
    public void onDataReceived(byte[] dataArray) {

    }

    @Override
    public void onStatusChanged(int state) {
        // Only state 8 acts here: it opens AllevikMainActivity_ and then finishes this screen, so
        // Back does not return to it.
        if (state == 8){
            new AllevikMainActivity_.IntentBuilder_(this)
                .start();
            finish();
        }
    }
}
