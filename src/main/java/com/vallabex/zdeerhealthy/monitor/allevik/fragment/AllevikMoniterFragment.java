/*
 * Drives the monitoring screen: it shows the device's connection and battery state and launches
 * treatments. updateConnectionState and updateBatteryLevel redraw the status row from a connection
 * flag and the Power preference. onPowerChanged reruns the battery update whenever an
 * AllevikApiConfig event arrives. onTreatmentClicked reads the same status text and Power value to
 * block treatments when the device is not connected or its level is too low.
 */
package com.vallabex.zdeerhealthy.monitor.allevik.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alderel.base.TopBaseFragment;
import com.pmx.pfhealthly.R;
import com.vallabex.zdeerhealthy.monitor.allevik.activity.ChooseTreatmentActivity_;
import com.vallabex.zdeerhealthy.monitor.allevik.activity.AllevikMainActivity;

import app.oximeter.ble.OximeterManager;
import app.net.RetrofitClient;
import app.util.PrefsUtil;
import allevik.api.AllevikApi;
import allevik.api.AllevikApiConfig;
import allevik.listener.AllevikInquiryCallback;
import app.ui.toast.ToastUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 盆底肌监测
 */
public class AllevikMoniterFragment extends TopBaseFragment {

    public LinearLayout treatment1Layout;

    public LinearLayout treatment2Layout;

    public LinearLayout treatment3Layout;

    public LinearLayout treatment4Layout;

    public TextView percentText;

    public TextView statusText;

    public ImageView batteryIcon;

    public LinearLayout connectionLayout;

    public ImageView statusIcon;

    public AllevikMainActivity mainActivity;

    public OximeterManager deviceManager;

    public void onTreatmentClicked(View view) {
        // Connection is judged from the text that updateConnectionState puts in statusText, so
        // both must use the same string resource for this check to match.
        if (statusText.getText().toString().equals(getString(R.string.bluetooth_not_connected))) {
            ToastUtil.show(getString(R.string.bluetooth_please_connection));
            return;
        }

        // A stored Power of 0 or 1, or no stored value, blocks every treatment; level 2 and up
        // pass.
        if (PrefsUtil.getIntPrefOrDefault(getActivity(), "Power", 0) <= 1) {
            ToastUtil.show(getString(R.string.pelvic_floor_tip1));
            return;
        }
        // An id with no case here does nothing.
        switch(view.getId()) {
            case R.id.ll_treatment1:
                ChooseTreatmentActivity_.intent(getActivity())
                        .treatmentTitle(R.string.pelvic_floor_option1)
                        .treatmentId(0)
                        .start();
                break;
            case R.id.ll_treatment2:
                // Instead of opening a screen directly, this case requests the user's inquiry from
                // the server. The callback holds this fragment and handles the result.
                RetrofitClient.subscribeResult(RetrofitClient.getInstance().getService(AllevikApi.class).viewUserInquiry(),
                        "/rest/mobile/plevic/viewUserInquiry",
                        new AllevikInquiryCallback(this));
                break;
            case R.id.ll_treatment3:
                ChooseTreatmentActivity_.intent(getActivity())
                        .treatmentTitle(R.string.pelvic_floor_option3)
                        .treatmentId(2)
                        .start();
                break;
        }
    }

    /**
     * The status row shows the battery; tapping it asks the device for its status again.
     */
    public void onConnectionStatusClicked() {
        mainActivity.sendStatusRequest();
    }

    /**
     * Stops the device at once, as the stop icon does, but keeps this screen open.
     */
    public void onEmergencyFreeClicked(View view) {
        PrefsUtil.putIntPref(getActivity(), "Device_statu", 8);
        deviceManager.stopMeasuring();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        deviceManager = OximeterManager.getInstance(getActivity().getApplicationContext());
        // The cast fails unless AllevikMainActivity hosts this fragment; onConnectionStatusClicked
        // depends on it.
        mainActivity = (AllevikMainActivity) getActivity();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        inflateContent(R.layout.fragment_pelvicfoor_moniter);
    }

    @Override
    public boolean usesEventBus() {
        // onPowerChanged is an event bus subscriber and only gets events while the fragment is
        // registered.
        return true;
    }

    public void updateConnectionState(boolean isConnected) {
        // When connected, this shows the on icon and the battery row and refreshes the battery
        // reading. When disconnected, it hides that row and sets the text that onTreatmentClicked
        // treats as not connected.
        if (isConnected) {
            Drawable drawable = getResources().getDrawable(R.mipmap.pelvic_ic_bluetooth_on);
            statusText.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            statusText.setText(getString(R.string.bluetooth_connected));
            connectionLayout.setVisibility(View.VISIBLE);
            updateBatteryLevel();
        }
        else {
            Drawable drawable = getResources().getDrawable(R.mipmap.pelvic_ic_bluetooth_off);
            statusText.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            statusText.setText(getString(R.string.bluetooth_not_connected));
            connectionLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Delivered on the main thread, so it may update views. The event's contents are ignored and
     * the level is reread from the Power preference.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPowerChanged(AllevikApiConfig config) {
        updateBatteryLevel();
    }

    public void updateBatteryLevel() {
        int power = PrefsUtil.getIntPrefOrDefault(getActivity(), "Power", 0);
        // Maps the Power level to an icon and a percentage; for example, 3 gives the notice3 icon
        // and 60%. Levels 0 and 1 both read 0% but use different icons, and a value outside 0 to 4
        // leaves both views unchanged.
        switch(power) {
            case 0:
            case 1:
                batteryIcon.setImageResource(power == 0 ? R.mipmap.watch_ic_notice1 : R.mipmap.watch_ic_notice0);
                percentText.setText("0%");
                break;
            case 2:
                batteryIcon.setImageResource(R.mipmap.watch_ic_notice2);
                percentText.setText("30%");
                break;
            case 3:
                batteryIcon.setImageResource(R.mipmap.watch_ic_notice3);
                percentText.setText("60%");
                break;
            case 4:
                batteryIcon.setImageResource(R.mipmap.watch_ic_notice4);
                percentText.setText("100%");
                break;
        }
    }
}
