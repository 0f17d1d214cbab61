/*
 * Compound progress bar that inflates its own layout holding a node progress view, a positioned
 * label layout, a percent label and a circular percent view. setProgress takes a stage count out
 * of 21, passes it to the node view and redraws it, then sets the label and the circle to the same
 * whole percent. Other code positions contextLayout using nodeProgressView's progress x.
 */
package com.vallabex.zdeerhealthy.monitor.allevik.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pmx.pfhealthly.R;
import com.vallabex.zdeerhealthy.main.widget.CirclePercentView;

public class IndicatorProgressBar extends LinearLayout {
    public Context context;
    public View rootView;
    public NodeProgressView nodeProgressView;
    public RelativeLayout contextLayout;
    public TextView progressText;
    public CirclePercentView percentView;

    public IndicatorProgressBar(Context context) {
        super(context);
        this.context = context;
        // Both constructors build the child views at once, so setProgress can be called right
        // after construction.
        initViews();
    }

    public IndicatorProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    /**
     *
     * @param progress 21个阶段
     */
    public void setProgress(int progress) {
        nodeProgressView.progress = progress;
        nodeProgressView.invalidate();
        // The percent is truncated, not clamped: 10 stages gives 47.6, shown as 47%, 21 gives 100,
        // and values above 21 exceed 100.
        int percent = (int) (progress / 21.0f * 100);
        progressText.setText(percent + "%");
        setData(percent);
    }

    private void setData(float percentage) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(percentView, "percentage", 0f, percentage);
        // With zero duration the circle jumps to the target, and ObjectAnimator sets it through
        // CirclePercentView's setter for the "percentage" property.
        animator.setDuration(0);
        animator.start();
    }

    public final void initViews() {
        // Because this view is passed as the parent, the layout's views are added to it and the
        // returned rootView is this view itself.
        rootView = View.inflate(context, R.layout.view_progress, this);
        nodeProgressView = rootView.findViewById(R.id.nodeProgressView);
        contextLayout = rootView.findViewById(R.id.rl_context);
        progressText = rootView.findViewById(R.id.tv_progress);
        percentView = rootView.findViewById(R.id.cp_progress);
    }
}
