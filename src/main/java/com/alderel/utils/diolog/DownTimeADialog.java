/*
 * Non-cancelable countdown dialog using the myDownDialog style and the dialog_timea_down layout.
 * onCreate binds the countdown TextView into a public field for callers to update, and turns off
 * dismissal by back press.
 */
package com.alderel.utils.diolog;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.pmx.pfhealthly.R;

public class DownTimeADialog extends BaseDialog {
    public TextView countdownView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        countdownView = (TextView) findViewById(R.id.tv_DownNumber);
        setCancelable(false);
    }

    public DownTimeADialog(Context context) {
        super(context, R.style.myDownDialog);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_timea_down;
    }
}
