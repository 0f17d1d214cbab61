/*
 * Holds the state and drawing logic of the share screen for one HighOxygenData record: four
 * integer series, two chart line views and the index of the next point to draw. heartRateColor and
 * oxygenColor map a reading to a color resource by fixed thresholds. animateCharts copies one
 * point per call from the series into both charts. PlateauShareActivity_ fills in the views and
 * series, and its animateCharts override posts each call to the UI thread, so the recursion at the
 * end of animateCharts schedules the next point rather than drawing all of them at once.
 */
package com.vallabex.zdeerhealthy.monitor.highoxygen.activity;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alderel.base.TopBaseActivity;
import com.pmx.pfhealthly.R;
import com.vallabex.zdeerhealthy.main.db.bean.HighOxygenData;
import com.vallabex.zdeerhealthy.monitor.highoxygen.widget.HighChart;
import com.vallabex.zdeerhealthy.monitor.highoxygen.widget.HighScrollLineView;
import com.vallabex.zdeerhealthy.monitor.highoxygen.widget.chart.HighOxygenChart;
import com.vallabex.zdeerhealthy.monitor.highoxygen.widget.chart.HighOxygenScrollLineView;
import com.vallabex.zdeerhealthy.share.CustomShareDialog;

import java.util.ArrayList;
import java.util.List;

public class PlateauShareActivity extends TopBaseActivity
    implements CustomShareDialog.ShareActionCallback
{

    public TextView altitudeView;
    /**
     * Index of the next point animateCharts will add. It starts at 0 and only grows.
     */
    public int chartIndex;
    public HighScrollLineView chartLineView;
    public TextView durationView;
    public HighOxygenData hisData;
    public ImageView iconView;
    public List<Integer> oxygenTrainValues;
    public HighOxygenScrollLineView oxygenChartLineView;
    public TextView localeView;
    public TextView maxHeartView;
    public TextView maxOxygenView;
    public TextView minHeartView;
    public TextView minOxygenView;
    public TextView nameView;
    public TextView notTrainView;
    public CustomShareDialog shareDialog;
    public TextView timeView;
    public TextView trainView;
    /**
     * values and oxygenTrainValues feed the main and secondary lines of oxygenChartLineView;
     * secondaryValues and trainValues feed those of chartLineView. All four are read at
     * chartIndex.
     */
    public List<Integer> values;
    public List<Integer> secondaryValues;
    public List<Integer> trainValues;

    public PlateauShareActivity()
    {
        values = new ArrayList<>();
        secondaryValues = new ArrayList<>();
        oxygenTrainValues = new ArrayList<>();
        trainValues = new ArrayList<>();
        chartIndex = 0;
    }

    /**
     * Thresholds on i: 0 or less gives text_198EFF, 1 to 50 gives bg_EA5050, 51 to 59 gives
     * text_FF8000, 60 to 100 gives text_198EFF, 101 to 120 gives text_FF8000, and above 120 gives
     * bg_EA5050. For example, 55 gives text_FF8000.
     */
    public int heartRateColor(int i)
    {
        if (i > 0)
        {
            if (i <= 50)
            {
                return getColor(R.color.bg_EA5050);
            }
            if (i < 60)
            {
                return getColor(R.color.text_FF8000);
            }
            if (i <= 100)
            {
                return getColor(R.color.text_198EFF);
            }
            if (i <= 120)
            {
                return getColor(R.color.text_FF8000);
            } else
            {
                return getColor(R.color.bg_EA5050);
            }
        } else
        {
            return getColor(R.color.text_198EFF);
        }
    }

    /**
     * Thresholds on i: 0 or less gives text_198EFF, 1 to 80 gives bg_EA5050, 81 to 89 gives
     * text_FF8000, and 90 or more gives text_198EFF. For example, 85 gives text_FF8000.
     */
    public int oxygenColor(int i)
    {
        int j;
        if (i > 0)
        {
            if (i <= 80)
            {
                j = R.color.bg_EA5050;
            } else
            if (i >= 90)
            {
                j = R.color.text_198EFF;
            } else
            {
                j = R.color.text_FF8000;
            }
        } else
        {
            j = R.color.text_198EFF;
        }
        return getColor(j);
    }

    // Adds the point at chartIndex to both charts and moves on to the next one
    public void animateCharts()
    {
        // All four lists are indexed by chartIndex; drawing stops when secondaryValues or either
        // target series runs out, so values must be at least as long as secondaryValues.
        if (secondaryValues == null || chartIndex >= secondaryValues.size()
            || chartIndex >= trainValues.size() || chartIndex >= oxygenTrainValues.size())
        {
            return;
        }
        chartLineView.addValue(((Integer)secondaryValues.get(chartIndex)).intValue());
        chartLineView.addSecondaryValue(((Integer)trainValues.get(chartIndex)).intValue());
        oxygenChartLineView.addValue(((Integer)values.get(chartIndex)).intValue());
        oxygenChartLineView.addSecondaryValue(((Integer)oxygenTrainValues.get(chartIndex)).intValue());
        // Moving the index forward before the recursive call makes the next call draw the
        // following point. Under the subclass override, each step becomes a separate UI task.
        chartIndex = chartIndex + 1;
        if (chartIndex < secondaryValues.size())
        {
            animateCharts();
        }
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Dismisses a share dialog left open, if one was ever assigned.
        if (shareDialog != null)
        {
            shareDialog.dismiss();
        }
    }

    /**
     * No action is taken on any share outcome.
     */
    @Override
    public void onShareCancel()
    {
    }

    @Override
    public void onShareDone()
    {
    }

    @Override
    public void onShareStart()
    {
    }

    @Override
    public boolean usesEventBus()
    {
        return false;
    }

    /**
     * Containers and charts bound in PlateauShareActivity_.onViewChanged. The charts supply
     * chartLineView and oxygenChartLineView.
     */
    public LinearLayout headLayout;
    public HighChart mHighChart;
    public HighOxygenChart mHighOxygenChart;
    public LinearLayout statusLayout;
}
