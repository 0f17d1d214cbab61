/*
 * Shows and edits the device settings held in a SleepSetInfo: user number, age, sex, the lowSpo,
 * lowPr and highPr limits, brightness, backlight time and two alarm switches. loadSettings reads
 * the settings as JSON from preferences into sleepSetInfo, fills the row texts and works out where
 * each picker should start. A row tap either opens a SlideDialog picker, whose choice comes back
 * through onItemSelect, or flips an alarm bit. Each accepted change edits sleepSetInfo and calls
 * saveSettings, which copies the fields into bytes 5 to 13 of commandPacket and writes it over
 * BLE. The picker option lists start empty here; the subclass fills them.
 */
package com.vallabex.zdeerhealthy.monitor.sleep.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alderel.ble.BleActivity;
import com.alderel.utils.diolog.CurrencyDialog;
import app.oximeter.ble.OximeterManager;
import com.common.packet.DataConverter;
import app.util.PrefsUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pmx.pfhealthly.R;
import sleep.listeners.SleepSetDialogListener;
import app.ui.toast.ToastUtil;
import com.vallabex.zdeerhealthy.monitor.sleep.bean.SleepSetInfo;
import com.vallabex.zdeerhealthy.monitor.sleep.widget.SlideDialog;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Implements OnItemSelectListener so that every picker reports back to onItemSelect, with
 * settingIndex telling which row opened it.
 */
public class SleepSetActivity extends BleActivity implements SlideDialog.OnItemSelectListener {
    public RelativeLayout deviceInitLayout;
    public RelativeLayout userIdLayout;
    public RelativeLayout userAgeLayout;
    public RelativeLayout userSexLayout;
    public RelativeLayout lowSpoLayout;
    public RelativeLayout lowPrLayout;
    public RelativeLayout highPrLayout;
    public RelativeLayout brightnessLayout;
    public RelativeLayout backlightTimeLayout;
    public RelativeLayout alarmLayout;
    public TextView userIdText;
    public TextView ageText;
    public TextView sexText;
    public TextView lowSpoText;
    public TextView lowPrText;
    public TextView highPrText;
    public TextView brightnessText;
    public TextView backlightTimeText;
    public ImageView alarmIcon;
    public ImageView alarmPrIcon;

    /**
     * Picker labels for user number and brightness. The stored value is the zero-based position,
     * so label "1" is stored as 0 and shown again as 1.
     */
    public final String[] userIdOptions = new String[]{"1", "2"};
    public final String[] brightnessOptions = new String[]{"1", "2", "3", "4", "5"};
    public SlideDialog slideDialog;
    public OximeterManager bleManager;
    public CurrencyDialog confirmDialog;
    /**
     * Reused for every send. saveSettings overwrites only bytes 5 to 13 and leaves the other bytes
     * as they are.
     */
    public DataConverter commandPacket = new DataConverter();
    public Gson gson = new Gson();
    /**
     * Null until loadSettings runs. The alarm toggles, onItemSelect and saveSettings all
     * dereference it, so they rely on a load having finished first.
     */
    public SleepSetInfo sleepSetInfo = null;
    /**
     * Takes the values 0 user number, 1 age, 2 sex, 3 lowSpo, 4 lowPr, 5 highPr, 6 brightness and
     * 7 backlight time. onSettingClick sets it and onItemSelect reads it.
     */
    public int settingIndex = 0;
    public ArrayList<String> ageOptions = new ArrayList<>();
    public ArrayList<String> lowSpoOptions = new ArrayList<>();
    /**
     * The lowPr and highPr pickers share this list, so the same position maps to the same value in
     * both.
     */
    public ArrayList<String> prOptions = new ArrayList<>();
    public ArrayList<String> sexOptions = new ArrayList<>();
    public ArrayList<String> backlightOptions = new ArrayList<>();

    /**
     * Start positions passed to setSeletion. loadSettings replaces each one with the index of the
     * stored value when an option matches; otherwise the value here stays.
     */
    public int lowSpoSelection = 25;
    public int lowPrSelection = 35;
    public int highPrSelection = 75;
    public int ageSelection = 30;

    @Override
    public boolean usesEventBus() {
        return false;
    }

    @Override
    public void onDataReceived(byte[] value) {
        // Any incoming BLE data triggers a reload from preferences and a refresh of every row. The
        // received bytes themselves are not read here.
        loadSettings();
    }

    @Override
    public void onStatusChanged(int model) {

    }

    /**
     * Each picker row records which setting it edits in settingIndex, so onItemSelect knows
     * which field the chosen position belongs to. The picker items are set after show(), which
     * means the dialog's picker has to exist by then.
     */
    public void onSettingClick(View view) {
        switch (view.getId()) {
            case R.id.rl_userId:
                settingIndex = 0;
                slideDialog = new SlideDialog(this);
                slideDialog.show();
                slideDialog.wheelView.setItems(Arrays.asList(userIdOptions));
                break;
            case R.id.rl_userAge:
                settingIndex = 1;
                slideDialog = new SlideDialog(this);
                slideDialog.show();
                slideDialog.wheelView.setItems(ageOptions);
                slideDialog.wheelView.setSeletion(ageSelection);
                break;
            case R.id.rl_userSex:
                settingIndex = 2;
                slideDialog = new SlideDialog(this);
                slideDialog.show();
                slideDialog.wheelView.setItems(sexOptions);
                break;
            case R.id.rl_lowSpo:
                settingIndex = 3;
                slideDialog = new SlideDialog(this);
                slideDialog.show();
                slideDialog.wheelView.setItems(lowSpoOptions);
                slideDialog.wheelView.setSeletion(lowSpoSelection);
                break;
            case R.id.rl_lowPr:
                settingIndex = 4;
                slideDialog = new SlideDialog(this);
                slideDialog.show();
                slideDialog.wheelView.setItems(prOptions);
                slideDialog.wheelView.setSeletion(lowPrSelection);
                break;
            case R.id.rl_highPr:
                settingIndex = 5;
                slideDialog = new SlideDialog(this);
                slideDialog.show();
                slideDialog.wheelView.setItems(prOptions);
                slideDialog.wheelView.setSeletion(highPrSelection);
                break;
            case R.id.rl_brightness:
                settingIndex = 6;
                slideDialog = new SlideDialog(this);
                slideDialog.show();
                slideDialog.wheelView.setItems(Arrays.asList(brightnessOptions));
                break;
            case R.id.rl_backlightTime:
                settingIndex = 7;
                slideDialog = new SlideDialog(this);
                slideDialog.show();
                slideDialog.wheelView.setItems(backlightOptions);
                break;
            case R.id.rl_init:
                confirmDialog = new CurrencyDialog(this);
                confirmDialog.listener = new SleepSetDialogListener(this);
                // Skips showing on a finishing activity. The texts and button labels are set after
                // show(), so the dialog's views must exist by then.
                if (!isFinishing() && !confirmDialog.isShowing()) {
                    confirmDialog.show();
                    confirmDialog.setContentText(getString(R.string.app__device_Init));
                    confirmDialog.confirmButton.setText(getString(R.string.oxygen_top_determine));
                    confirmDialog.cancelButton.setText(getString(R.string.oxygen_top_cancel));
                }
                // Returns instead of breaking, so the listener line at the end of the method is
                // skipped, since no SlideDialog is opened here.
                return;
            // isAlarm is a bit mask: bit value 1 for the alarm switch, bit value 2 for the PR alarm switch
            case R.id.rl_alarm:
                // Example: isAlarm 3 (both switches on) becomes 2, which turns off only this
                // switch. The new value is sent at once.
                if ((sleepSetInfo.getIsAlarm() & 1) == 1) {
                    sleepSetInfo.setIsAlarm(sleepSetInfo.getIsAlarm() & ~1);
                    saveSettings();
                } else {
                    sleepSetInfo.setIsAlarm(sleepSetInfo.getIsAlarm() | 1);
                    saveSettings();
                }
                return;

            case R.id.rl_alarm_pr:
                sleepSetInfo.getIsAlarm();
                // The same toggle on bit value 2: 3 becomes 1, and 1 becomes 3.
                if ((sleepSetInfo.getIsAlarm() & 2) == 2) {
                    sleepSetInfo.setIsAlarm(sleepSetInfo.getIsAlarm() & ~2);
                    saveSettings();
                } else {
                    int isAlarm = sleepSetInfo.getIsAlarm();
                    isAlarm |= 2;
                    sleepSetInfo.setIsAlarm(isAlarm);
                    saveSettings();
                }
                return;
            default:
                return;
        }

        // Only the picker cases reach this line. Each new SlideDialog gets this activity as its
        // listener.
        slideDialog.onSelectListener = this;
    }

    /**
     * Reads the JSON stored under "SleepSetInfo". userId and brightness are stored zero-based and
     * shown plus one, and sex 0 is shown as man. backlightTime 0 to 3 maps to 10s, 30s, 60s and
     * 120s, and any other value shows the light string.
     */
    public void loadSettings() {
        String settingsValue = PrefsUtil.getStringPref(this, "SleepSetInfo");
        if (null != settingsValue) {
            // The TypeToken gives Gson the target type. Fields missing from the JSON keep their
            // Java defaults.
            sleepSetInfo = gson.fromJson(settingsValue, new TypeToken<SleepSetInfo>() {
            }.getType());

            userIdText.setText("" + (sleepSetInfo.getUserId() + 1));
            ageText.setText("" + sleepSetInfo.getUserAge());
            sexText.setText(sleepSetInfo.getUserSex() == 0 ? getString(R.string.sleep_watch_man) : getString(R.string.sleep_watch_woman));
            lowSpoText.setText("" + sleepSetInfo.getLowSpo());
            lowPrText.setText("" + sleepSetInfo.getLowPr());
            highPrText.setText("" + sleepSetInfo.getHighPr());
            brightnessText.setText("" + (sleepSetInfo.getBrightness() + 1));

            if (sleepSetInfo.getBacklightTime() == 0) {
                backlightTimeText.setText("10s");
            } else if (sleepSetInfo.getBacklightTime() == 1) {
                backlightTimeText.setText("30s");
            } else if (sleepSetInfo.getBacklightTime() == 2) {
                backlightTimeText.setText("60s");
            } else if (sleepSetInfo.getBacklightTime() == 3) {
                backlightTimeText.setText("120s");
            } else {
                backlightTimeText.setText(getString(R.string.sleep_watch_light));
            }

            // Each switch icon follows its own bit of isAlarm, independent of the other.
            if ((sleepSetInfo.getIsAlarm() & 2) == 2) {
                alarmPrIcon.setImageResource(R.mipmap.iv_switch);
            } else {
                alarmPrIcon.setImageResource(R.mipmap.iv_switch_n);
            }

            if ((sleepSetInfo.getIsAlarm() & 1) == 1) {
                alarmIcon.setImageResource(R.mipmap.iv_switch);
            } else {
                alarmIcon.setImageResource(R.mipmap.iv_switch_n);
            }

            // Turns stored values into picker positions. With options "1" to "100", age 30 gives
            // index 29. If the list is still empty or no option matches, the earlier selection
            // stays.
            for (int i = 0; i < ageOptions.size(); i++) {
                if (Integer.parseInt(ageOptions.get(i)) == sleepSetInfo.getUserAge()) {
                    ageSelection = i;
                }
            }

            for (int i = 0; i < lowSpoOptions.size(); i++) {
                if (Integer.parseInt(lowSpoOptions.get(i)) == sleepSetInfo.getLowSpo()) {
                    lowSpoSelection = i;
                }
            }

            // One pass over prOptions finds both limits. Since the options start at "25", lowPr 60
            // gives index 35 and highPr 100 gives index 75.
            for (int i = 0; i < prOptions.size(); i++) {
                if (Integer.parseInt(prOptions.get(i)) == sleepSetInfo.getLowPr()) {
                    lowPrSelection = i;
                }
                if (Integer.parseInt(prOptions.get(i)) == sleepSetInfo.getHighPr()) {
                    highPrSelection = i;
                }
            }

        } else {

            // With nothing stored, defaults are built so the toggles and pickers have an object to
            // edit. These are user 1 (shown as 2), both alarm bits on (3), brightness 2 (shown as
            // 3) and backlight index 1 (30s). The row texts are not filled in this branch.
            sleepSetInfo = new SleepSetInfo();
            sleepSetInfo.setUserId(1);
            sleepSetInfo.setUserAge(30);
            sleepSetInfo.setUserSex(0);
            sleepSetInfo.setIsAlarm(3);
            sleepSetInfo.setLowSpo(94);
            sleepSetInfo.setLowPr(60);
            sleepSetInfo.setHighPr(100);
            sleepSetInfo.setBrightness(2);
            sleepSetInfo.setBacklightTime(1);

        }
    }

    // Copies the settings into the command packet and sends it to the device.
    public final void saveSettings() {

        // Each int is cast to byte, which keeps its low 8 bits. A highPr of 250 therefore reads as
        // -6 in Java but keeps the same unsigned bit pattern.
        commandPacket.packet[5] = (byte) sleepSetInfo.getUserId();
        commandPacket.packet[6] = (byte) sleepSetInfo.getUserAge();
        commandPacket.packet[7] = (byte) sleepSetInfo.getUserSex();
        commandPacket.packet[8] = (byte) sleepSetInfo.getIsAlarm();
        commandPacket.packet[9] = (byte) sleepSetInfo.getLowSpo();
        commandPacket.packet[10] = (byte) sleepSetInfo.getLowPr();
        commandPacket.packet[11] = (byte) sleepSetInfo.getHighPr();
        commandPacket.packet[12] = (byte) sleepSetInfo.getBrightness();
        commandPacket.packet[13] = (byte) sleepSetInfo.getBacklightTime();


        // With no BLE service, the packet is still built, but nothing is sent and no message is
        // shown.
        if (null != bleManager.leService) {
            bleManager.leService.writeData(commandPacket.packet);
        }

    }

    /**
     * Turns a picker position into a stored value, treating position as one-based: position p is
     * list item p-1. Example: backlight position 2 stores 1, which loadSettings shows as 30s.
     */
    @Override
    public void onItemSelect(int position) {
        switch (settingIndex) {
            case 0:
                sleepSetInfo.setUserId(position - 1);
                break;
            case 1:
                // Age needs no offset because item p-1 of ageOptions is the text of p. Position 30
                // therefore stores age 30.
                sleepSetInfo.setUserAge(position);
                break;
            case 2:
                sleepSetInfo.setUserSex(position - 1);
                break;
            case 3:
                // lowSpoOptions start at 70, so position p stores 69+p; position 25 stores 94.
                sleepSetInfo.setLowSpo(Integer.parseInt(lowSpoOptions.get(position - 1)));
                break;
            case 4:
                // The limit is parsed from the row text, not from sleepSetInfo, so that text must
                // hold a plain number. Example: with highPr shown as 100, position 76 gives 100,
                // which is refused with a toast, and nothing is sent.
                final int highPr = Integer.parseInt(this.highPrText.getText().toString());
                if (Integer.parseInt(prOptions.get(position - 1)) >= highPr) {
                    ToastUtil.show(getString(R.string.sleep_watch_minimumt));
                    return;
                }
                sleepSetInfo.setLowPr(Integer.parseInt(prOptions.get(position - 1)));
                break;
            case 5:
                // Mirror check: the new highPr must be above the lowPr shown. With lowPr 60,
                // position 36 (value 60) is refused.
                final int lowPr = Integer.parseInt(this.lowPrText.getText().toString());
                if (Integer.parseInt(prOptions.get(position - 1)) <= lowPr) {
                    ToastUtil.show(getString(R.string.sleep_watch_maximum));
                    return;
                }
                sleepSetInfo.setHighPr(Integer.parseInt(prOptions.get(position - 1)));
                break;
            case 6:
                sleepSetInfo.setBrightness(position - 1);
                break;
            case 7:

                sleepSetInfo.setBacklightTime(position - 1);
                break;
        }
        // Every accepted choice reaches this line, and the whole settings packet is sent each
        // time.
        saveSettings();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // saveSettings dereferences bleManager, so it relies on this line having run.
        bleManager = OximeterManager.getInstance(getApplicationContext());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // slideDialog holds only the last picker opened. Dismissing it keeps the dialog's window
        // from outliving the activity.
        if (null != slideDialog) {
            slideDialog.dismiss();
        }
    }
}
