/*
 * Item-select listener that writes the chosen sex option into UpdateBasicInfoAcivity's sexText,
 * logging the value first.
 */
package app.activity;

import android.util.Log;

import com.vallabex.zdeerhealthy.main.activity.UpdateBasicInfoAcivity;
import com.vallabex.zdeerhealthy.monitor.sleep.widget.SlideDialog;

public class UpdateBasicInfoSlideListener implements SlideDialog.OnItemSelectListener {
    public final UpdateBasicInfoAcivity activity;

    public UpdateBasicInfoSlideListener(UpdateBasicInfoAcivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelect(int pos) {
        Log.e("@@@@@@@@@",activity.sexOptions[pos-1]+"+===");
        // pos is 1-based, as in BasicInfoSlideListener: pos 1 gives sexOptions[0]. The "" prefix
        // turns the result into a String.
        activity.sexText.setText(""+activity.sexOptions[pos - 1].toString());
    }
}
