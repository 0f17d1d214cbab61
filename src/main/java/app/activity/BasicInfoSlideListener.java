/*
 * Item-select listener for a SlideDialog that writes the chosen gender label into the activity's
 * sexView.
 */
package app.activity;

import com.vallabex.zdeerhealthy.main.activity.BasicInfoAcivity;
import com.vallabex.zdeerhealthy.monitor.sleep.widget.SlideDialog;

public class BasicInfoSlideListener implements SlideDialog.OnItemSelectListener {

    public final BasicInfoAcivity activity;

    public BasicInfoSlideListener(BasicInfoAcivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelect(int pos) {
        // pos is taken as 1-based: pos 1 shows genders[0], and pos 2 shows genders[1].
        activity.sexView.setText(activity.genders[pos - 1]);
    }
}
