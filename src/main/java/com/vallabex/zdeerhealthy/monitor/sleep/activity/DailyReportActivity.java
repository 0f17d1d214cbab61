/*
 * Shows a finished daily SpO2 and pulse-rate test as two charts. loadData resolves the two JSON
 * files named in sleepInfo and parses each into a list of integers with Gson. Only after both
 * succeed does it call fillCharts, which builds four time labels from the sample count and fixed Y
 * scales for the chart views. Any missing path or empty file ends with a toast and no charts.
 */
package com.vallabex.zdeerhealthy.monitor.sleep.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ScrollView;
import android.widget.TextView;

import util.CommonUtils;
import app.ui.toast.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pmx.pfhealthly.R;
import app.util2.JsonFileWriter;
import com.vallabex.zdeerhealthy.main.db.bean.SleepInfo;
import com.vallabex.zdeerhealthy.monitor.sleep.widget.ShowDataView;
import com.vallabex.zdeerhealthy.oxygen.widget.NewChartView;
import com.vallabex.zdeerhealthy.share.CustomShareDialog;
import com.vallabex.zdeerhealthy.share.ShareBaseActivity;

import java.util.ArrayList;
import java.util.List;

public class DailyReportActivity extends ShareBaseActivity implements CustomShareDialog.ShareActionCallback {
    public NewChartView spoChart;
    public NewChartView prChart;
    /**
     * Read by loadData and fillCharts. DailyReportActivity_ fills it from the intent before the
     * views are set up.
     */
    public SleepInfo sleepInfo;
    public String oxygenJsonFile;
    public String heartJsonFile;
    public List<Integer> spoValues = new ArrayList<>();
    public List<Integer> prValues = new ArrayList<>();
    public Gson gson = new Gson();
    public List<String> timeLabels = new ArrayList<>();
    // Y-axis scale values of the two charts
    public List<Integer> spoScale = new ArrayList<>();
    public List<Integer> prScale = new ArrayList<>();

    public static final int DEFAULT_TYPE = 0;

    public TextView judgeText;
    public TextView spoJudgeText;
    public TextView prJudgeText;
    public TextView timeText;
    public ShowDataView maxSpoView;
    public ShowDataView miniPrView;
    public ShowDataView averagePrView;
    public ShowDataView maxPrView;
    public ShowDataView miniSpoView;
    public ShowDataView averageSpoView;
    public ScrollView scrollView;
    public CustomShareDialog shareDialog;

    public void fillCharts() {
        // Splits the SpO2 sample count into three spans, dropping any remainder. For example, 900
        // samples give size 300, so the labels fall at oxygenTimeTest plus 0, 300000, 600000 and
        // 900000.
        int size = spoValues.size() / 3;

        timeLabels.add(CommonUtils.formatTime(sleepInfo.oxygenTimeTest));
        timeLabels.add(CommonUtils.formatTime(sleepInfo.oxygenTimeTest + (size * 1 * 1000)));
        timeLabels.add(CommonUtils.formatTime(sleepInfo.oxygenTimeTest + (size * 2 * 1000)));
        timeLabels.add(CommonUtils.formatTime(sleepInfo.oxygenTimeTest + (size * 3 * 1000)));

        // The SpO2 scale runs from 70 to 100 in steps of 10, and the pulse scale from 0 to 250 in
        // steps of 50. These lists and timeLabels are only ever appended to, so fillCharts is
        // meant to run once per screen.
        for (int i = 7; i < 11; i++) {
            spoScale.add(i * 10);
        }
        spoChart.setData(size, spoValues, timeLabels, spoScale);
        spoChart.setIschangeColour(true);

        for (int i = 0; i < 6; i++) {
            prScale.add(i * 50);
        }
        prChart.setReduceY(0);
        // prChart gets the SpO2-based size and the same labels, so both charts share one time
        // axis.
        prChart.setData(size, prValues, timeLabels, prScale);
    }

    @Override
    public boolean usesEventBus() {
        return false;
    }

    public void loadData() {
        String heartJsonPath;
        // The stored paths are used only if both files exist. If either is missing, both are
        // fetched through cacheImage under names stamped with oxygenTimeTest.
        if (JsonFileWriter.fileExists(sleepInfo.oxygeJsonPath) && JsonFileWriter.fileExists(sleepInfo.heartJsonPath)) {
            oxygenJsonFile = sleepInfo.oxygeJsonPath;
            heartJsonPath = sleepInfo.heartJsonPath;
        } else {
            oxygenJsonFile = JsonFileWriter.cacheImage(this, sleepInfo.oxygeJsonPath, "oxyge_" + CommonUtils.formatDateTime(sleepInfo.oxygenTimeTest) + ".json");
            heartJsonPath = JsonFileWriter.cacheImage(this, sleepInfo.heartJsonPath, "heart_" + CommonUtils.formatDateTime(sleepInfo.oxygenTimeTest) + ".json");
        }
        heartJsonFile = heartJsonPath;
        // Closed before any check, so the loading dialog goes away on every exit path, including
        // the toasts below.
        dismissLoading();

        //读取数据
        if (TextUtils.isEmpty(oxygenJsonFile)) {
            ToastUtil.show("数据异常");
            return;
        }
        if (TextUtils.isEmpty(heartJsonFile)) {
            ToastUtil.show("数据异常");
            return;
        }

        String content = JsonFileWriter.readFile(oxygenJsonFile);
        if (TextUtils.isEmpty(content)) {
            ToastUtil.show(getString(R.string.sleep_watch_data_exception));
            return;
        }
        // Each file must hold a JSON array of integers, which replaces the list held so far.
        spoValues = gson.fromJson(content, new TypeToken<ArrayList<Integer>>() {
        }.getType());

        String content1 = JsonFileWriter.readFile(heartJsonFile);
        if (TextUtils.isEmpty(content1)) {
            ToastUtil.show(getString(R.string.sleep_watch_data_exception));
            return;
        }
        prValues = gson.fromJson(content1, new TypeToken<ArrayList<Integer>>() {
        }.getType());
        fillCharts();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onShareStart() {

    }

    @Override
    public void onShareCancel() {

    }

    @Override
    public void onShareDone() {

    }
}
