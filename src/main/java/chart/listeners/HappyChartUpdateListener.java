/*
 * Moves a HappyChartView's scroll offset on each animation frame by the animated value, in the
 * direction given at construction. Moving down stops at endOffset and moving up stops at
 * startOffset, and every frame ends in a redraw.
 */
package chart.listeners;

import android.animation.ValueAnimator;

import com.vallabex.zdeerhealthy.monitor.highoxygen.widget.HappyChartView;

public class HappyChartUpdateListener implements ValueAnimator.AnimatorUpdateListener {
	public final HappyChartView view;
	public final float direction;

	public HappyChartUpdateListener(HappyChartView view, float direction) {
		this.view = view;
		this.direction = direction;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		// The animator must produce Float values; any other type throws ClassCastException here.
		float accu = (Float) animation.getAnimatedValue();
		if (direction < 0.0F) {
			if (this.view.scrollOffset > this.view.endOffset) {
				if (this.view.scrollOffset - accu <= this.view.endOffset) {
					this.view.scrollOffset = this.view.endOffset;
					this.view.invalidate();
					return;
				}
				this.view.scrollOffset -= accu;
				this.view.invalidate();
				return;
			}
		}
		if (direction > 0.0F) {
			if (this.view.scrollOffset < this.view.startOffset) {
				// Clamps instead of overshooting: with offset -20, startOffset 0 and a step of 30
				// the result would be 10, so the offset is pinned at 0.
				if (this.view.scrollOffset + accu >= this.view.startOffset) {
					this.view.scrollOffset = this.view.startOffset;
				} else {
					this.view.scrollOffset += accu;
				}
			}
		}
		this.view.invalidate();
	}

}
