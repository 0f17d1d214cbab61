/*
 * Date and time picker dialog whose caller sets hideDate, hideTime and the init fields before it
 * is shown, because onCreate reads them only once. onCreate finds the views, optionally narrows
 * the pickers on small screens, limits the selectable dates, and attaches change listeners that
 * are handed this dialog. It then resizes the inner NumberPickers by reaching into the platform
 * pickers' nested LinearLayouts. The right button passes the init values to timeListener with a
 * one-based month, and both buttons close the dialog.
 */
package com.vallabex.zdeerhealthy.monitor.spray.dio;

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

import com.alderel.utils.diolog.BaseDialog;
import com.alderel.utils.diolog.TimeDiglog;
import com.pmx.pfhealthly.R;

import app.spray.time.CustomTimeDateChangeListener;
import app.spray.time.CustomTimeTimeChangeListener;

import java.util.ArrayList;
import java.util.List;

public class CustomTimeDialog extends BaseDialog implements View.OnClickListener {

    public Context context;
    public TextView leftButton, rightButton;// 顶部按钮
    public TextView titleText;// 标题

    public DatePicker datePicker; //日期控件
    public TimePicker timePicker; //时间控件

    public TimeDiglog.OnTimeSetListener timeListener; //时间监听器
    public boolean hideDate;//隐藏日历
    public boolean hideTime;// 隐藏时分
    // 初始化值
    public int initYear;
    public int initMonth;
    public int initDay;
    public int initHour;
    public int initMinute;

    public CustomTimeDialog(Context context) {
        super(context ,R.style.myDialog);
        this.context=context;
    }

    /**
     * Collects the NumberPickers that are direct children of viewGroup, descending into
     * LinearLayout children. The first nested LinearLayout that yields any pickers is returned at
     * once, so pickers already found at this level are dropped. A null group gives an empty list.
     * Example: group → LinearLayout → three NumberPickers returns those three.
     */
    public final List<NumberPicker> findNumberPickers(ViewGroup viewGroup) {
        List<NumberPicker> pickers = new ArrayList<>();
        if (viewGroup != null) {
            int childCount = viewGroup.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = viewGroup.getChildAt(i);
                if (child instanceof NumberPicker) {
                    pickers.add((NumberPicker) child);
                } else if (child instanceof LinearLayout) {
                    List<NumberPicker> sub = findNumberPickers((ViewGroup) child);
                    if (sub.size() > 0) {
                        return sub;
                    }
                }
            }
        }
        return pickers;
    }

    /**
     * Each picker's width is (screen width − 100) × its weight. Example: on a 1080 px screen,
     * three pickers get (int)(980 × 0.160) = 156 and (int)(980 × 0.135) = 132 px twice; two
     * pickers get 132 px each.
     */
    public void adjustPickerWidths(FrameLayout pickerWrapper) {
        List<NumberPicker> pickers = findNumberPickers(pickerWrapper);
        float[] weights = null;

        if (pickers.size() == 3) {
            weights = new float[]{0.160f, 0.135f, 0.135f};
        }else if (pickers.size() == 2) {
            weights = new float[]{0.135f, 0.135f};
        }

        for (int i = 0; i < pickers.size(); i++) {
            NumberPicker p=pickers.get(i);
            float w = weights[i];
            int width = (int) ((p.getContext().getResources().getDisplayMetrics()
                            .widthPixels - 100) * w);

            LinearLayout.LayoutParams params =
                    new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
            // 静态寬高
            params.setMargins(5,0,5,0);
            p.setLayoutParams(params);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        leftButton = (TextView) findViewById(R.id.btnLeft);
        rightButton = (TextView) findViewById(R.id.btnRight);
        titleText = (TextView) findViewById(R.id.txtTitle);
        final TextView tvNotKnow = (TextView) findViewById(R.id.tvNotKnowContent);
        LinearLayout tvNotKnow1 = (LinearLayout) findViewById(R.id.llNotknowpre);

        datePicker = (DatePicker) findViewById(R.id.datePicker1);
        datePicker.setBackgroundColor(Color.WHITE);
        timePicker = (TimePicker) findViewById(R.id.timePicker1);
        timePicker.setIs24HourView(true);


        // This keeps the pickers' inner text fields from taking focus, so values change by
        // scrolling rather than by typing.
        datePicker.setDescendantFocusability(DatePicker.FOCUS_BLOCK_DESCENDANTS );
        timePicker.setDescendantFocusability(TimePicker.FOCUS_BLOCK_DESCENDANTS );

        // These casts depend on the platform picker hierarchy: the date spinners sit two
        // LinearLayouts deep, and the time spinners sit inside LinearLayouts under the
        // TimePicker's first child.
        LinearLayout dateLinearLayout = (LinearLayout)((LinearLayout) datePicker.getChildAt(0)).getChildAt(0);
        LinearLayout timeLinearLayout = (LinearLayout) timePicker.getChildAt(0);

        // hideTime wins when both flags are set. Narrow-screen resizing happens only when neither
        // picker is hidden and the width is under 720 px.
        if (hideTime) {
            timePicker.setVisibility(View.GONE);
        } else if (hideDate) {
            datePicker.setVisibility(View.GONE);
        } else if (getContext().getResources().getDisplayMetrics().widthPixels < 720) {
            // dp-to-px rounding for a 10 dp gap. Example: a 480 px screen at density 1.5 gives
            // padding (int)(15.5) = 15 and width (480 − 90) / 5 = 78.
            int deviderPadding = (int) (10 * getContext().getResources().getDisplayMetrics().density + 0.5f);
            int width = (int) ((getContext().getResources().getDisplayMetrics().widthPixels - deviderPadding * 6) * 1.0f / 5);
            for (int i = 0; i < dateLinearLayout.getChildCount(); i++) {
                View view = dateLinearLayout.getChildAt(i);
                if (view instanceof NumberPicker) {
                    NumberPicker picker = (NumberPicker) view;
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    // Only the first date spinner gets a left gap; each one gets a right gap.
                    params.leftMargin = i == 0 ? deviderPadding : 0;
                    params.rightMargin = deviderPadding;
                    picker.setLayoutParams(params);
                }
            }

            for (int j = 0; j < timeLinearLayout.getChildCount(); j++) {
                if (timeLinearLayout.getChildAt(j) instanceof LinearLayout) {
                    LinearLayout timeLayout = (LinearLayout) timeLinearLayout.getChildAt(j);
                    for (int i = 0; i < timeLayout.getChildCount(); i++) {
                        if (timeLayout.getChildAt(i) instanceof NumberPicker) {
                            NumberPicker timePicker = (NumberPicker) timeLayout.getChildAt(i);
                            // Time spinners are one gap narrower than date spinners and have no
                            // margins.
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width - deviderPadding,
                                    ViewGroup.LayoutParams.WRAP_CONTENT);
                            params.leftMargin = 0;
                            params.rightMargin = 0;
                            timePicker.setLayoutParams(params);
                        }
                    }
                }
            }
        }

        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);

        // initMonth is zero-based here, as DatePicker expects; the init fields must already be
        // set, since they are read now.
        datePicker.init(initYear, initMonth, initDay, new CustomTimeDateChangeListener(this));
        timePicker.setCurrentHour(initHour);
        timePicker.setCurrentMinute(initMinute);
        timePicker.setOnTimeChangedListener(new CustomTimeTimeChangeListener(this));

        //限制可选日期
        long nowTime = System.currentTimeMillis();
        // The window runs from 5 hours before now to 280 days after. The 280L keeps the product in
        // long: 280 × 24 × 3,600,000 = 24,192,000,000, which would overflow int.
        long minTime  = nowTime - 5 * 3600000 ; //5小时前
        long maxTime =nowTime + 280L * 24 * 3600000; //280天内
        datePicker.setMinDate(minTime);
        datePicker.setMaxDate(maxTime);

        // These run last and unconditionally, so their weight-based widths replace the
        // narrow-screen widths set above for every picker they find.
        adjustPickerWidths(datePicker);
        adjustPickerWidths(timePicker);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_custom_timer;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnLeft:
                dismiss();
                break;
            case R.id.btnRight:
                // Always reports timeType 0, and adds 1 to turn the zero-based month into a
                // calendar month, so 0 is reported as 1.
                timeListener.onTimeSet(0,initYear, initMonth+1, initDay, initHour, initMinute);
                dismiss();
                break;

            default:
                break;
        }
    }
}
