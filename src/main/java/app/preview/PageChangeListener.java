/*
 * Keeps the preview activity in step with the pager's selected page. Each selection updates the
 * count text when that view exists, stores the position in r and moves t to it without animation
 * flags.
 */
package app.preview;

import androidx.viewpager.widget.ViewPager;

import com.pmx.pfhealthly.R;
import com.previewlibrary.GPreviewActivity;

public class PageChangeListener implements ViewPager.OnPageChangeListener {
    public final GPreviewActivity activity;

    public PageChangeListener(GPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        if (activity.u != null) {
            // The shown count is one-based: position 0 of 5 items formats string_count with 1 and
            // 5.
            activity.u.setText(activity.getString(R.string.string_count, position + 1, activity.q.size()));
        }
        // r must be set before the call below, which reads it as the target page.
        activity.r = position;
        // Move the pager to the selected page
        activity.t.x = false;
        activity.t.y(activity.r, true, false, 0);
    }

    @Override
    public void onPageScrollStateChanged(int value) {

    }
}
