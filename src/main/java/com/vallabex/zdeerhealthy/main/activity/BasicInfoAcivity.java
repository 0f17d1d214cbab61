/*
 * Base screen for the personal profile form. It holds the input views, the birth date picker, the
 * gender dialog and its two choices, which the subclass BasicInfoAcivity_ binds and wires to
 * clicks.
 */
package com.vallabex.zdeerhealthy.main.activity;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alderel.base.TopBaseActivity;
import com.alderel.utils.diolog.TimeDiglog;
import com.vallabex.zdeerhealthy.monitor.sleep.widget.SlideDialog;

import java.text.DecimalFormat;

/**
 * 个人基础资料页
 */
public class BasicInfoAcivity extends TopBaseActivity {
    public EditText nickNameInput;//昵称输入框

    public EditText weightInput;//体重输入框

    public EditText heightInput;//身高输入框

    public EditText diseaseInput;//疾病输入框

    public EditText realNameInput;//姓名输入框

    public TextView birthView;//出生日期

    public TextView sexView;

    public Button submitButton;

    public TimeDiglog birthPicker;//日期选择器

    public SlideDialog genderDialog;//性别选择

    public final String[] genders = new String[]{"男", "女"};

    /**
     * Writes the picked date as the year followed by a two-digit month and day, so 1990, 5, 7
     * gives "19900507". dateFormat is read only when this runs, after construction, so its later
     * declaration is already set.
     */
    public TimeDiglog.OnTimeSetListener birthListener = new TimeDiglog.OnTimeSetListener() {
        @Override
        public void onTimeSet(int flag, int year, int month, int day, int hour, int minute) {
            birthView.setText(year + dateFormat.format(month) + dateFormat.format(day));
        }
    };
    public DecimalFormat dateFormat = new DecimalFormat("#00");

    @Override
    public boolean isOptionEnabled() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
