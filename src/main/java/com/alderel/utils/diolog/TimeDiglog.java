/*
 * Bottom-docked date-and-time picker that reports a selection no later than now. The constructor
 * seeds type, date, listener and the hide flag into int fields. onCreate loads them into a
 * DatePicker and a 24-hour TimePicker whose change listeners write edits back into those fields.
 * The right button sends the fields to OnTimeSetListener, and resizePickers finally sizes the
 * columns as fractions of the screen width.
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

public class TimeDiglog extends BaseAnimDialog implements View.OnClickListener {
    public Context context;
    public TextView leftButton;
    public TextView rightButton;
    public OnTimeSetListener listener;
    public int type;
    public int year;
    public int month;
    public int day;
    public int hour;
    public int minute;
    public DatePicker datePicker;
    public TimePicker timePicker;
    public boolean hideTimePicker;

    /**
     * Delegates to the one-argument constructor for style and context, then stores the seed
     * values. hour and minute are not taken here and stay 0 unless assigned.
     */
    public TimeDiglog(int type, Context context, int year, int month, int day, OnTimeSetListener listener, boolean hideTimePicker) {
        this(context);
        this.year = year;
        this.type = type;
        this.month = month;
        this.day = day;
        this.listener = listener;
        this.hideTimePicker = hideTimePicker;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_timer;
    }

    /**
     * Uses a black-text variant of the animated style in place of the base class default.
     */
    public TimeDiglog(Context context) {
        super(context, R.style.myDialogAnimation_TextBlack);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The base onCreate has already inflated dialog_timer through getLayoutId and docked the
        // window full width at the bottom, so the lookups can follow right away.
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
        datePicker.setDescendantFocusability(DatePicker.FOCUS_BLOCK_DESCENDANTS);
        timePicker.setDescendantFocusability(DatePicker.FOCUS_BLOCK_DESCENDANTS);
        // The casts require a LinearLayout as the DatePicker's first child, another LinearLayout
        // inside it, and a LinearLayout as the TimePicker's first child.
        final LinearLayout llView1 = (LinearLayout) datePicker.getChildAt(0);
        final LinearLayout llView2 = (LinearLayout) llView1.getChildAt(0);
        final LinearLayout timeView = (LinearLayout) timePicker.getChildAt(0);
        // Hiding wins: when the time picker is hidden, the narrow-screen sizing is skipped
        // entirely.
        if (hideTimePicker) {
            timePicker.setVisibility(View.GONE);
        } else if (getContext().getResources().getDisplayMetrics().widthPixels < 720) {
            Map<Integer, String> provinceNames = ProvinceCodes.provinceNames;
            // At density 1.0 on a 480-pixel screen, the margin is (int)(10.5) = 10. Each date
            // column is then (480 - 60) / 5 = 84 wide, and each time column is 74.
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
        // Edits are copied back into the fields, so the values reported on confirm match the
        // screen.
        datePicker.init(year, month, day, new DatePicker.OnDateChangedListener() {
            @Override
            public void onDateChanged(DatePicker view, int year, int monthOfYear,
                                      int dayOfMonth) {
                TimeDiglog.this.year = year;
                TimeDiglog.this.month = monthOfYear;
                TimeDiglog.this.day = dayOfMonth;
            }
        });
        timePicker.setCurrentHour(hour);
        timePicker.setCurrentMinute(minute);
        timePicker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
            @Override
            public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
                TimeDiglog.this.hour = hourOfDay;
                TimeDiglog.this.minute = minute;
            }
        });
        // Only a maximum is set, at the current moment, so future dates cannot be chosen; no
        // minimum applies.
        datePicker.setMaxDate(System.currentTimeMillis());
        // Applied last, so these widths and margins replace earlier ones on the pickers it finds.
        resizePickers(datePicker);
        resizePickers(timePicker);


    }

    /**
     * With 720 pixels the base is 620. A three-column date picker gets (int)(620 × 0.16) = 99,
     * then 83 and 83. A two-column time picker gets 83 for each column. Every column also gets
     * 5-pixel left and right margins.
     */
    public void resizePickers(FrameLayout layout) {
        List<NumberPicker> pickers = findNumberPickers(layout);
        // Only pickers with two or three columns have width weights.
        float[] weights = (pickers.size() == 3) ? new float[]{0.16f, 0.135f, 0.135f}
                : (pickers.size() == 2) ? new float[]{0.135f, 0.135f} : null;
        for (int i = 0; i < pickers.size(); i++) {
            NumberPicker picker = pickers.get(i);
            float weight = weights[i];
            LinearLayout.LayoutParams layout1 = new LinearLayout.LayoutParams((int) ((picker.getContext().getResources().getDisplayMetrics().widthPixels - 100) * weight), ViewGroup.LayoutParams.WRAP_CONTENT);
            layout1.setMargins(5, 0, 5, 0);
            picker.setLayoutParams(layout1);
        }
    }

    /**
     * Collects pickers at this level, but returns at once the list from the first nested
     * LinearLayout that contains any picker. A null group yields an empty list.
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
        // The left button just closes the dialog. The right button notifies the listener before
        // closing. Clicks from other views leave it open.
        switch (v.getId()) {
            case R.id.btnLeft:
                break;
            case R.id.btnRight:
                // The month is zero-based in the picker and one-based when reported, so a December
                // pick sends 12.
                listener.onTimeSet(type, year, month + 1, day, hour, minute);
                break;
            default:
                return;
        }
        dismiss();
    }


    /**
     * CustomTimeDialog uses this callback type too; the month argument arrives already one-based.
     */
    public interface OnTimeSetListener {
        /**
         * Callback after set button clicked.
         *
         * @param type   current type.
         * @param year   year of date.
         * @param month  month of date.
         * @param day    day of date.
         * @param hour   hour of time.
         * @param minute minute of time.
         */
        void onTimeSet(int type, int year, int month, int day, int hour, int minute);
    }
}
