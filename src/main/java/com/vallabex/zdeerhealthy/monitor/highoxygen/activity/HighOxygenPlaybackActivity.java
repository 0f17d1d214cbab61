/*
 * Plays a stored oxygen record back against a PeriodicTimer whose tickCount drives everything.
 * updateDisplay turns every 50 ticks into one second of oxygen, heart-rate and PI readings and
 * appends them to the trend chart, while feedWaveform pushes one pulse-wave sample per tick into a
 * scrolling window. stopPlayback and onDestroy reset the timer, so a later play begins again from
 * the first tick. The two tabs only switch between the trend chart and the waveform and leave the
 * playback state alone.
 */
package com.vallabex.zdeerhealthy.monitor.highoxygen.activity;

import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alderel.base.TopBaseActivity;
import com.pmx.pfhealthly.R;
import com.vallabex.zdeerhealthy.main.db.bean.HighOxygenData;
import com.vallabex.zdeerhealthy.oxygen.widget.ChartView;
import com.vallabex.zdeerhealthy.oxygen.widget.WareformView;

import app.health.model.WareformEntity;
import app.util.PeriodicTimer;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Replays a high-oxygen record: one trend sample per 50 timer ticks, one pulse sample per tick.
 * The views, the record and the timer are set up by HighOxygenPlaybackActivity_.
 */
public class HighOxygenPlaybackActivity extends TopBaseActivity {
    public HighOxygenData oxygenData;

    /** pulseText shows the oxygen value (tv_o2), spo2Text the heart rate (tv_bpm). */
    public TextView pulseText;
    public TextView spo2Text;
    public TextView tempText;
    public TextView trendTitle;
    public TextView trendTab;
    public TextView pulseTab;
    public TextView extraText;
    public TextView timeText;
    public ChartView chartView;
    public WareformView waveformView;
    public Button playButton;
    public LinearLayout chartLayout;

    /**
     * Per-second readings of the record, all read by updateDisplay at the same index, so the three
     * lists must be at least as long as the number of seconds played.
     */
    public List<Integer> oxygenValues = new ArrayList<>();
    public List<Integer> heartValues = new ArrayList<>();
    public List<Float> piValues = new ArrayList<>();
    /** Oxygen and heart values played so far, drawn on the trend chart. */
    public List<Integer> pulseValues = new ArrayList<>();
    public List<Integer> spo2Values = new ArrayList<>();
    public ArrayList<Integer> pulseWaveData;
    /**
     * The same list instance is handed to waveformView on every tick.
     */
    public LinkedList<WareformEntity> waveformQueue = new LinkedList<>();
    public List<String> xAxisLabels = new ArrayList<>();
    public List<Integer> yAxisLabels = new ArrayList<>();

    /** Heart-rate colour bands. */
    public int heartCriticalLow = 50, heartLow = 60, heartHigh = 100, heartCriticalHigh = 120;

    public PeriodicTimer playbackController;
    public boolean isPlaying = false;

    @Override
    public boolean usesEventBus() {
        return false;
    }

    /**
     * Shows the sample of the second just played: tick 50 gives index 0, tick 100 index 1 (tick 0 shows nothing).
     */
    public void updateDisplay() {
        // Integer division rounds down, so ticks 50 to 99 all give index 0 and tick 149 gives
        // index 1.
        int index = playbackController.tickCount / 50 - 1;
        if (index < 0) {
            return;
        }
        timeText.setText(getString(R.string.oxygen_time_Long) + playbackController.formatMs(playbackController.tickCount / 50));
        int oxygen = oxygenValues.get(index);
        int heart = heartValues.get(index);
        // Each call appends one point, so it is meant to run once per 50 ticks; a second call
        // within the same second would plot that sample twice.
        pulseValues.add(oxygen);
        spo2Values.add(heart);
        // A reading of 0 or below takes the neutral colour, as does 90 and above; for example 85
        // is orange and 79 is red.
        if (oxygen > 0 && oxygen < 80) {
            pulseText.setTextColor(Color.RED);
        } else if (oxygen > 0 && oxygen < 90) {
            pulseText.setTextColor(getColor(R.color.text_FF8000));
        } else {
            pulseText.setTextColor(getColor(R.color.text_333333));
        }
        // Examples: 0 and 75 are neutral, 55 and 110 fall through to orange, and 45 and 130 are
        // red.
        if (heart <= 0 || (heart >= heartLow && heart <= heartHigh)) {
            spo2Text.setTextColor(getColor(R.color.text_333333));
        } else if (heart < heartCriticalLow || heart > heartCriticalHigh) {
            spo2Text.setTextColor(Color.RED);
        } else {
            spo2Text.setTextColor(getColor(R.color.text_FF8000));
        }
        pulseText.setText("" + oxygen);
        spo2Text.setText("" + heart);
        tempText.setText("" + piValues.get(index));
        chartView.setValue(pulseValues);
        chartView.setValuePr(spo2Values);
        chartView.invalidate();
    }

    /**
     * Adds the pulse sample of the current tick to the waveform, keeping the last 200.
     */
    public void feedWaveform() {
        // The pulse wave is indexed by the raw tick rather than by second, so once the tick count
        // reaches the wave's length no more points are added.
        if (pulseWaveData == null || playbackController.tickCount >= pulseWaveData.size()) {
            return;
        }
        WareformEntity point = new WareformEntity();
        point.wareform = pulseWaveData.get(playbackController.tickCount);
        waveformQueue.offer(point);
        // On the 201st sample the oldest is dropped, so the view never gets more than 200 points.
        if (waveformQueue.size() > 200) {
            waveformQueue.poll();
        }
        waveformView.setPoints(waveformQueue);
    }

    /**
     * End of the record: resets the timer so the next play starts from the beginning.
     */
    public void stopPlayback() {
        isPlaying = false;
        playButton.setBackgroundResource(R.mipmap.ic_play);
        playbackController.resetTimer();
    }

    @Override
    public void onDestroy() {
        // The timer is null if setup never ran.
        if (playbackController != null) {
            playbackController.resetTimer();
        }
        super.onDestroy();
    }

    public void onTabClicked(View view) {
        // Ids other than the two tabs are ignored; each branch sets the visibility, colour and
        // selected state of both tabs so the two never disagree.
        switch (view.getId()) {
            case R.id.tv_pulse:
                chartView.setVisibility(View.GONE);
                trendTitle.setVisibility(View.GONE);
                chartLayout.setVisibility(View.GONE);
                waveformView.setVisibility(View.VISIBLE);
                pulseTab.setTextColor(getColor(R.color.bg_0095B6));
                trendTab.setTextColor(getColor(R.color.bg_9A9A9A));
                trendTab.setSelected(false);
                pulseTab.setSelected(true);
                break;
            case R.id.tv_trend:
                chartView.setVisibility(View.VISIBLE);
                trendTitle.setVisibility(View.VISIBLE);
                chartLayout.setVisibility(View.VISIBLE);
                waveformView.setVisibility(View.GONE);
                trendTab.setTextColor(getColor(R.color.bg_0095B6));
                pulseTab.setTextColor(getColor(R.color.bg_9A9A9A));
                trendTab.setSelected(true);
                pulseTab.setSelected(false);
                break;
        }
    }
}
