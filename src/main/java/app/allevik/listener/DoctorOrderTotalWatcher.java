/*
 * Recomputes the doctor-order totals whenever the watched field changes, as long as the
 * treatment-count field is also non-empty. The day total becomes the watched value times the
 * treatment count. When the time field also holds text, the minute total becomes the treatment
 * count times the time. If either required field is empty, only the day total resets to its empty
 * label.
 */
package app.allevik.listener;

import android.text.Editable;
import android.text.TextWatcher;

import com.pmx.pfhealthly.R;
import com.vallabex.zdeerhealthy.monitor.allevik.activity.DoctorOrderActivity;

import app.text.StringUtils;

public class DoctorOrderTotalWatcher implements TextWatcher {
    public final DoctorOrderActivity activity;

    public DoctorOrderTotalWatcher(DoctorOrderActivity activity_) {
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
        if (StringUtils.textLength(activity.treatmentCountInput) != 0 && s.toString().length() != 0) {
            int day = Integer.parseInt(s.toString());
            int count = StringUtils.parseIntText(activity.treatmentCountInput);
            // Example: a watched value of 4 and a count of 3 show 12 with the day suffix.
            activity.dayTotalView.setText(activity.getString(R.string.pelvic_floor_titalmin_) + day * count + activity.getString(R.string.pelvic_floor_titalday));
            if (StringUtils.textLength(activity.timeInput) != 0) {
                int time = StringUtils.parseIntText(activity.timeInput);
                // The minute total does not use the watched value, so this branch only refreshes
                // it from the other two fields.
                activity.minuteTotalView.setText(activity.getString(R.string.pelvic_floor_titalmin_) + count * time + activity.getString(R.string.pelvic_floor_titalmins_));
            }
        } else {
            activity.dayTotalView.setText(activity.getString(R.string.pelvic_floor_titalmin));
        }
    }
}
