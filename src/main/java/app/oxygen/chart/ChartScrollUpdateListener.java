/*
 * Moves a ChartView's horizontal offset on each animation frame in the direction given by the sign
 * of distance, keeps it between minOffset and maxOffset, and redraws.
 */
package app.oxygen.chart;

import android.animation.ValueAnimator;

import com.vallabex.zdeerhealthy.oxygen.widget.ChartView;

import lombok.AllArgsConstructor;

@AllArgsConstructor
public class ChartScrollUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final ChartView chartView;
    public final float distance;

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The animator must produce Float values. Each frame's value is applied as a step to the
        // current offset.
        float current = (float) animation.getAnimatedValue();

        // The offset moves only while it has not reached the bound in that direction, and a
        // distance of 0 never moves it.
        boolean shouldLimit = (distance < 0 && chartView.offsetX > chartView.minOffset)
                || (distance > 0 && chartView.offsetX < chartView.maxOffset);

        if (shouldLimit) {
            if (distance < 0) {
                float next = chartView.offsetX - current;
                // For example, offsetX 70, minOffset 0 and current 80 give -10, so the offset
                // snaps to 0.
                if (next <= chartView.minOffset) {
                    chartView.offsetX = chartView.minOffset;
                    chartView.invalidate();
                    return;
                } else {
                    chartView.offsetX -= current;
                }
            } else {
                float next = chartView.offsetX + current;
                // For example, offsetX 100, maxOffset 150 and current 60 give 160, which is
                // clamped to 150.
                chartView.offsetX = next >= chartView.maxOffset ? chartView.maxOffset : next;
            }
        }

        // Redraws on every frame, even when the offset did not change.
        chartView.invalidate();
    }
}
