/*
 * Shows one night's sleep report: blood-oxygen and heart-rate curves, a sleep-stage chart, and
 * tables of how long each value range lasted. loadData runs first and needs sleepInfo set. It
 * finds or caches the two JSON sample files, parses them into oxygenValues and heartValues, then
 * calls bindCharts. bindCharts fills the axis lists, hands them to the charts and ends with
 * fillDistributions, which fills the two range adapters. The chart, adapter and formatter fields
 * are used without being created in this class, so they must be assigned before loadData runs.
 */
package com.vallabex.zdeerhealthy.monitor.sleep.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pmx.pfhealthly.R;
import com.vallabex.zdeerhealthy.main.db.bean.SleepInfo;
import com.vallabex.zdeerhealthy.monitor.sleep.adapter.OxyContextAdapter;
import com.vallabex.zdeerhealthy.monitor.sleep.bean.OxygenDistribution;
import com.vallabex.zdeerhealthy.monitor.sleep.widget.ShowDataView;
import com.vallabex.zdeerhealthy.monitor.sleep.widget.SleepKnowledgeDialog;
import com.vallabex.zdeerhealthy.monitor.sleep.widget.SquareCharView;
import com.vallabex.zdeerhealthy.oxygen.widget.NewChartView;
import com.vallabex.zdeerhealthy.share.CustomShareDialog;
import com.vallabex.zdeerhealthy.share.ShareBaseActivity;

import app.sleep.adapters.OxygenDistributionAdapter;
import app.util2.JsonFileWriter;
import app.util.PeriodicTimer;
import util.CommonUtils;
import app.ui.toast.ToastUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class SleepReportActivity extends ShareBaseActivity implements CustomShareDialog.ShareActionCallback {

    public static final int DEFAULT_FLAG = 0;
    public ImageView imageView;

    public NewChartView oxygenChart;
    public NewChartView heartChart;
    public SquareCharView sleepStageChart;

    public ScrollView scrollView;

    public ShowDataView showDataView1;

    public ShowDataView showDataView2;

    public ShowDataView showDataView3;

    public ShowDataView showDataView4;

    public ShowDataView showDataView5;

    public ShowDataView showDataView6;

    public ShowDataView showDataView7;

    public ShowDataView showDataView8;

    public ShowDataView showDataView9;

    public GridView gridView1;

    public GridView gridView2;

    public GridView gridView3;


    public TextView textView1;

    public TextView textView2;

    public TextView textView3;

    public TextView textView4;

    public TextView textView5;

    public TextView textView6;

    public TextView textView7;


    /**
     * Source record for the whole report: file paths, start time, stage list and per-range counts;
     * loadData dereferences it without a null check.
     */
    public SleepInfo sleepInfo;
    public SleepKnowledgeDialog knowledgeDialog;

    /**
     * Creates the knowledge dialog up front so showKnowledgeDialog can open it on any later click.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        knowledgeDialog = new SleepKnowledgeDialog(this);
    }



    /**
     * Dismisses a share dialog still on screen so it does not outlive the activity's window;
     * nothing is done when none was created.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (shareDialog != null) {
            shareDialog.dismiss();
        }

    }

    /**
     * Re-applies each chart's Y offset on every resume; the oxygen offset 70 matches the lowest
     * oxygen mark built in bindCharts (7 × 10). The null checks let this run before the charts are
     * assigned.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (heartChart != null) {
            heartChart.setReduceY(0);
        }
        if (oxygenChart != null) {
            oxygenChart.setReduceY(70);
        }
    }


    /**
     * Start empty and are replaced by the parsed lists in loadData; if loading stops early they
     * keep their previous contents.
     */
    public List<Integer> oxygenValues = new ArrayList<>();//血氧数
    public List<Integer> heartValues = new ArrayList<>();//心率数


    @Override
    public boolean usesEventBus() {
        return false;
    }

    public String oxygenJsonPath, heartJsonPath;


    /**
     * Uses the stored paths only when both files exist; if either is missing, both files are
     * cached again under names built from the oxygen start time, differing only by the "oxyge_" or
     * "heart_" prefix. dismissLoading runs before any check, so the loading indicator is cleared
     * on every outcome. An empty path means caching failed, and an empty file means no data; each
     * shows a toast and returns before bindCharts, leaving the charts unbound.
     */
    public void loadData() {
        if (JsonFileWriter.fileExists(sleepInfo.oxygeJsonPath) && JsonFileWriter.fileExists(sleepInfo.heartJsonPath)) {
            oxygenJsonPath = sleepInfo.oxygeJsonPath;
            heartJsonPath = sleepInfo.heartJsonPath;
        } else {
            oxygenJsonPath = JsonFileWriter.cacheImage(this, sleepInfo.oxygeJsonPath, "oxyge_" + CommonUtils.formatDateTime(sleepInfo.oxygenTimeTest) + ".json");
            heartJsonPath = JsonFileWriter.cacheImage(this, sleepInfo.heartJsonPath, "heart_" + CommonUtils.formatDateTime(sleepInfo.oxygenTimeTest) + ".json");
        }
        dismissLoading();
        if (TextUtils.isEmpty(oxygenJsonPath)) {
            ToastUtil.show("数据异常");
            return;
        }
        if (TextUtils.isEmpty(heartJsonPath)) {
            ToastUtil.show("数据异常");
            return;
        }
        String oxyge = JsonFileWriter.readFile(oxygenJsonPath);
        if (TextUtils.isEmpty(oxyge)) {
            ToastUtil.show(getString(R.string.sleep_watch_data_exception));
            return;
        }
        // Each file must hold a JSON array of integers such as [97,96,98]; the anonymous TypeToken
        // subclass keeps the Integer element type for Gson.
        oxygenValues = gson.fromJson(oxyge, new TypeToken<ArrayList<Integer>>() {
        }.getType());
        String heart = JsonFileWriter.readFile(heartJsonPath);
        if (TextUtils.isEmpty(heart)) {
            ToastUtil.show(getString(R.string.sleep_watch_data_exception));
            return;
        }
        heartValues = gson.fromJson(heart, new TypeToken<ArrayList<Integer>>() {
        }.getType());

        bindCharts();

    }

    /**
     * One Gson instance is shared by loadData and bindCharts.
     */
    public Gson gson = new Gson();

    /**
     * Always two decimals with at least one integer digit: 0.5 becomes "0.50", 92 becomes "92.00".
     */
    public DecimalFormat percentFormat = new DecimalFormat("#0.00");
    public PeriodicTimer timeFormatter;

    public OxyContextAdapter adapter;

    public List<OxygenDistribution> oxygenDistributions = new ArrayList<>();
    public List<OxygenDistribution> heartDistributions = new ArrayList<>();
    public OxygenDistributionAdapter oxygenDistributionAdapter;


    public OxygenDistributionAdapter heartDistributionAdapter;




    /**
     * oxygen_y is a third of the sample count, rounded down. The four bottom labels sit at the
     * start time plus oxygen_y × k × 1000 for k = 0..3; with 3600 samples that is +0, +1,200,000,
     * +2,400,000 and +3,600,000. The label and mark lists are fields that are appended to, not
     * replaced, and the heart chart reuses the oxygen labels and spacing.
     */
    public void bindCharts() {

        int oxygenmargin = 10;
        int max_oxygen_value = 10;
        int min_oxygen_value = 7;
        int oxygen_y = oxygenValues.size() / 3;
        bottomXs.add(CommonUtils.formatTime(sleepInfo.oxygenTimeTest));
        bottomXs.add(CommonUtils.formatTime(sleepInfo.oxygenTimeTest + (oxygen_y * 1 * 1000)));
        bottomXs.add(CommonUtils.formatTime(sleepInfo.oxygenTimeTest + (oxygen_y * 2 * 1000)));
        bottomXs.add(CommonUtils.formatTime(sleepInfo.oxygenTimeTest + (oxygen_y * 3 * 1000)));

        stageTimeLabels.add(CommonUtils.formatTime(sleepInfo.oxygenTimeTest));
        stageTimeLabels.add(CommonUtils.formatTime(sleepInfo.oxygenTimeTest + (oxygen_y * 3 * 1000)));


        // Builds oxygen marks 70, 80, 90, 100; the heart loop below builds 0, 50, 100, 150, 200,
        // 250.
        for (int i = min_oxygen_value; i <= max_oxygen_value; i++) {
            oxygenMarks.add(i * oxygenmargin);
        }
        //改变左侧指示颜色
        oxygenChart.setIschangeColour(true);
        oxygenChart.setData(oxygen_y, oxygenValues, bottomXs,oxygenMarks);


        int heartmargin = 50;
        int max_heart_value = 5;
        int min_heart_value = 0;
        for (int i = min_heart_value; i <= max_heart_value; i++) {
            heartMarks.add(i * heartmargin);
        }
        heartChart.setReduceY(0);
        heartChart.setData(oxygen_y, heartValues, bottomXs, heartMarks);

        // Gson returns null for a null or empty stage string, which is why the posted runnable
        // checks sleepStages before drawing.
        sleepStages = gson.fromJson(sleepInfo.sleepStages, new TypeToken<ArrayList<Integer>>() {
        }.getType());

        for (int i = 0; i < 3; i++) {
            stageIndexes.add(i);
        }

        // length of the recording in seconds
        final int totalSeconds = (int) (sleepInfo.oxygenTimeTest + (oxygen_y * 3) - sleepInfo.oxygenTimeTest);
        // Posting defers the stage chart until its view has been laid out. For a partial hour,
        // totalSeconds 9999 gives 9999 / 3600 + 2 = 4 columns and a fill ratio of 9999 / 10800 ≈
        // 0.93. An exact 7200 gives 3 columns and ratio 1.
        sleepStageChart.post(new Runnable() {
            @Override
            public void run() {
                if (sleepStages != null) {
                    if (totalSeconds % 3600 > 0) {
                        sleepStageChart.setStageData(sleepStages, stageTimeLabels, totalSeconds / 3600 + 2, (float) totalSeconds / (3600 * (totalSeconds / 3600 + 1)));
                    } else {
                        sleepStageChart.setStageData(sleepStages, stageTimeLabels, totalSeconds / 3600 + 1, 1);
                    }
                }
            }
        });

        fillDistributions();
    }

    public List<String> bottomXs = new ArrayList<>();
    public List<Integer> oxygenMarks = new ArrayList<>();
    public List<Integer> heartMarks = new ArrayList<>();
    public List<Integer> sleepStages = new ArrayList<>();
    public List<Integer> stageIndexes = new ArrayList<>();
    public List<String> stageTimeLabels = new ArrayList<>();


    /**
     * Maps each tapped view to a knowledge page: sd_maxSpo opens page 2, tv_dio1 page 1, and
     * tv_dio2 to tv_dio6 pages 3 to 7. The dialog is shown before its page is set, and any other
     * id does nothing.
     */
    public void showKnowledgeDialog(View v) {
        switch (v.getId()) {
            case R.id.sd_maxSpo:
                knowledgeDialog.show();
                knowledgeDialog.showKnowledge(2);
                break;
            case R.id.tv_dio1:
                knowledgeDialog.show();
                knowledgeDialog.showKnowledge(1);
                break;
            case R.id.tv_dio2:
                knowledgeDialog.show();
                knowledgeDialog.showKnowledge(3);
                break;
            case R.id.tv_dio3:
                knowledgeDialog.show();
                knowledgeDialog.showKnowledge(4);
                break;
            case R.id.tv_dio4:
                knowledgeDialog.show();
                knowledgeDialog.showKnowledge(5);
                break;
            case R.id.tv_dio5:
                knowledgeDialog.show();
                knowledgeDialog.showKnowledge(6);
                break;
            case R.id.tv_dio6:
                knowledgeDialog.show();
                knowledgeDialog.showKnowledge(7);
                break;
        }
    }



    /**
     * Every percentage is count ÷ sample count × 100. With 1000 oxygen samples and counts 50, 20,
     * 5, 5 for oxUnusual4 to oxUnusual1, and oxUnusual5 = 0, the rows read 92.00, 5.00, 2.00 and
     * 1.00. An empty sample list divides by zero in float arithmetic and yields NaN or Infinity,
     * not an exception.
     */
    public void fillDistributions() {

        OxygenDistribution oxygenDistribution1 = new OxygenDistribution();
        float overx1 = (float) (oxygenValues.size() - sleepInfo.oxUnusual4 - sleepInfo.oxUnusual3 - sleepInfo.oxUnusual2 - sleepInfo.oxUnusual1) / oxygenValues.size() * 100;
        // A positive oxUnusual5 is taken as the ≥95 count directly; otherwise that count is
        // whatever remains after removing the four lower counts.
        if (sleepInfo.oxUnusual5 > 0) {
            oxygenDistribution1.setTime(timeFormatter.formatMs(sleepInfo.oxUnusual5));
            float overx5 = (float) sleepInfo.oxUnusual5 / oxygenValues.size() * 100;
            oxygenDistribution1.setPercentage(percentFormat.format(overx5));
        } else {
            oxygenDistribution1.setPercentage(percentFormat.format(overx1));
            oxygenDistribution1.setTime(timeFormatter.formatMs(oxygenValues.size() - sleepInfo.oxUnusual4 - sleepInfo.oxUnusual3 - sleepInfo.oxUnusual2 - sleepInfo.oxUnusual1));

        }
        oxygenDistribution1.setRange("≥95");
        oxygenDistributions.add(oxygenDistribution1);


        OxygenDistribution oxygenDistribution2 = new OxygenDistribution();
        oxygenDistribution2.setTime(timeFormatter.formatMs(sleepInfo.oxUnusual4));
        float overx4 = (float) sleepInfo.oxUnusual4 / oxygenValues.size() * 100;
        oxygenDistribution2.setPercentage(percentFormat.format(overx4));
        oxygenDistribution2.setRange("<95");
        oxygenDistributions.add(oxygenDistribution2);

        OxygenDistribution oxygenDistribution3 = new OxygenDistribution();
        oxygenDistribution3.setTime(timeFormatter.formatMs(sleepInfo.oxUnusual3));
        float overx3 = (float) sleepInfo.oxUnusual3 / oxygenValues.size() * 100;
        oxygenDistribution3.setPercentage(percentFormat.format(overx3));
        oxygenDistribution3.setRange("<90");
        oxygenDistributions.add(oxygenDistribution3);

        OxygenDistribution oxygenDistribution4 = new OxygenDistribution();
        // The lowest row merges oxUnusual2 and oxUnusual1 under a single "<85" label.
        oxygenDistribution4.setTime(timeFormatter.formatMs(sleepInfo.oxUnusual2 + sleepInfo.oxUnusual1));
        float overx2 = (float) (sleepInfo.oxUnusual2 + sleepInfo.oxUnusual1) / oxygenValues.size() * 100;
        oxygenDistribution4.setPercentage(percentFormat.format(overx2));
        oxygenDistribution4.setRange("<85");
        oxygenDistributions.add(oxygenDistribution4);


        // Both range tables feed their adapters from lists that are appended to, not cleared, on
        // each call.
        oxygenDistributionAdapter.setData(oxygenDistributions);


        // Heart rows are shown in the order >100, 60~100, <60, which draws on prUnusual1,
        // prUnusual3 and prUnusual2, not numeric order. All three divide by the heart sample
        // count.
        OxygenDistribution oxygenDistribution5 = new OxygenDistribution();
        oxygenDistribution5.setTime(timeFormatter.formatMs(sleepInfo.prUnusual1));
        // Multiplying by 100f first gives the same value as the divide-then-multiply form used in
        // the other rows.
        float pr1 = sleepInfo.prUnusual1 * 100f / heartValues.size();
        oxygenDistribution5.setPercentage(percentFormat.format(pr1));
        oxygenDistribution5.setRange(">100");
        heartDistributions.add(oxygenDistribution5);


        OxygenDistribution oxygenDistribution6 = new OxygenDistribution();
        oxygenDistribution6.setTime(timeFormatter.formatMs(sleepInfo.prUnusual3));
        float pr3 = (float) sleepInfo.prUnusual3 / heartValues.size() * 100;
        oxygenDistribution6.setPercentage(percentFormat.format(pr3));
        oxygenDistribution6.setRange("60~100");
        heartDistributions.add(oxygenDistribution6);


        OxygenDistribution oxygenDistribution7 = new OxygenDistribution();
        oxygenDistribution7.setTime(timeFormatter.formatMs(sleepInfo.prUnusual2));
        float pr2 = (float) sleepInfo.prUnusual2 / heartValues.size() * 100;
        oxygenDistribution7.setPercentage(percentFormat.format(pr2));
        oxygenDistribution7.setRange("<60");
        heartDistributions.add(oxygenDistribution7);

        heartDistributionAdapter.setData(heartDistributions);

    }

    /**
     * Checked and dismissed in onDestroy; the share callbacks below leave the report unchanged.
     */
    public CustomShareDialog shareDialog;
    @Override
    public void onShareCancel() {

    }

    @Override
    public void onShareDone() {

    }

    @Override
    public void onShareStart() {
    }
}
