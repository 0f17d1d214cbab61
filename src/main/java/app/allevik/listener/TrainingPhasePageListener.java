/*
 * Feeds scroll progress from the training-phase pager into the activity's page indicator; page
 * selection and scroll-state changes are ignored.
 */
package app.allevik.listener;

import androidx.viewpager.widget.ViewPager;

import com.vallabex.zdeerhealthy.monitor.allevik.activity.TrainingPhaseActivity;

public class TrainingPhasePageListener implements ViewPager.OnPageChangeListener {

    public final TrainingPhaseActivity activity;

    public TrainingPhasePageListener(TrainingPhaseActivity activity_) {
        activity = activity_;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // position is the leftmost visible page and positionOffset is its fraction from 0 to 1
        // toward the next page; halfway from page 1 to page 2 gives 1 and 0.5.
        activity.pageIndicator.position = position;
        activity.pageIndicator.positionOffset = positionOffset;
        // Asks for a new layout pass so the indicator can reflect the new values on each scroll
        // callback.
        activity.pageIndicator.requestLayout();
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }

    @Override
    public void onPageSelected(int i) {

    }
}
