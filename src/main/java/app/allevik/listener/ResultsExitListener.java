/*
 * Exit button of the assessment results screen. When selectedIndex is non-zero, it first sends the
 * chart config's command, built with argument 0, through shareHelper. With selectedIndex 0 nothing
 * is sent, and the activity finishes either way.
 */
package app.allevik.listener;

import android.view.View;

import com.vallabex.zdeerhealthy.monitor.allevik.activity.AssessmentResultsActivity;

/**
 * 结果页面退出监听器
 */
public class ResultsExitListener implements View.OnClickListener {

    private final AssessmentResultsActivity resultsActivity;

    public ResultsExitListener(AssessmentResultsActivity resultsActivity) {
        this.resultsActivity = resultsActivity;
    }

    @Override
    public void onClick(View view) {
        if (resultsActivity.selectedIndex != 0) {
            byte[] data = resultsActivity.chartConfig.buildCommand(0);
            resultsActivity.shareHelper.sendPacket(data);
        }
        resultsActivity.finish();
    }
}
