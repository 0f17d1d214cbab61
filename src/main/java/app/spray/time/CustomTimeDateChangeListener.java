/*
 * Keeps the dialog's initial date fields in step with the date picker. The picker's monthOfYear is
 * zero-based, so January is stored as 0.
 */
package app.spray.time;

import android.widget.DatePicker;

import com.vallabex.zdeerhealthy.monitor.spray.dio.CustomTimeDialog;

public class CustomTimeDateChangeListener implements DatePicker.OnDateChangedListener {
    public final CustomTimeDialog dialog;

    public CustomTimeDateChangeListener(CustomTimeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        dialog.initYear = year;
        dialog.initMonth = monthOfYear;
        dialog.initDay = dayOfMonth;
    }
}
