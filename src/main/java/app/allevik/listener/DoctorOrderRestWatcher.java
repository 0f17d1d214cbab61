/*
 * Updates the minute total on a doctor-order form whenever the watched field changes, as long as
 * the treatment-count and interval fields are also non-empty. The total is the treatment count
 * times the watched value, placed between the prefix and the minutes suffix. Any empty field
 * resets the minute total to its empty label.
 */
package app.allevik.listener;

import android.text.Editable;
import android.text.TextWatcher;

import com.pmx.pfhealthly.R;
import com.vallabex.zdeerhealthy.monitor.allevik.activity.DoctorOrderActivity;

import app.text.StringUtils;

public class DoctorOrderRestWatcher implements TextWatcher {
    public final DoctorOrderActivity activity;

    public DoctorOrderRestWatcher(DoctorOrderActivity activity_) {
        activity = activity_;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (StringUtils.textLength(activity.treatmentCountInput) != 0
                && StringUtils.textLength(activity.intervalInput) != 0
                && s.toString().length() != 0) {
            int time = Integer.parseInt(activity.intervalInput.getText().toString());
            int count = StringUtils.parseIntText(activity.treatmentCountInput);
            // Only length is checked, so non-numeric text here makes parseInt throw.
            int rest = Integer.parseInt(s.toString());
            // Example: a count of 5 and a watched value of 2 show 10 minutes.
            activity.minuteTotalView.setText(activity.getString(R.string.pelvic_floor_titalmin_) + count * rest + activity.getString(R.string.pelvic_floor_titalmins_));
        } else {
            activity.minuteTotalView.setText(activity.getString(R.string.pelvic_floor_titalmin));
        }
    }
}
