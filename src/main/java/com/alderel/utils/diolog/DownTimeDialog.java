/*
 * Countdown dialog with the myDownDialog style and the dialog_count_down layout. onCreate exposes
 * the countdown TextView for callers to write into and makes the dialog non-cancelable, so back
 * presses do not close it.
 */
package com.alderel.utils.diolog;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.pmx.pfhealthly.R;

public class DownTimeDialog extends BaseDialog {
    public TextView countdownView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        countdownView = (TextView) findViewById(R.id.tv_DownNumber);
        setCancelable(false);
    }

    public DownTimeDialog(Context context) {
        super(context, R.style.myDownDialog);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_count_down;
    }
}
