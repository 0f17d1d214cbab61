/*
 * Blocks touch on an altitude chart while its animation runs: the flag is set on start and cleared
 * on both end and cancel, so a cancelled animation also gives touch back.
 */
package chart.listeners;

import android.animation.Animator;

import com.vallabex.zdeerhealthy.monitor.highoxygen.widget.AltitudeHappyChart;

public class AltitudeChartAnimatorListener implements Animator.AnimatorListener {
	public final AltitudeHappyChart chart;

	public AltitudeChartAnimatorListener(AltitudeHappyChart chart) {
		this.chart = chart;
	}

	public void onAnimationStart(Animator animation) {
		this.chart.touchDisabled = true;
	}

	public void onAnimationEnd(Animator animation) {
		this.chart.touchDisabled = false;
	}

	public void onAnimationCancel(Animator animation) {
		this.chart.touchDisabled = false;
	}

	public void onAnimationRepeat(Animator animation) {
	}
}
