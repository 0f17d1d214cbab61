/*
 * Date-and-time picker dialog that keeps the selection in plain int fields. The Builder seeds
 * year, month, day and options before the dialog is shown; onCreate loads them into a DatePicker
 * and a 24-hour TimePicker, and the change listeners write edits back into the same fields. The
 * right button passes these fields to a TimeDiglog.OnTimeSetListener. Selectable dates run from
 * five hours ago to 280 days ahead.
 */
package com.alderel.utils.diolog;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.TimePicker;

import com.pmx.pfhealthly.R;

import app.util.ProvinceCodes;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CustomTimeDialog extends BaseDialog implements View.OnClickListener {
    public Context context;
    public TextView leftButton;
    public TextView rightButton;
    public TimeDiglog.OnTimeSetListener listener;
    public int type;
    public int year;
    /**
     * Zero-based, as DatePicker uses it, so January is 0.
     */
    public int month;
    public int day;
    /**
     * hour and minute stay 0 unless assigned directly, because the Builder has no setter for them.
     */
    public int hour;
    public int minute;
    public DatePicker datePicker;
    public TimePicker timePicker;
    public boolean hideTimePicker;

    public CustomTimeDialog(Context context) {
        super(context, R.style.myDialog);
        this.context = context;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_custom_timer;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        leftButton = (TextView) findViewById(R.id.btnLeft);
        rightButton = (TextView) findViewById(R.id.btnRight);
        TextView textView = (TextView) findViewById(R.id.txtTitle);
        TextView dayView = (TextView) findViewById(R.id.tvNotKnowContent);
        LinearLayout llNullView = (LinearLayout) findViewById(R.id.llNotknowpre);
        datePicker = (DatePicker) findViewById(R.id.datePicker1);
        datePicker.setBackgroundColor(Color.WHITE);
        timePicker = (TimePicker) findViewById(R.id.timePicker1);
        timePicker.setIs24HourView(true);
        // Blocking focus on descendants keeps the pickers' inner text fields from taking focus, so
        // values change only by scrolling.
        datePicker.setDescendantFocusability(DatePicker.FOCUS_BLOCK_DESCENDANTS);
        timePicker.setDescendantFocusability(DatePicker.FOCUS_BLOCK_DESCENDANTS);
        // Assumes the DatePicker's first child is a LinearLayout whose first child holds the
        // columns, and that the TimePicker's first child is a LinearLayout. Any other structure
        // makes these casts throw.
        final LinearLayout llView1 = (LinearLayout) datePicker.getChildAt(0);
        final LinearLayout llView2 = (LinearLayout) llView1.getChildAt(0);
        final LinearLayout timeView = (LinearLayout) timePicker.getChildAt(0);

        if (hideTimePicker) {
            timePicker.setVisibility(View.GONE);

        } else if (getContext().getResources().getDisplayMetrics().widthPixels < 720) {

            Map<Integer, String> provinceNames = ProvinceCodes.provinceNames;
            // The margin is 10 dp rounded to pixels: at density 1.5 that is (int)(15.5) = 15. The
            // column width splits the screen into five after six margins, so 540 pixels gives (540
            // - 90) / 5 = 90.
            int textMargin = (int) (10 * getContext().getResources().getDisplayMetrics().density + 0.5f);
            int textWidth = (int) (1.0f * (getContext().getResources().getDisplayMetrics().widthPixels - textMargin * 6) / 5);


            for (int i = 0; i < llView2.getChildCount(); i++) {
                View numberPicker = llView2.getChildAt(i);
                if (numberPicker instanceof NumberPicker) {
                    NumberPicker.LayoutParams layout = new NumberPicker.LayoutParams(textWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
                    layout.leftMargin = (i == 0) ? textMargin : 0;
                    layout.rightMargin = textMargin;
                    numberPicker.setLayoutParams(layout);
                }
            }

            for (int j = 0; j < timeView.getChildCount(); j++) {
                if (timeView.getChildAt(j) instanceof LinearLayout) {

                    LinearLayout linearLayout = (LinearLayout) timeView.getChildAt(j);
                    for (int i = 0; i < linearLayout.getChildCount(); i++) {
                        if (linearLayout.getChildAt(i) instanceof NumberPicker) {
                            NumberPicker numberPicker = (NumberPicker) linearLayout.getChildAt(i);
                            NumberPicker.LayoutParams layout = new NumberPicker.LayoutParams(textWidth - textMargin, LinearLayout.LayoutParams.WRAP_CONTENT);
                            layout.leftMargin = 0;
                            layout.rightMargin = 0;
                            numberPicker.setLayoutParams(layout);
                        }
                    }

                }
            }

        }
        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
        // Seeds the picker from the fields. The listener copies later changes back, so onClick
        // reports what is on screen.
        datePicker.init(year, month, day, new DatePicker.OnDateChangedListener() {
            @Override
            public void onDateChanged(DatePicker view, int year, int monthOfYear,
                                      int dayOfMonth) {
                CustomTimeDialog.this.year = year;
                CustomTimeDialog.this.month = monthOfYear;
                CustomTimeDialog.this.day = dayOfMonth;
            }
        });
        timePicker.setCurrentHour(hour);
        timePicker.setCurrentMinute(minute);

        timePicker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
            @Override
            public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
                CustomTimeDialog.this.hour = hourOfDay;
                CustomTimeDialog.this.minute = minute;
            }
        });
        // Five hours is 18,000,000 ms, which fits in an int. 280 days is 24,192,000,000 ms, which
        // does not, so the trailing long literal makes the last multiplication produce a long.
        datePicker.setMinDate(System.currentTimeMillis() - 5 * 60 * 60 * 1000);
        datePicker.setMaxDate(System.currentTimeMillis() + 280 * 24 * 60 * 60 * 1000l);
        // Runs after the sizing above, so for every picker it finds, its layout params are the
        // ones left in place.
        resizePickers(datePicker);
        resizePickers(timePicker);


    }

    /**
     * Gives each column found a width of (screen width - 100) × its weight, with 5-pixel side
     * margins. On a 1080-pixel screen, three date columns get (int)(980 × 0.16) = 156 and
     * (int)(980 × 0.135) = 132.
     */
    public void resizePickers(FrameLayout layout) {
        List<NumberPicker> pickers = findNumberPickers(layout);
        // Only pickers with two or three columns have width weights.
        float[] weights = (pickers.size() == 3) ? new float[]{0.16f, 0.135f, 0.135f}
                : (pickers.size() == 2) ? new float[]{0.135f, 0.135f} : null;
        for (int i = 0; i < pickers.size(); i++) {
            NumberPicker picker = pickers.get(i);
            float weight = weights[i];
            LinearLayout.LayoutParams layout1 = new LinearLayout.LayoutParams((int) ((picker.getContext().getResources().getDisplayMetrics().widthPixels-100) * weight), ViewGroup.LayoutParams.WRAP_CONTENT);
            layout1.setMargins(5, 0, 5, 0);
            picker.setLayoutParams(layout1);
        }
    }

    /**
     * Depth-first search. NumberPickers directly under g are collected, but the first nested
     * LinearLayout that yields any picker has its list returned at once, dropping pickers already
     * gathered at this level. A null group gives an empty list.
     */
    public final List<NumberPicker> findNumberPickers(ViewGroup g) {
        List<NumberPicker> pickers = new ArrayList<>();
        if (g != null)
            for (int i = 0; i < g.getChildCount(); i++) {
                View v = g.getChildAt(i);
                if (v instanceof NumberPicker) {
                    pickers.add((NumberPicker) v);
                } else if (v instanceof LinearLayout) {
                    List<NumberPicker> pickers1 = findNumberPickers((LinearLayout) v);
                    if (pickers1.size() > 0)
                        return pickers1;
                }
            }
        return pickers;
    }


    @Override
    public void onClick(View v) {
        // The left button only dismisses. The right button reports first and then dismisses. Any
        // other id returns without dismissing.
        switch (v.getId()) {
            case R.id.btnLeft:
                break;
            case R.id.btnRight:
                // Adding one turns DatePicker's zero-based month into a calendar month, so March
                // arrives as 3.
                listener.onTimeSet(type, year, month + 1, day, hour, minute);
                break;
            default:
                return;
        }
        dismiss();
    }


    /**
     * Sets the fields read by onCreate and onClick, then builds the dialog.
     */
    public static class Builder {
        public final CustomTimeDialog dialog;

        public Builder(Context context) {
            // Every setter writes straight into this one dialog, so values must be set before it
            // is shown, when onCreate reads them.
            dialog = new CustomTimeDialog(context);
        }

        public Builder setType(int type) {
            dialog.type = type;
            return this;
        }

        public Builder setHideTimePicker(boolean hideTimePicker) {
            dialog.hideTimePicker = hideTimePicker;
            return this;
        }

        public Builder setCallBack(TimeDiglog.OnTimeSetListener listener) {
            dialog.listener = listener;
            return this;
        }

        public Builder setYear(int year) {
            dialog.year = year;
            return this;
        }

        public Builder setMonth(int month) {
            dialog.month = month;
            return this;
        }

        public Builder setDay(int day) {
            dialog.day = day;
            return this;
        }

        public CustomTimeDialog create() {
            return dialog;
        }
    }
}
