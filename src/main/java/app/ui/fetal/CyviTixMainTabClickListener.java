/*
 * Selects a tab on the fetal monitor main screen from the numeric string tag on the clicked view.
 */
package app.ui.fetal;

import android.view.View;

import com.vallabex.zdeerhealthy.cyvitix.CyviTixMainActivity;

public class CyviTixMainTabClickListener implements View.OnClickListener {

    public final CyviTixMainActivity activity;

    @Override
    public void onClick(View view) {
        CyviTixMainActivity activity = this.activity;
        // the tab index is stored as a string tag on the view
        String posTag = (String) view.getTag();
        // A missing or non-numeric tag throws here before any bounds check.
        int curPos = Integer.parseInt(posTag);
        // Indexes outside 0 to fragments.length - 1 are dropped silently; tag "3" with three
        // fragments selects nothing.
        if (curPos >= 0 && curPos < activity.fragments.length) {
            activity.selectTab(curPos);
        }
    }

    public CyviTixMainTabClickListener(CyviTixMainActivity activity) {
        this.activity = activity;
    }
}
