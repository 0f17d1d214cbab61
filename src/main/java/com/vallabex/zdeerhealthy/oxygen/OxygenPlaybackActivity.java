/*
 * Replays a stored blood-oxygen recording. initView parses the SpO2, heart-rate and PI series from
 * the OxygenData JSON, reads the pulse samples from the file at pulsePath, and sets the heart-rate
 * colour limits from the record's role. A PeriodicTimer drives playback: refreshValues reads the
 * current trend sample from tickCount and pushes it into the gauges, number views and trend chart,
 * while addPulseSample feeds the pulse waveform. controlPlayback starts and pauses the timer from
 * the play button, stopPlayback resets it, and switchTab flips between the waveform and the trend
 * chart. oxygenData must be set and the views bound before initView runs.
 */
package com.vallabex.zdeerhealthy.oxygen;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alderel.utils.diolog.CurrencyDialog;
import com.pmx.pfhealthly.R;
import com.vallabex.zdeerhealthy.main.db.bean.OxygenData;
import com.vallabex.zdeerhealthy.oxygen.widget.ChartView;
import com.vallabex.zdeerhealthy.oxygen.widget.ProgressPIView;
import com.vallabex.zdeerhealthy.oxygen.widget.ProgressView;
import com.vallabex.zdeerhealthy.oxygen.widget.WareformView;
import com.vallabex.zdeerhealthy.share.ShareBaseActivity;

import app.health.model.WareformEntity;
import app.oxygen.OxygenPlaybackShareListener;
import app.oxygen.OxygenPlaybackTickRunnable;
import app.core.ui.dialog.RemarksTextWatcher;
import app.util.PeriodicTimer;
import app.util.PrefsUtil;
import app.util2.JsonFileWriter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import app.ui.toast.ToastUtil;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 血氧播放 记录
 *
 */
@SuppressLint("NonConstantResourceId")
public class OxygenPlaybackActivity extends ShareBaseActivity implements CurrencyDialog.OnDialogButtonListener {
    /**
     * Thirty x-axis labels for the trend chart, filled in initView as "1min" to "30min".
     */
    public List<String> timeLabels = new ArrayList<>();
    public List<Integer> indexMarks = new ArrayList<>();
    /**
     * Full recorded series, replaced in initView by the parsed JSON; all three are read with the
     * same index, so heartValues and piValues need at least as many entries as oxygenValues.
     */
    public List<Integer> oxygenValues = new ArrayList<>();
    public List<Integer> heartValues = new ArrayList<>();
    public List<Float> piValues = new ArrayList<>();
    /**
     * Samples already played, growing by one per refreshValues call and handed whole to the chart,
     * so the chart draws only the played part.
     */
    public List<Integer> oxygenPoints = new ArrayList<>();
    public List<Integer> heartPoints = new ArrayList<>();
    public List<Float> piPoints = new ArrayList<>();

    public Gson jsonParser = new Gson();

    /**
     * Heart-rate colour bands used by refreshValues: below min is red, below warn orange, up to
     * max neutral, up to critical orange, above critical red. The defaults match role 1.
     */
    public int bpmMinLimit = 50, bpmWarnLimit = 60, bpmMaxLimit = 100, bpmCriticalLimit = 120;

    public OxygenData oxygenData;
    /**
     * True while the timer runs; controlPlayback reads it to choose between start and pause.
     */
    public boolean playing = false;
    /**
     * Sliding window of the latest pulse points drawn by pulseWaveform.
     */
    public LinkedList<WareformEntity> pulseQueue = new LinkedList<>();
    public WareformEntity currentPoint;
    public ArrayList<Integer> pulseData;
    /**
     * Its tickCount is the playback position read by refreshValues and addPulseSample.
     */
    public PeriodicTimer playbackController;
    public TextView pulseTab;
    public TextView trendTab;
    /*轨迹*/
    public ChartView chartView;
    public TextView chartCompanyView;
    public ProgressView spo2Progress;
    public ProgressView bpmProgress;
    public ProgressPIView piProgress;
    public WareformView pulseWaveform;

    ScrollView mScrollView;
    LinearLayout allLayout;
    LinearLayout headLayout;
    LinearLayout buttonLayout;
    public LinearLayout tipsLayout;

    public Button payButton;
    public Button remarksButton;
    /*Time*/
    public TextView timeView;
    public TextView o2View;
    public TextView bpmView;
    public TextView piView;
    TextView testTimeView;
    TextView textTimeView;
    TextView timeLongView;
    TextView oxygenMaxView;
    TextView heartMaxView;
    TextView oxygenMiniView;
    TextView heartMiniView;
    TextView oxygenAverageView;
    TextView heartAverageView;

    public CurrencyDialog remarksDialog;

    @Override
    public boolean usesEventBus() {
        return false;
    }

    /**
     * Needs oxygenData already loaded and every view field bound, because it parses oxygenData's
     * JSON and configures the progress views and chartView straight away.
     */
    protected void initView() {
        int i;
        showTitleRes(R.string.oxygen_test);
        leftImage.setVisibility(View.VISIBLE);
        leftImage.setOnClickListener(view -> {
            finish();
        });
        showRightIconWithListener(R.mipmap.nav_ic_share, new OxygenPlaybackShareListener(this));
        oxygenValues = jsonParser.fromJson(oxygenData.oxygeJson, new TypeToken<List<Integer>>() {
        }.getType());
        heartValues = jsonParser.fromJson(oxygenData.heartJson, new TypeToken<List<Integer>>() {
        }.getType());
        piValues = jsonParser.fromJson(oxygenData.piJson, new TypeToken<List<Float>>() {
        }.getType());
        pulseTab.setSelected(true);
        // Start angle and sweep of each gauge arc: the SpO2 arc starts at 170 and spans 195, while
        // the heart-rate and PI arcs start at 135 and span 270.
        spo2Progress.rotation = 170.0F;
        spo2Progress.sweepScale = 195.0F;
        bpmProgress.rotation = 135.0F;
        bpmProgress.sweepScale = 270.0F;
        bpmProgress.setMaxValue(250);
        piProgress.rotationAngle = 135.0F;
        piProgress.angleUnit = 270.0F;
        // Gives 30 labels, 1min to 30min, and 8 marks: 0, 30, ..., 210.
        for (i = 1; i < 31; i++) {
            timeLabels.add(i + "min");
        }
        for (i = 0; i < 8; i++) {
            indexMarks.add(i * 30);
        }
        chartView.setData(oxygenValues, timeLabels, indexMarks);
        bpmProgress.setRole(oxygenData.role);
        playbackController = new PeriodicTimer();
        // With a 20 period, one trend sample is shown per 50 ticks and one pulse sample per tick
        // (see OxygenPlaybackTickRunnable).
        playbackController.periodMs = 20;
        playbackController.tickListener = new OxygenPlaybackTickRunnable(this);
        // With no pulse file, pulseData stays null and addPulseSample does nothing, so only the
        // trend values play.
        if (JsonFileWriter.fileExists(oxygenData.pulsePath)) {
            String pulseJson = JsonFileWriter.readFile(oxygenData.pulsePath);
            if (TextUtils.isEmpty(pulseJson)) {
                ToastUtil.show(getString(R.string.sleep_watch_data_exception));
                // Returning here also skips the role switch below, so the heart-rate limits keep
                // their field defaults.
                return;
            }
            pulseData = jsonParser.fromJson(pulseJson, new TypeToken<ArrayList<Integer>>() {
            }.getType());
        }

        // Roles outside 1 to 3 keep the defaults, which equal role 1. Example with role 2: 50 bpm
        // is red, 65 orange, 100 neutral, 125 orange and 140 red.
        switch (oxygenData.role) {
            case 1:
                bpmMinLimit = 50;
                bpmWarnLimit = 60;
                bpmMaxLimit = 100;
                bpmCriticalLimit = 120;
                break;
            case 2:
                bpmMinLimit = 55;
                bpmWarnLimit = 70;
                bpmMaxLimit = 110;
                bpmCriticalLimit = 130;
                break;
            case 3:
                bpmMinLimit = 59;
                bpmWarnLimit = 70;
                bpmMaxLimit = 190;
                bpmCriticalLimit = 200;
                break;
        }
    }

    /**
     * Resets the timer rather than pausing it as controlPlayback does, and puts back the play
     * icon.
     */
    public void stopPlayback() {
        playing = false;
        payButton.setBackgroundResource(R.mipmap.ic_play);
        playbackController.resetTimer();
    }

    @Override
    public void onDestroy() {
        // The null check covers destruction before initView has created the timer.
        if (playbackController != null) {
            playbackController.resetTimer();
        }
        super.onDestroy();
    }

    /**
     * Runs on every 50th tick (OxygenPlaybackTickRunnable): tick 50 gives index 0, tick 100 index 1.
     */
    public void refreshValues() {
        // Example: a tickCount of 150 gives index 2, the third sample. The bound check below ends
        // the trend replay once the index passes the last recorded sample.
        int sampleIdx = playbackController.tickCount / 50 - 1;
        if (oxygenValues == null || sampleIdx >= oxygenValues.size()) {
            return;
        }
        // The elapsed label uses tickCount / 50, the number of samples reached so far; for
        // example, 150 ticks gives 3.
        timeView.setText(getString(R.string.oxygen_time_Long) + playbackController.formatMs(playbackController.tickCount / 50));
        // Appending before the chart update keeps the chart's point count at sampleIdx + 1.
        oxygenPoints.add(oxygenValues.get(sampleIdx));
        heartPoints.add(heartValues.get(sampleIdx));
        piPoints.add(piValues.get(sampleIdx));

        spo2Progress.setSugerValue(oxygenValues.get(sampleIdx));
        bpmProgress.setSugerValue_(heartValues.get(sampleIdx));
        // A value of 0 or less counts as no reading and gets the neutral colour. Otherwise below
        // 90 is red, 90 to 94 orange, and 95 and above neutral; for example, 92 is orange.
        if (oxygenValues.get(sampleIdx) > 0) {
            if (oxygenValues.get(sampleIdx) < 90) {
                o2View.setTextColor(Color.RED);
            } else if (oxygenValues.get(sampleIdx) < 95) {
                o2View.setTextColor(getColor(R.color.text_FF8000));
            } else {
                o2View.setTextColor(getColor(R.color.text_333333));
            }
        } else {
            o2View.setTextColor(getColor(R.color.text_333333));
        }
        // Uses the same zero rule. The bands come from the role-based limits set in initView, and
        // max and critical are inclusive, so a rate of exactly bpmMaxLimit stays neutral.
        if (heartValues.get(sampleIdx) > 0) {
            if (heartValues.get(sampleIdx) < bpmMinLimit) {
                bpmView.setTextColor(Color.RED);
            } else if (heartValues.get(sampleIdx) < bpmWarnLimit) {
                bpmView.setTextColor(getResources().getColor(R.color.text_FF8000));
            } else if (heartValues.get(sampleIdx) <= bpmMaxLimit) {
                bpmView.setTextColor(getResources().getColor(R.color.text_333333));
            } else if (heartValues.get(sampleIdx) <= bpmCriticalLimit) {
                bpmView.setTextColor(getResources().getColor(R.color.text_FF8000));
            } else {
                bpmView.setTextColor(Color.RED);
            }
        } else {
            bpmView.setTextColor(getResources().getColor(R.color.text_333333));
        }
        o2View.setText("" + oxygenValues.get(sampleIdx));
        bpmView.setText("" + heartValues.get(sampleIdx));
        piView.setText("" + piValues.get(sampleIdx));

        piProgress.setSugerValue(piValues.get(sampleIdx));
        // The chart receives the growing lists, and invalidate forces a redraw with the new last
        // point.
        chartView.setValue(oxygenPoints);
        chartView.setValuePr(heartPoints);
        chartView.invalidate();
    }

    /**
     * Takes the pulse sample at index tickCount, so pulse data is consumed one entry per tick, and
     * stops once tickCount reaches the end of pulseData.
     */
    public void addPulseSample() {
        if (pulseData == null || playbackController.tickCount >= pulseData.size()) {
            return;
        }
        int sample = pulseData.get(playbackController.tickCount);
        currentPoint = new WareformEntity();
        currentPoint.wareform = sample;
        pulseQueue.offer(currentPoint);
        // keep at most 200 points on the waveform
        if (pulseQueue.size() > 200) {
            // Drops the oldest point so the window slides as new samples arrive.
            pulseQueue.poll();
        }
        // The same queue object is passed on every call, carrying the updated contents.
        pulseWaveform.setPoints(pulseQueue);
    }


    /**
     * When tickCount is 0 or less, the played trend lists are cleared so a new run does not append
     * to the previous one.
     */
    void controlPlayback() {
        if (playbackController.tickCount <= 0) {
            oxygenPoints.clear();
            heartPoints.clear();
        }
        // Pausing uses stopTimer while stopPlayback uses resetTimer; the button icon tracks the
        // current state.
        if (!playing) {
            playing = true;
            playbackController.startTimer();
            payButton.setBackgroundResource(R.mipmap.ic_play_n);
        } else {
            playing = false;
            playbackController.stopTimer();
            payButton.setBackgroundResource(R.mipmap.ic_play);
        }
    }

    void remarksFunc() {
        // A new dialog is built on each tap, so isShowing checks this fresh instance; the
        // isFinishing check keeps it from opening over a closing activity.
        remarksDialog = new CurrencyDialog(this, 1);
        if (!isFinishing() && !remarksDialog.isShowing()) {
            remarksDialog.show();
            // Setting the listener routes the dialog's confirm and cancel buttons to
            // onPositiveButtonClicked and onNegativeButtonClicked.
            remarksDialog.listener = this;
            remarksDialog.inputText.setVisibility(View.VISIBLE);
            remarksDialog.inputText.setHint(R.string.share_remarks);
            remarksDialog.inputText.setFocusable(true);
            remarksDialog.inputText.setFocusableInTouchMode(true);
            remarksDialog.inputText.requestFocus();
            // The watcher is given the dialog, whose content field onPositiveButtonClicked later
            // saves.
            remarksDialog.inputText.addTextChangedListener(new RemarksTextWatcher(remarksDialog));
            remarksDialog.cancelButton.setText(getResources().getString(R.string.oxygen_top_cancel));
            remarksDialog.confirmButton.setText(getResources().getString(R.string.oxygen_top_determine));
        }
    }

    @Override
    public void onPositiveButtonClicked(View view) {
        // Stores the remark under the "Remarks" preference key, replacing any earlier one.
        PrefsUtil.putStringPref(this, "Remarks", remarksDialog.content);
        remarksDialog.dismiss();
    }

    @Override
    public void onNegativeButtonClicked(View view) {
        // The null check lets this callback run even if remarksFunc never built a dialog.
        if (remarksDialog != null) {
            remarksDialog.dismiss();
        }
    }

    public void switchTab(View view) {
        // The pulse tab shows only the waveform; the trend tab shows the chart with its unit label
        // and tips. Each branch keeps the selection and text colour of both tabs in step, and
        // other ids do nothing.
        switch (view.getId()) {
            case R.id.tv_pulse:
                chartView.setVisibility(View.GONE);
                chartCompanyView.setVisibility(View.GONE);
                tipsLayout.setVisibility(View.GONE);
                pulseWaveform.setVisibility(View.VISIBLE);
                pulseTab.setTextColor(getColor(R.color.bg_0095B6));
                trendTab.setTextColor(getColor(R.color.bg_9A9A9A));
                trendTab.setSelected(false);
                pulseTab.setSelected(true);
                break;
            case R.id.tv_trend:
                chartView.setVisibility(View.VISIBLE);
                chartCompanyView.setVisibility(View.VISIBLE);
                tipsLayout.setVisibility(View.VISIBLE);
                pulseWaveform.setVisibility(View.GONE);
                trendTab.setSelected(true);
                pulseTab.setSelected(false);
                trendTab.setTextColor(getColor(R.color.bg_0095B6));
                pulseTab.setTextColor(getColor(R.color.bg_9A9A9A));
                break;
        }
    }


}
