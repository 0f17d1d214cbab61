/*
 * Blocks touch on a HappyChartView while its animation runs, setting the flag on start and
 * clearing it on end or cancel so touch comes back either way.
 */
package chart.listeners;

import android.animation.Animator;

import com.vallabex.zdeerhealthy.monitor.highoxygen.widget.HappyChartView;

public class HappyChartAnimatorListener implements Animator.AnimatorListener {
	public final HappyChartView view;

	public HappyChartAnimatorListener(HappyChartView view) {
		this.view = view;
	}

	public void onAnimationStart(Animator animation) {
		this.view.touchDisabled = true;
	}

	public void onAnimationEnd(Animator animation) {
		this.view.touchDisabled = false;
	}

	public void onAnimationCancel(Animator animation) {
		this.view.touchDisabled = false;
	}

	public void onAnimationRepeat(Animator animation) {
	}
}
