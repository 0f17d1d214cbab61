/*
 * Switches the main screen's tab to the index stored in the clicked view's tag.
 */
package app.ui;

import android.view.View;

import com.vallabex.zdeerhealthy.MainActivity;

public class MainTabClickListener implements View.OnClickListener {

    public final MainActivity activity;

    @Override
    public void onClick(View view) {

        MainActivity activity = this.activity;
        // the tab index is stored as a string tag on the view
        String posTag = (String) view.getTag();
        int curPos = Integer.parseInt(posTag);

        // Indexes out of range are ignored; for example, tag "5" with four tab fragments does
        // nothing.
        if (curPos >= 0 && curPos < activity.tabFragments.length) {
            activity.selectTab(curPos);
        }
    }

    public MainTabClickListener(MainActivity activity) {
        this.activity = activity;
    }
}
