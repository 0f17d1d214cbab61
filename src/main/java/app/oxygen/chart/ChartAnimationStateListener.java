/*
 * Blocks touch input on a ChartView while an animation runs by setting and clearing its
 * disableTouch flag.
 */
package app.oxygen.chart;

import android.animation.Animator;

import com.vallabex.zdeerhealthy.oxygen.widget.ChartView;

import lombok.AllArgsConstructor;

@AllArgsConstructor
public class ChartAnimationStateListener implements Animator.AnimatorListener {
    public final ChartView chartView;

    @Override
    public void onAnimationStart(Animator animation) {
        chartView.disableTouch = true;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        chartView.disableTouch = false;
    }

    /**
     * Cancelling also clears the flag, so an interrupted animation does not leave touch disabled.
     */
    @Override
    public void onAnimationCancel(Animator animation) {
        chartView.disableTouch = false;
    }

    @Override
    public void onAnimationRepeat(Animator animation) {}
}
