/*
 * Shows one OxygenData record as two charts, oxygen and pulse, over a shared time axis, and offers
 * sharing. drawCharts derives four time labels and fixed y-axis ticks and passes them to the two
 * NewChartView fields. The share callbacks do nothing, and onDestroy dismisses the share dialog if
 * one is held.
 */
package com.vallabex.zdeerhealthy.oxygen;

import android.app.Dialog;
import android.widget.LinearLayout;
import android.widget.TextView;

import util.CommonUtils;
import com.vallabex.zdeerhealthy.main.db.bean.OxygenData;
import com.vallabex.zdeerhealthy.oxygen.widget.NewChartView;
import com.vallabex.zdeerhealthy.share.CustomShareDialog;
import com.vallabex.zdeerhealthy.share.ShareBaseActivity;

import java.util.ArrayList;
import java.util.List;

public class RallaFenActivity extends ShareBaseActivity implements CustomShareDialog.ShareActionCallback {

    public CustomShareDialog shareDialog;

    public LinearLayout container;

    public TextView maxOxygenText;
    public TextView minOxygenText;
    public TextView avgOxygenText;

    public TextView maxPulseText;
    public TextView minPulseText;
    public TextView avgPulseText;

    public TextView dateText;
    public TextView timeText;

    public NewChartView oxygenChart;
    public NewChartView pulseChart;
    public OxygenData oxygenData;
    public TextView adviceText;

    public List<Integer> oxygenValues = new ArrayList<>();
    public List<Integer> pulseValues = new ArrayList<>();
    public List<String> timeLabels = new ArrayList<>();
    public List<Integer> oxygenTicks = new ArrayList<>();
    public List<Integer> pulseTicks = new ArrayList<>();

    @Override
    public boolean usesEventBus() {
        return false;
    }

    public void drawCharts() {
        if(oxygenValues == null)return;
        //初始化等分X轴的X轴坐标
        int span = oxygenValues.size() / 3;
        // span is a third of the sample count by integer division. With 90 samples, span is 30 and
        // labels fall at oxygenTimeTest plus 0, 30000, 60000 and 90000. Fewer than 3 samples give
        // span 0 and four equal labels.
        timeLabels.add(CommonUtils.formatTime(oxygenData.oxygenTimeTest));
        timeLabels.add(CommonUtils.formatTime(span * 1 * 1000 + oxygenData.oxygenTimeTest));
        timeLabels.add(CommonUtils.formatTime(span * 2 * 1000 + oxygenData.oxygenTimeTest));
        timeLabels.add(CommonUtils.formatTime(span * 3 * 1000 + oxygenData.oxygenTimeTest));
        // Oxygen ticks are 70, 80, 90 and 100. The pulse ticks below run from 30 to 210 in steps
        // of 30.
        for (int i = 7; i < 11 ; i++) {
            oxygenTicks.add(i * 10);
        }
        oxygenChart.setData(span, oxygenValues,timeLabels,oxygenTicks);
        oxygenChart.setIschangeColour(true);
        for (int i = 1; i < 8 ; i++) {
            pulseTicks.add(i * 30);
        }
        pulseChart.setReduceY(30);
        // The pulse chart reuses the oxygen span and labels, so both charts share one time axis.
        pulseChart.setData(span, pulseValues, timeLabels,pulseTicks);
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
        // shareDialog may never have been created, hence the null check before dismiss.
        Dialog dialog = shareDialog;
        if(dialog!=null){
            dialog.dismiss();
        }
    }
}
