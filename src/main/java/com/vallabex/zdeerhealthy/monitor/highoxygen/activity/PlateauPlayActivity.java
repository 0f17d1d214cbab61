/*
 * Replays one stored high-altitude oxygen measurement one second at a time. loadData finds or
 * caches the pulse waveform file, then parses it along with the oxygen, heart-rate, PI and
 * secondary series held in the HighOxygenData record. It then calls initPlayer, which fills the
 * static labels and starts a 20 ms PeriodicTimer. On every tick the listener pushes one waveform
 * sample to wareformView; on every 50th tick it calls updateDisplay to show and chart the next
 * per-second reading, or stopPlayback once the series is used up. The timer's tickCount drives
 * both indexes, and onDestroy resets the timer.
 */
package com.vallabex.zdeerhealthy.monitor.highoxygen.activity;

import android.graphics.Color;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alderel.base.TopBaseActivity;
import com.pmx.pfhealthly.R;
import com.vallabex.zdeerhealthy.main.db.bean.HighOxygenData;
import com.vallabex.zdeerhealthy.monitor.highoxygen.widget.HighChart;
import com.vallabex.zdeerhealthy.monitor.highoxygen.widget.HighScrollLineView;
import com.vallabex.zdeerhealthy.monitor.highoxygen.widget.chart.HighOxygenChart;
import com.vallabex.zdeerhealthy.monitor.highoxygen.widget.chart.HighOxygenScrollLineView;
import com.vallabex.zdeerhealthy.oxygen.widget.WareformView;

import app.health.model.WareformEntity;
import app.util.PeriodicTimer;
import app.util.TickListener;

import util.CommonUtils;

import app.util2.JsonFileWriter;
import app.ui.toast.ToastUtil;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class PlateauPlayActivity extends TopBaseActivity {
    /**
     * Record being replayed. loadData reads its file path, JSON series and labels, so it must be
     * assigned before loadData runs.
     */
    public HighOxygenData highOxygenData;

    @Override
    public boolean usesEventBus() {
        return false;
    }

    public HighChart highChart;
    public TextView maxView, averageView, altitudeView, locationView, timeView, piView, oxygenView,
            heartRateView, oxygenTimeView;
    public Button playButton;

    public HighOxygenScrollLineView highOxygenScrollLineView;
    public HighScrollLineView highScrollLineView;
    public HighOxygenChart highOxygenChart;
    public WareformView wareformView;
    public WareformEntity pulsePoint;
    public boolean playing = true;
    /**
     * History of the values shown so far, one entry per second, appended by updateDisplay in
     * playback order.
     */
    public List<Integer> oxygenList = new ArrayList<>();
    public List<Integer> heartList = new ArrayList<>();
    public List<Float> piHistory = new ArrayList<>();
    /**
     * Per-second series parsed in loadData, with one entry per 50 timer ticks, read at index
     * tickCount / 50 - 1.
     */
    public List<Integer> oxygenValues = new ArrayList<>();
    public List<Integer> heartValues = new ArrayList<>();
    /**
     * Secondary series drawn as second lines on the scroll charts; if parsing leaves them null,
     * updateDisplay skips them.
     */
    public List<Integer> oxygenNeedValues = new ArrayList<>();
    public List<Integer> heartNeedValues = new ArrayList<>();
    public List<Float> piValues = new ArrayList<>();
    public PeriodicTimer timer;
    /**
     * One waveform sample per timer tick, indexed directly by tickCount.
     */
    public ArrayList<Integer> pulseData;
    /**
     * Sliding window handed to wareformView; pushPulsePoint caps it at 200 samples by dropping the
     * oldest.
     */
    public LinkedList<WareformEntity> pulseQueue = new LinkedList<>();
    /**
     * These three limits and heartHighLimit are the heart-rate colour thresholds used in
     * updateDisplay, despite the oxygen prefix.
     */
    public int oxygenLowLimit = 50;
    public int oxygenNormalLow = 60;
    public int oxygenNormalHigh = 100;
    public int heartHighLimit = 120;//高于
    public LinearLayout contentLayout;

    public void loadData() {
        // If the stored pulse path does not point at an existing file, the record's path is
        // replaced by what cacheImage returns for a name built from the test time.
        if (!JsonFileWriter.fileExists(highOxygenData.pulsePath)) {
            String filePath = "pulse_" + CommonUtils.formatTime(this.highOxygenData.oxygenTimeTest) + ".json";
            this.highOxygenData.pulsePath = JsonFileWriter.cacheImage(this, this.highOxygenData.pulsePath, filePath);
        }
        String pulseJson = JsonFileWriter.readFile(this.highOxygenData.pulsePath);
        // Empty content shows an error toast and returns before initPlayer, so the timer is never
        // created; onDestroy checks for that case.
        if (TextUtils.isEmpty(pulseJson)) {
            ToastUtil.show(getString(R.string.sleep_watch_data_exception));
            return;
        }
        pulseData = gson.fromJson(pulseJson, new com.google.gson.reflect.TypeToken<ArrayList<Integer>>() {
        }.getType());
        oxygenValues = gson.fromJson(this.highOxygenData.oxygeJson,
                new com.google.gson.reflect.TypeToken<ArrayList<Integer>>() {
                }.getType());
        heartValues = gson.fromJson(this.highOxygenData.heartJson,
                new com.google.gson.reflect.TypeToken<ArrayList<Integer>>() {
                }.getType());
        piValues = gson.fromJson(this.highOxygenData.piJson, new com.google.gson.reflect.TypeToken<ArrayList<Float>>() {
        }.getType());
        oxygenNeedValues = gson.fromJson(this.highOxygenData.oxygeJsonNeed,
                new com.google.gson.reflect.TypeToken<ArrayList<Integer>>() {
                }.getType());
        heartNeedValues = gson.fromJson(this.highOxygenData.heartJsonNeed,
                new com.google.gson.reflect.TypeToken<ArrayList<Integer>>() {
                }.getType());
        // Playback starts only after every series has been parsed.
        initPlayer();
    }

    public void updateDisplay() {
        // Converts ticks to a zero-based second: tick 50 gives index 0 and tick 100 gives index 1.
        int index = (this.timer.tickCount / 50) - 1;
        if (oxygenValues == null) {
            return;
        }
        this.oxygenTimeView.setText(new StringBuilder(getString(R.string.oxygen_time_Long)).append(this.timer
                .formatMs(this.timer.tickCount / 50)).toString());
        // Heart, PI and secondary series are read at the same index as oxygen, so each must be at
        // least as long as the oxygen series.
        this.oxygenList.add(this.oxygenValues.get(index));
        this.heartList.add(this.heartValues.get(index));
        this.piHistory.add(this.piValues.get(index));
        int color;
        // Oxygen colour: values of 0 or less, and values of 90 or more, use text_198EFF; 80–89
        // uses text_FF8000; 1–79 is red. For example, 85 gets text_FF8000.
        if (this.oxygenValues.get(index) > 0) {
            if (this.oxygenValues.get(index) < 80) {
                color = Color.RED;
            } else {
                if (this.oxygenValues.get(index) < 90) {
                    color = getColor(com.pmx.pfhealthly.R.color.text_FF8000);
                } else {
                    color = getColor(com.pmx.pfhealthly.R.color.text_198EFF);
                }
            }
        } else {
            color = getColor(com.pmx.pfhealthly.R.color.text_198EFF);
        }
        oxygenView.setTextColor(color);
        int color5;
        // Heart-rate colour: 110 is above oxygenNormalHigh (100) but not above heartHighLimit
        // (120), so it gets text_FF8000. A value of 55 lies between oxygenLowLimit and
        // oxygenNormalLow and also gets text_FF8000, while 45 is red.
        if (heartValues.get(index) > 0) {//脉率
            if (heartValues.get(index) >= oxygenLowLimit) {
                if (heartValues.get(index) >= oxygenNormalLow) {
                    if (heartValues.get(index) <= oxygenNormalHigh) {
                        color5 = getColor(com.pmx.pfhealthly.R.color.text_198EFF);
                    } else {
                        if (heartValues.get(index) > heartHighLimit) {
                            color5 = Color.RED;
                        } else {
                            color5 = getColor(com.pmx.pfhealthly.R.color.text_FF8000);
                        }
                    }
                } else {
                    color5 = getColor(com.pmx.pfhealthly.R.color.text_FF8000);
                }
            } else {
                color5 = Color.RED;
            }
        } else {
            color5 = getColor(R.color.text_198EFF);
        }
        heartRateView.setTextColor(color5);
        this.oxygenView.setText(new StringBuilder().append(this.oxygenValues.get(index)).toString());
        this.heartRateView.setText(new StringBuilder().append(this.heartValues.get(index)).toString());
        this.piView.setText(new StringBuilder().append(this.piValues.get(index)).toString());
        // Secondary series are optional: a null list leaves only the primary line on that chart.
        if (this.heartNeedValues != null) {
            this.highScrollLineView.addSecondaryValue(this.heartNeedValues.get(index));
        }
        this.highScrollLineView.addValue(this.heartValues.get(index));
        this.highOxygenScrollLineView.addValue(this.oxygenValues.get(index));
        if (this.oxygenNeedValues != null) {
            this.highOxygenScrollLineView.addSecondaryValue(this.oxygenNeedValues.get(index));
        }
    }

    public void pushPulsePoint() {
        // Ticks past the end of pulseData add nothing, so the waveform freezes while per-second
        // updates can continue until stopPlayback.
        if (this.timer.tickCount < this.pulseData.size()) {
            int wave = pulseData.get(timer.tickCount);
            pulsePoint = new WareformEntity();
            pulsePoint.wareform = wave;
            pulseQueue.offer(pulsePoint);
            // Once the window passes 200 samples the oldest is removed, so it holds 200 from the
            // 200th tick on.
            if (pulseQueue.size() > 200) {
                pulseQueue.poll();
            }
            wareformView.setPoints(pulseQueue);
        }
    }

    public void initPlayer() {
        this.timer = new PeriodicTimer();
        // With a 20 ms period, 50 ticks make one second, matching the one-reading-per-second
        // series.
        this.timer.periodMs = 20;
        this.timer.tickListener = new TickListener() {
            @Override
            public void run() {
                // Only every 50th tick advances the readings; the waveform sample below is pushed
                // on every tick.
                if (PlateauPlayActivity.this.timer.tickCount % 50 == 0) {
                    // Playback continues while the tick lies inside the series. With 3 readings,
                    // ticks 50, 100 and 150 pass (149 < 150); tick 200 fails (199 < 150 is false)
                    // and stops playback.
                    if (PlateauPlayActivity.this.oxygenValues == null
                            || PlateauPlayActivity.this.timer.tickCount - 1 < PlateauPlayActivity.this.oxygenValues.size() * 50) {
                        PlateauPlayActivity.this.updateDisplay();
                    } else {
                        PlateauPlayActivity.this.stopPlayback();
                    }
                }
                PlateauPlayActivity.this.pushPulsePoint();
            }
        };
        altitudeView.setText(this.highOxygenData.Altitude + "m");
        // Without a city, a fixed placeholder replaces the city(district) text.
        if (this.highOxygenData.city == null) {
            this.locationView.setText("...(...)");
        } else {
            this.locationView.setText(this.highOxygenData.city + "(" + this.highOxygenData.district + ")");
        }
        timeView.setText(CommonUtils.formatTime(this.highOxygenData.oxygenTimeTest));
        this.timer.startTimer();
        // The button shows ic_play_n while playing; stopPlayback switches it to ic_play.
        playButton.setBackgroundResource(R.mipmap.ic_play_n);
    }

    @Override
    public void onDestroy() {
        // Timer is null if loadData returned before reaching initPlayer.
        if (timer != null) {
            timer.resetTimer();
        }
        super.onDestroy();
    }

    /**
     * Ends playback by clearing playing and resetting the shared timer, which halts both the
     * waveform and the per-second updates.
     */
    public void stopPlayback() {
        playing = false;
        timer.resetTimer();
        this.playButton.setBackgroundResource(R.mipmap.ic_play);
    }
}
