/*
 * Holds the state and views for one strength assessment result: the report, the chart labels,
 * scale and per-grade values, and the text views a binding subclass fills. onCreate takes the
 * OximeterManager instance for the application context as shareHelper. The share callbacks are
 * empty, so starting, finishing or cancelling a share changes nothing on this screen. onDestroy
 * dismisses any share dialog so it does not outlive the activity.
 */
package com.vallabex.zdeerhealthy.monitor.allevik.activity;

import android.os.Bundle;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alderel.base.TopBaseActivity;
import com.google.gson.Gson;
import com.vallabex.zdeerhealthy.main.db.bean.AllevikReport;
import com.vallabex.zdeerhealthy.oxygen.widget.FillChartView;
import com.vallabex.zdeerhealthy.share.CustomShareDialog;

import app.base.command.BleCommandBuffer;
import app.oximeter.ble.OximeterManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 评估结果：一份肌力评估报告的图表与参数；子类绑定视图并填入 report。
 */
public class AssessmentResultsActivity extends TopBaseActivity implements CustomShareDialog.ShareActionCallback {

    public AllevikReport report;
    /** 0 when opened from a list; otherwise opened right after an assessment on the device. */
    public int selectedIndex;
    public Gson gson = new Gson();
    public List<String> chartLabels = new ArrayList<>();
    public List<Integer> chartScale = new ArrayList<>();
    public List<Integer> muscleGradeIValues = new ArrayList<>();
    public List<Integer> muscleGradeIIValues = new ArrayList<>();
    public boolean chartVisible = true;

    public FillChartView chartView;
    public FillChartView compareChartView;
    public TextView timeView;
    public TextView resultsView;
    public TextView shrinkIView;
    public TextView shrinkIIView;
    public TextView gradeIView;
    public TextView gradeIIView;
    public TextView muscleGradeITimeView;
    public TextView muscleGradeIINumberView;
    public TextView muscleGradeIView;
    public TextView muscleGradeIIView;
    public TextView shrinkView;
    public TextView restingView;
    public TextView referenceView;
    public TextView tipsView;
    public ScrollView scrollView;
    public TextView nameView;
    public TextView nickNameView;
    public TextView ageView;
    public TextView sexView;
    public TextView weightView;
    public TextView heightView;
    public ImageView leftIcon;
    public ImageView rightIcon;
    public LinearLayout chartContainer;
    public TextView fillingResultsView;
    public ListView resultList;
    public GridView resultGrid;

    public BleCommandBuffer chartConfig = new BleCommandBuffer();
    public OximeterManager shareHelper;
    public CustomShareDialog shareDialog;

    @Override
    public boolean usesEventBus() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        shareHelper = OximeterManager.getInstance(getApplicationContext());
    }

    @Override
    public void onShareStart() {
    }

    @Override
    public void onShareDone() {
    }

    @Override
    public void onShareCancel() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // shareDialog stays null unless a share dialog has been created, so screens that never
        // shared skip the dismiss.
        if (shareDialog != null) {
            shareDialog.dismiss();
        }
    }
}
