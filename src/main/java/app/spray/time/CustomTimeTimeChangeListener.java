/*
 * Copies each time picker change into the dialog's initial hour and minute fields. hourOfDay is on
 * the 24-hour scale, from 0 to 23.
 */
package app.spray.time;

import android.widget.TimePicker;

import com.vallabex.zdeerhealthy.monitor.spray.dio.CustomTimeDialog;

public class CustomTimeTimeChangeListener implements TimePicker.OnTimeChangedListener {
    public final CustomTimeDialog dialog;

    public CustomTimeTimeChangeListener(CustomTimeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
        dialog.initHour = hourOfDay;
        dialog.initMinute = minute;
    }
}
