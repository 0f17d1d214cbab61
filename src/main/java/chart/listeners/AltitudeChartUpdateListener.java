/*
 * Moves an altitude chart's scroll offset on each animation frame by the animated value, in the
 * direction given at construction. Moving down stops at endOffset and moving up stops at
 * startOffset, and every frame ends in a redraw.
 */
package chart.listeners;

import android.animation.ValueAnimator;

import com.vallabex.zdeerhealthy.monitor.highoxygen.widget.AltitudeHappyChart;

public class AltitudeChartUpdateListener implements ValueAnimator.AnimatorUpdateListener {
	public final AltitudeHappyChart chart;
	public final float direction;

	public AltitudeChartUpdateListener(AltitudeHappyChart chart, float direction) {
		this.chart = chart;
		this.direction = direction;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		// The animator must produce Float values; any other type throws ClassCastException here.
		float accu = (Float) animation.getAnimatedValue();
		if (direction < 0.0F) {
			if (this.chart.scrollOffset > this.chart.endOffset) {
				// Clamps instead of overshooting: with offset 100, endOffset 90 and a step of 15
				// the result would be 85, so the offset is set to 90.
				if (this.chart.scrollOffset - accu <= this.chart.endOffset) {
					this.chart.scrollOffset = this.chart.endOffset;
					this.chart.invalidate();
					return;
				}
				this.chart.scrollOffset -= accu;
				this.chart.invalidate();
				return;
			}
		}
		// Also reached when direction is negative but the offset is already at or below endOffset;
		// then nothing moves and only the redraw runs.
		if (direction > 0.0F) {
			if (this.chart.scrollOffset < this.chart.startOffset) {
				if (this.chart.scrollOffset + accu >= this.chart.startOffset) {
					this.chart.scrollOffset = this.chart.startOffset;
				} else {
					this.chart.scrollOffset += accu;
				}
			}
		}
		this.chart.invalidate();
	}

}
