/*
 * Shows a picker for the monitor fragment, preset to today's date. When the fragment holds no
 * dialog, it builds a CustomTimeDialog and stores it in fragment.timeDialog. The dialog reports to
 * the fragment's birthDateListener, and its dismiss listener clears that field, so the next click
 * builds a fresh dialog.
 */
package cyvitix.listener;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.alderel.utils.diolog.CustomTimeDialog;
import com.alderel.utils.diolog.TimeDiglog;
import com.vallabex.zdeerhealthy.cyvitix.fragment.FhrMoniterFragment;

import java.util.Calendar;

public class TimePickerClickListener implements View.OnClickListener{
        public final FhrMoniterFragment fragment;
        public TimePickerClickListener(FhrMoniterFragment moniterFragment){
                fragment = moniterFragment;

        }

        public void onClick(View v){
                Calendar calendar = Calendar.getInstance();
                // the dialog is created once with today's date and reused until dismissed
                if (fragment.timeDialog == null) {
                        FragmentActivity activity = fragment.getActivity();
                        int year = calendar.get(Calendar.YEAR);
                        // Calendar.MONTH is zero-based, so March is passed as 2; the dialog
                        // receives the value unchanged.
                        int month = calendar.get(Calendar.MONTH);
                        int day = calendar.get(Calendar.DAY_OF_MONTH);
                        TimeDiglog.OnTimeSetListener timeListener = fragment.birthDateListener;
                        CustomTimeDialog dialog = new CustomTimeDialog(activity);
                        dialog.year = year;
                        // Besides the date, the dialog gets type 1 and hideTimePicker true; only
                        // the year, month and day come from the calendar.
                        dialog.type = 1;
                        dialog.month = month;
                        dialog.day = day;
                        dialog.listener = timeListener;
                        dialog.hideTimePicker = true;
                        fragment.timeDialog = dialog;
                        dialog.setOnDismissListener(new TimePickerDismissListener(fragment));
                }
                // The show is skipped when the activity is finishing or the dialog is already
                // showing, so repeated clicks never show it a second time.
                if (!fragment.getActivity().isFinishing() && !fragment.timeDialog.isShowing()) {
                        fragment.timeDialog.show();
                }
        }
}
