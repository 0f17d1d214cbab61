/*
 * Recomputes the totals on a doctor-order form each time the watched field changes. When both this
 * field and the interval field hold text, the day total becomes the watched value times the
 * interval. If the time field also holds text, the minute total becomes the watched value times
 * the time. Otherwise the day total shows its empty label.
 */
package app.allevik.listener;

import android.text.Editable;
import android.text.TextWatcher;

import com.pmx.pfhealthly.R;
import com.vallabex.zdeerhealthy.monitor.allevik.activity.DoctorOrderActivity;

import app.text.StringUtils;

public class DoctorOrderDurationWatcher implements TextWatcher {
    public final DoctorOrderActivity activity;

    public DoctorOrderDurationWatcher(DoctorOrderActivity activity_) {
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
        if (StringUtils.textLength(activity.intervalInput) != 0 && s.toString().length() != 0) {
            int time = StringUtils.parseIntText(activity.intervalInput);
            // Only emptiness is checked, so text such as "-" or an out-of-range number throws
            // NumberFormatException here.
            int day = Integer.parseInt(s.toString());
            // Example: a watched value of 3 with an interval of 20 shows the prefix, then 60, then
            // the day suffix.
            activity.dayTotalView.setText(activity.getString(R.string.pelvic_floor_titalmin_) + day * time + activity.getString(R.string.pelvic_floor_titalday));
            if (StringUtils.textLength(activity.timeInput) != 0) {
                int count = StringUtils.parseIntText(activity.timeInput);
                // If the time field is empty, the minute total keeps its previous text.
                activity.minuteTotalView.setText(activity.getString(R.string.pelvic_floor_titalmin_) + day * count + activity.getString(R.string.pelvic_floor_titalmins_));
            }
        } else {
            activity.dayTotalView.setText(activity.getString(R.string.pelvic_floor_titalmin));
        }
    }
}
