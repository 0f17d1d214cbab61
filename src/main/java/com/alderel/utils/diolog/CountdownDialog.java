/*
 * Dialog that shows a title, replaceable content and a seconds count that runs down for six
 * seconds, then closes itself. onCreate binds the views and starts a CountDownTimer whose ticks
 * write the remaining seconds into numberView. setContentText swaps in a single centered text
 * line.
 */
package com.alderel.utils.diolog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pmx.pfhealthly.R;

public class CountdownDialog extends BaseDialog implements View.OnClickListener {
    public RelativeLayout contextLayout;
    /**
     * The Activity this dialog was created with.
     */
    public Activity activity;
    public TextView numberView;
    public CountDownTimer timer;

    /**
     * The Activity is kept so setContentText can build views and onFinish can check whether the
     * Activity is finishing.
     */
    public CountdownDialog(Activity activity, int whichActivity) {
        super(activity, R.style.myDialog);
        this.activity = activity;
    }

    public CountdownDialog(Context context) {
        super(context, R.style.myDialog);
        // The context must be an Activity, because it is cast here.
        this.activity = (Activity) context;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_countdown;
    }

    /**
     * Call only after onCreate has run, because contextLayout is assigned there. Any earlier
     * content is removed, so only the latest text remains.
     */
    public CountdownDialog setContentText(String text) {
        TextView textView = new TextView(activity);
        textView.setText(text);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(15);
        textView.setTextColor(activity.getResources().getColor(R.color.text_333333));
        contextLayout.removeAllViews();
        contextLayout.addView(textView);
        return this;
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_countdown);

        contextLayout = (RelativeLayout) findViewById(R.id.rlcontext);
        TextView tvTitle = (TextView) findViewById(R.id.tvTitle);
        numberView = (TextView) findViewById(R.id.tv_number);

        // Integer division drops the fraction, so 5,999 ms left shows as "5s". Each onCreate
        // starts a new timer and stores it in timer, where callers can cancel it.
        timer = new CountDownTimer(6000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                numberView.setText(millisUntilFinished / 1000 + "s");
            }

            @Override
            public void onFinish() {
                // Dismisses only while the Activity is alive and the dialog is showing, so a timer
                // that ends after either is gone does nothing.
                if (!activity.isFinishing() && isShowing()) {
                    dismiss();
                }
            }
        }.start();
    }
}
