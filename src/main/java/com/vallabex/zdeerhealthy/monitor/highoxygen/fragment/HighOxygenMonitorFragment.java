/*
 * Shows a live pulse-oximeter session and turns it into a stored record. Device readings arrive
 * through onReport into updateReading, which colours and fills the SpO2, pulse and PI views and
 * keeps a waveform queue. recordSample then reads those displayed values back into per-sample
 * lists and out-of-range tallies. When onIndex gets index 8 while activity.isMonitor is set,
 * monitoring stops. If any sample list is empty the session state is cleared; otherwise
 * saveRecords writes the pulse JSON and a database row, and evaluateStatus picks a verdict, voice
 * clip and countdown dialog. The altitude text comes from the barometer listener or from location
 * fixes, whichever wrote last.
 */
package com.vallabex.zdeerhealthy.monitor.highoxygen.fragment;

import android.content.Context;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alderel.base.TopBaseFragment;
import com.alderel.utils.diolog.CountdownDialog;
import com.alderel.view.OxygenBangtouView;
import com.pmx.pfhealthly.R;
import com.vallabex.zdeerhealthy.main.db.bean.HighOxygenData;
import com.vallabex.zdeerhealthy.main.db.dao.DaoHelperHighOxygenData;
import com.vallabex.zdeerhealthy.monitor.highoxygen.activity.HighOxygenMainActivity;
import com.vallabex.zdeerhealthy.monitor.allevik.audiohelp.AudioPlay;
import com.vallabex.zdeerhealthy.oxygen.widget.ChartView;
import com.vallabex.zdeerhealthy.oxygen.widget.WareformView;

import app.oximeter.ble.OximeterManager;
import app.health.model.OxygenBean;
import app.health.model.ValueBean;
import app.health.model.WareformEntity;
import protocol.DataListener;
import app.util.PeriodicTimer;
import app.util2.JsonFileWriter;
import app.media.AlleVikTables;
import belmetia.BelmeTiaListener;
import belmetia.OxygenMarkerListener;
import app.oxygen.upload.LocationTracker;
import app.UserSession;
import util.CommonUtils;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class HighOxygenMonitorFragment extends TopBaseFragment implements
        DataListener,
        BelmeTiaListener {

    /**
     * View references are bound by the subclass's onViewChanged and nulled again in its
     * onDestroyView, so each may be null outside that window.
     */
    public TextView o2Text;
    public TextView bpmText;
    public TextView piText;
    public TextView tipsText;
    public TextView chartCompanyText;
    public TextView trendTab;
    public TextView pulseTab;
    public TextView altitudeText;
    public TextView timeText;
    public TextView stateTipsText;
    public ChartView chartView;
    public WareformView waveformView;
    public LinearLayout tipsLayout;
    public ImageView heartImage;

    /**
     * Axis labels handed to chartView.setData by the subclass: thirty minute labels, and eight
     * values from 0 to 210 in steps of 30.
     */
    public List<String> timeLabels = new ArrayList();
    public List<Integer> chartLabels = new ArrayList();

    /**
     * recordSample appends to these together, so index i in each refers to the same tick.
     * spo2Values.size() also serves as the elapsed sample count.
     */
    public List<Integer> spo2Values = new ArrayList();
    public List<Integer> bpmValues = new ArrayList();
    public List<Float> piValues = new ArrayList();

    /**
     * These hold only the non-zero samples. saveRecords takes its minimums from them and divides
     * by their sizes when averaging.
     */
    public List<Integer> validSpo2Values = new ArrayList();
    public List<Integer> validBpmValues = new ArrayList();

    /**
     * Every waveform point of the session, with no size limit; saveRecords writes it to the pulse
     * JSON file.
     */
    public List<Integer> pulseWave = new ArrayList();

    /**
     * recordSample increments these tallies. evaluateStatus treats any count above 10 as an alarm
     * and zeroes them only when it reports the healthy verdict.
     */
    public int lowSpo2Count = 0;
    public int highBpmCount = 0;
    public int lowBpmCount = 0;

    public int currentSpo2 = 0;
    public int currentBpm = 0;
    /**
     * Pulse bands in updateReading: 50 or less is red, 51–59 and 101–120 get text_FF8000, 60–100
     * gets the normal colour, and above 120 is red. recordSample counts below 60 as low and above
     * 100 as high.
     */
    public int bpmMinNormal = 50;
    public int bpmLowLimit = 60;
    public int bpmUpperLimit = 100;
    public int bpmHighLimit = 120;

    public HighOxygenMainActivity activity;

    public DecimalFormat piFormat = new DecimalFormat("#0.0");
    public PeriodicTimer pulseRecorder;
    /**
     * Holds only the newest 200 waveform entries, which waveformView draws.
     */
    public LinkedList<WareformEntity> statusQueue = new LinkedList();

    public OximeterManager deviceManager;
    public CountdownDialog countdownDialog;
    public SensorManager sensorManager;
    public String dataDirectory;
    public Sensor pressureSensor;
    /**
     * Session timestamp set when monitoring starts. It names the pulse JSON file and is parsed
     * back into the record's date.
     */
    public String recordName;
    public OxygenMarkerListener presenter;
    public Animation heartAnimation;
    public AudioPlay audioPlay;
    public View fragmentView;
    public OxygenBangtouView oxygenAnimView;


    /**
     * Applies one device reading to the views. It returns early unless the fragment is attached
     * and the activity is monitoring, so readings that arrive after onIndex ends the session are
     * dropped.
     */
    public void updateReading(OxygenBean statuses) {
        if (!isAdded() || !activity.isMonitor) {
            return;
        }
        currentSpo2 = statuses.oxygenValue;
        // 511 marks a missing pulse reading
        currentBpm = statuses.bpm == 511 ? 0 : statuses.bpm;

        // SpO2 colour: below 80 is red, 80–89 gets text_FF8000, and 90 and above or zero get the
        // normal colour. For example, 85 takes text_FF8000.
        if ( this.currentSpo2 > 0 )
        {
            if (currentSpo2 < 80) {
                this.o2Text.setTextColor(Color.RED);
            } else if (currentSpo2 < 90) {
                this.o2Text.setTextColor(getHostActivity().getColor(R.color.text_FF8000));
            } else {
                this.o2Text.setTextColor(getHostActivity().getColor(R.color.text_333333));
            }
        }
        else
        {
            this.o2Text.setTextColor(getHostActivity().getColor(R.color.text_333333));
        }

        oxygenAnimView.setMax(statuses.strength);

        if (this.currentSpo2 <= 0) {
            this.o2Text.setText("0");
        } else {
            this.o2Text.setText(this.currentSpo2 + "");
        }
        // For example, 55 bpm gets text_FF8000, 80 gets the normal colour, and 130 gets red.
        if (this.currentBpm > 0) {
            if (this.currentBpm > this.bpmMinNormal) {
                if (this.currentBpm < this.bpmLowLimit) {
                    this.bpmText.setTextColor(getHostActivity().getColor(R.color.text_FF8000));
                } else if (this.currentBpm <= this.bpmUpperLimit) {
                    this.bpmText.setTextColor(getHostActivity().getColor(R.color.text_333333));
                } else if (this.currentBpm > this.bpmHighLimit) {
                    this.bpmText.setTextColor(Color.RED);
                } else {
                    this.bpmText.setTextColor(getHostActivity().getColor(R.color.text_FF8000));
                }
            } else {
                this.bpmText.setTextColor(Color.RED);
            }
        } else {
            this.bpmText.setTextColor(getHostActivity().getColor(R.color.text_333333));
        }

        // Readings above 250 leave the previous text in place.
        if (currentBpm <= 0) {
            this.bpmText.setText("0");
        } else if (currentBpm <= 250) {
            this.bpmText.setText(this.currentBpm + "");
        }

        // DecimalFormat follows the default locale, so a comma separator is swapped for a dot.
        // recordSample later parses this text with Float.parseFloat, which does not accept a
        // comma. For example, 2.34 becomes "2.3".
        String piStr = piFormat.format(statuses.perfusionIndex).replace(",", ".");

        // At 0.511 or below, the PI view keeps its last text.
        if (statuses.perfusionIndex > 0.511D)
        {
            this.piText.setText(piStr);
        }


        WareformEntity wareformEntity = statuses.wareform;

        // show  tips
        if (wareformEntity.sensorState == 1) {
            // A sensorState of 1 takes priority over sportsState and also zeroes the PI view.
            this.tipsText.setVisibility(0);
            this.tipsText.setText(this.getHostActivity().getString(R.string.oxygen_tips2));
            this.piText.setText("0");
        } else if (wareformEntity.sportsState == 1) {
            this.tipsText.setVisibility(0);
            this.tipsText.setText(this.getHostActivity().getString(R.string.oxygen_tips1));
        } else {
            this.tipsText.setVisibility(8);
        }

        // Each point goes both to the session-long pulseWave list and to the queue. The queue is
        // trimmed to 200 entries before waveformView receives it.
        pulseWave.add(wareformEntity.wareform);
        statusQueue.offer(wareformEntity);

        if (this.statusQueue.size() > 200)
        {
            this.statusQueue.poll();
        }

        this.waveformView.setPoints(statusQueue);
    }

    /**
     * Location tracking and the barometer listener pause here. The null check covers devices where
     * getDefaultSensor found no sensor.
     */
    @Override
    public void onPause() {
        super.onPause();
        // onResume starts tracking again.
        ((LocationTracker) this.presenter).stopTracking();
        if (this.pressureSensor != null) {
            this.sensorManager.unregisterListener(this.altitudeListener);
        }
    }

    /**
     * Barometer callback: each hPa below 1013.25 counts as 9 m, and the result is truncated. For
     * example, 1000 hPa gives 13.25 × 9 = 119.25, shown as "119m". Pressure above 1013.25 gives a
     * negative figure.
     */
    public SensorEventListener altitudeListener = new SensorEventListener() {
        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {}

        @Override
        public void onSensorChanged(SensorEvent event) {
            // rough altitude from air pressure in hPa
            HighOxygenMonitorFragment.this.altitudeText.setText(
                    (int)((1013.25F - event.values[0]) * 9.0F) + "m");
        }
    };

    /**
     * Index 8 ends a running session once. isMonitor is cleared first, so later readings and
     * repeat calls do nothing. saveRecords needs non-empty lists for Collections.max/min and its
     * divisors. When any list is empty, the state is therefore cleared, the timer reset and the
     * offline tip shown, and nothing is saved.
     */
    @Override
    public void onIndex(int index) {
        if ((index == 8) && (this.activity.isMonitor)) {
            this.activity.isMonitor = false;
            if ((this.spo2Values.size() == 0) || (this.validSpo2Values.size() == 0) ||  (this.bpmValues.size() == 0) || (this.validBpmValues.size() == 0)) {
                this.activity.dismissLoading();
                this.validBpmValues.clear();
                this.spo2Values.clear();
                this.bpmValues.clear();
                this.piValues.clear();
                this.validSpo2Values.clear();
                this.statusQueue.clear();
                this.pulseWave.clear();
                this.pulseRecorder.resetTimer();
                // Views are touched only while the activity is alive and the fragment is attached.
                if ((!this.activity.isFinishing()) && (isAdded())) {
                    this.heartImage.clearAnimation();
                    this.piText.setText("0");
                    this.timeText.setText(getString(R.string.oxygen_time_Long) + "00:00");
                    this.tipsText.setVisibility(0);
                    this.tipsText.setText(this.getHostActivity().getString(R.string.oxygen_off_line));
                }
            } else {
                saveRecords();
                evaluateStatus();
            }
        }
    }

    /**
     * Location tracking restarts on every resume, matching stopTracking in onPause.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Takes over the shared device listener each time the fragment resumes on its tab.
        if (!isHidden()) deviceManager.dataListener = this;
        ((LocationTracker) this.presenter).startTracking(activity);
    }

    /**
     * Caches the host activity, the shared oximeter manager, the audio player, and a
     * LocationTracker given this fragment as its listener. getDefaultSensor returns null when the
     * device lacks that sensor type, and onPause checks for that.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        HighOxygenMainActivity mainActivity = (HighOxygenMainActivity) getActivity();
        this.activity = mainActivity;
        this.deviceManager = OximeterManager.getInstance(mainActivity.getApplicationContext());

        audioPlay = new AudioPlay(this.activity);

        this.presenter = new LocationTracker(this);

        this.sensorManager = ((SensorManager)this.activity.getSystemService(Context.SENSOR_SERVICE));
        this.pressureSensor = this.sensorManager.getDefaultSensor(6);
        new DaoHelperHighOxygenData(this.activity);
    }

    @Override
    public void onOxygenDataSaved(HighOxygenData oxygenData) {
    }

    /**
     * Takes one sample from what the views show, not from the raw reading. A pulse above 250,
     * which updateReading leaves undisplayed, therefore repeats the last shown figure. Returns
     * while views are unbound. It then redraws the chart and sets the elapsed time from the sample
     * count.
     */
    public void recordSample() {

        if (this.o2Text == null) {
            return;
        }

        int currSpo2 = Integer.parseInt(this.o2Text.getText().toString());
        int currBpm = Integer.parseInt(this.bpmText.getText().toString());
        this.spo2Values.add( currSpo2 );
        if (currSpo2 != 0) {
            this.validSpo2Values.add(currSpo2);
        }
        this.chartView.setValue(this.spo2Values);

        this.bpmValues.add(currBpm);

        this.chartView.setValuePr(this.bpmValues);


        if (currBpm != 0) {
            this.validBpmValues.add(currBpm);
        }
        this.piValues.add(Float.parseFloat(this.piText.getText().toString()));

        this.chartView.invalidate();

        if (this.activity.isMonitor) {
            this.timeText.setText(getString(R.string.oxygen_time_Long)
                    + this.pulseRecorder.formatMs(this.spo2Values.size()));
        }
        // Zeros are skipped. For example, SpO2 88 with pulse 58 adds one to both lowSpo2Count and
        // lowBpmCount, while a 0 reading adds to neither low tally.
        if (currSpo2 < 90 && currSpo2 != 0) {
            this.lowSpo2Count += 1;
        }
        if (currBpm > this.bpmUpperLimit) {
            this.highBpmCount += 1;
        }
        if (currBpm < this.bpmLowLimit && currBpm != 0) {
            this.lowBpmCount += 1;
        }
    }

    /**
     * Switches between the trend chart (with its unit label and tips) and the pulse waveform, and
     * updates tab selection and colours to match. Any other view id does nothing.
     */
    public void onTabClick(View view) {
        switch (view.getId())
        {
            default:
                break;
            case R.id.tv_trend:
                this.chartView.setVisibility(0);
                this.chartCompanyText.setVisibility(0);
                this.tipsLayout.setVisibility(0);
                this.waveformView.setVisibility(8);
                this.trendTab.setSelected(true);
                this.pulseTab.setSelected(false);
                this.trendTab.setTextColor(getHostActivity().getColor(R.color.bg_1E61E7));
                this.pulseTab.setTextColor(getHostActivity().getColor(R.color.bg_9A9A9A));
                break;
            case R.id.tv_pulse:
                this.chartView.setVisibility(8);
                this.chartCompanyText.setVisibility(8);
                this.tipsLayout.setVisibility(8);
                this.waveformView.setVisibility(0);
                this.pulseTab.setTextColor(getHostActivity().getColor(R.color.bg_1E61E7));
                this.trendTab.setTextColor(getHostActivity().getColor(R.color.bg_9A9A9A));
                this.trendTab.setSelected(false);
                this.pulseTab.setSelected(true);
                break;
        }


    }

    /**
     * Builds the stored record from the session lists. Callers must ensure that none of the lists
     * is empty, as onIndex does. Maxima come from all samples; minima come only from non-zero
     * ones.
     */
    public void saveRecords() {
        if (!isAdded()) {
            return;
        }

        int maxSpo2 = ((Integer)Collections.max(this.spo2Values)).intValue();
        int minSpo2 = ((Integer)Collections.min(this.validSpo2Values)).intValue();
        int maxBpm = ((Integer)Collections.max(this.bpmValues)).intValue();
        int minBpm = ((Integer)Collections.min(this.validBpmValues)).intValue();
        int spo2 = 0, bpm = 0;
        // The loop runs over the length of spo2Values and indexes bpmValues alongside it. This
        // relies on recordSample appending to both together.
        for (int i = 0; i < spo2Values.size(); i++) {
            spo2 += this.spo2Values.get(i);
            bpm += this.bpmValues.get(i);
        }


        // For example, a dataDirectory ending in accurate/json gives
        // accurate/json/pulse/pulse_<recordName>.json.
        String pulsePath =
                (this.dataDirectory + File.separator + "pulse" + File.separator + "pulse_" + this.recordName + ".json");
        JsonFileWriter.writeFile(pulsePath, this.gson.toJson(this.pulseWave));
        try {
            // Averages use integer division by the number of non-zero samples; for example, a sum
            // of 485 over 5 valid samples gives 97. Altitude is parsed from its text after "m" is
            // dropped, so the view must hold a plain integer. If SQLException is thrown the row is
            // not stored, but the pulse file written above remains.
            new DaoHelperHighOxygenData(activity).dao.create(new HighOxygenData(UserSession.getInstance().getUserId(), maxSpo2,
                    spo2 / validSpo2Values.size(), minSpo2, maxBpm, bpm / validBpmValues.size(), minBpm,
                    CommonUtils.parseDateTime(recordName), pulseRecorder.formatMs(spo2Values.size()), gson.toJson(bpmValues),
                    gson.toJson(spo2Values), gson.toJson(piValues), pulsePath, Integer.parseInt(altitudeText.getText().toString().replace("m", "")),
                    0, gson.toJson(new int[spo2Values.size()]), gson.toJson(new int[spo2Values.size()]), "", "", "", "", 0.0, 0.0,
                    lowSpo2Count, highBpmCount, lowBpmCount));
        } catch (java.sql.SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * A new dialog is created on each call, so the isShowing check applies to that fresh instance.
     * It is shown only while the activity is not finishing, and its text is set after show.
     */
    public void showCountdown(String content) {

        HighOxygenMainActivity mainActivity = HighOxygenMonitorFragment.this.activity;
        this.countdownDialog = new CountdownDialog(mainActivity, 1);
        if ((!this.activity.isFinishing()) && (!this.countdownDialog.isShowing())) {
            this.countdownDialog.show();
            this.countdownDialog.setContentText(content);
        }
    }



    /**
     * Picks one verdict from the tallies, testing low SpO2 first and then high and low pulse, each
     * with a threshold above 10. For example, lowSpo2Count 12 with highBpmCount 15 and lowBpmCount
     * 3 gives the high-pulse, low-oxygen text and clip 7. Each branch sets the text colour and
     * message, plays a clip and opens the countdown dialog.
     */
    public void evaluateStatus() {



        if ((this.activity == null) || (!isAdded())) {
            return;

        }
        if (lowSpo2Count > 10)
        {
            if (lowBpmCount > 10) {
                this.stateTipsText.setTextColor(getHostActivity().getColor(R.color.text_E50C0C));
                this.stateTipsText.setText(getString(R.string.oxygen_heart_low_ox_low));
                this.audioPlay.playAsset(getString(AlleVikTables.oxygenAudioTitleIds[6]));
                showCountdown(getString(R.string.oxygen_heart_low_ox_low));
            }
            else if (highBpmCount > 10) {
                this.stateTipsText.setTextColor(getHostActivity().getColor(R.color.text_E50C0C));
                this.stateTipsText.setText(getString(R.string.oxygen_heart_high_ox_low));
                this.audioPlay.playAsset(getString(AlleVikTables.oxygenAudioTitleIds[7]));
                showCountdown(getString(R.string.oxygen_heart_high_ox_low));
            }
            else {
                this.stateTipsText.setTextColor(getHostActivity().getColor(R.color.text_E50C0C));
                this.stateTipsText.setText(getString(R.string.oxygen_ox_low));
                this.audioPlay.playAsset(getString(AlleVikTables.oxygenAudioTitleIds[3]));
                showCountdown(getString(R.string.oxygen_ox_low));
            }
        }
        else if (highBpmCount > 10)
        {
            this.stateTipsText.setTextColor(getHostActivity().getColor(R.color.text_E50C0C));
            this.stateTipsText.setText(getString(R.string.oxygen_heart_high));
            this.audioPlay.playAsset(getString(AlleVikTables.oxygenAudioTitleIds[1]));
            showCountdown(getString(R.string.oxygen_heart_high));
        }
        else if (lowBpmCount > 10)
        {
            this.stateTipsText.setTextColor(getHostActivity().getColor(R.color.text_E50C0C));
            this.stateTipsText.setText(getString(R.string.oxygen_heart_low));
            this.audioPlay.playAsset(getString(AlleVikTables.oxygenAudioTitleIds[0]));
            showCountdown(getString(R.string.oxygen_heart_low));

        }
        else
        {
            // Only the healthy branch zeroes the tallies, so alarm counts carry into any later
            // evaluation.
            this.lowSpo2Count = 0;
            this.highBpmCount = 0;
            this.lowBpmCount = 0;
            this.stateTipsText.setTextColor(getHostActivity().getColor(R.color.text_0DA462));
            this.stateTipsText.setText(getString(R.string.oxygen_healthy));
            this.audioPlay.playAsset(getString(AlleVikTables.oxygenAudioTitleIds[2]));
            showCountdown(getString(R.string.oxygen_healthy));

        }
    }

    /**
     * Forwards device data to updateReading, which the subclass runs on the UI thread.
     */
    @Override
    public void onReport(OxygenBean oxygenBean) {
        if (isAdded()) {
            updateReading(oxygenBean);
        }
    }

    /**
     * A location fix replaces whatever the barometer wrote. The absolute altitude is truncated;
     * for example, -12.7 m shows as "12m".
     */
    @Override
    public void onLocationFix(Location location) {
        if (location != null && isAdded()) {
            this.altitudeText.setText((int)Math.abs(location.getAltitude()) + "m");
        }

    }

    @Override
    public void onLocationLost(Location location) {

    }

    /**
     * Inflates the content and picks the JSON folder under accurate/json. From API 30 that folder
     * sits in the app-specific external files directory; below that it sits at the shared external
     * storage root.
     */
    @Override
    public void onViewCreated( View view,  Bundle savedInstanceState) {
        this.fragmentView = inflateContent(R.layout.fragment_highoxygenmonitor);

        this.oxygenAnimView = ((OxygenBangtouView)this.fragmentView.findViewById(R.id.iv_anim));
        if (Build.VERSION.SDK_INT >= 30) {
            this.dataDirectory = (this.activity.getExternalFilesDir(null).getPath() + File.separator + "accurate" + File.separator + "json");
            return;
        }
        this.dataDirectory = (Environment.getExternalStorageDirectory() + File.separator + "accurate" + File.separator + "json");
    }

    @Override
    public void onStatus(ValueBean status) {

    }

    @Override
    public void onAudio(byte[] data) {

    }

    /**
     * Frees the audio player when the fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.audioPlay != null) {
            this.audioPlay.release();
        }
    }


}
