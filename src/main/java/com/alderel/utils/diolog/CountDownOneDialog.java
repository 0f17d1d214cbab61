/*
 * Non-cancelable countdown dialog with a title, countdown text, an image and one confirm button.
 * onCreate binds these views into public fields for callers to fill. Tapping confirm reports an
 * action index to the listener, and the index is chosen from the current title text.
 */
package com.alderel.utils.diolog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pmx.pfhealthly.R;

public class CountDownOneDialog extends BaseDialog implements View.OnClickListener {
    public TextView countdownView;
    public TextView titleView;
    public TextView confirmButton;
    public ImageView actionImage;
    public OnActionSelectedListener listener;


    public interface OnActionSelectedListener {
        void onActionSelected(View view, int actionIndex);
    }

    public CountDownOneDialog(Context context) {
        super(context, R.style.myDialog);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_countdown_one;
    }

    @Override
    public void onClick(View view) {
        // The index comes from the title: the first marker string gives 1, otherwise the second
        // gives 2, and anything else gives 0. A title holding both gives 1 because that check runs
        // first. The listener must be set before confirm is tapped.
        if (view.getId() == R.id.determine) {
            if (titleView.getText().toString().contains("电刺激")) {
                listener.onActionSelected(view, 1);
            } else if (titleView.getText().toString().contains("kegel训练")) {
                listener.onActionSelected(view, 2);
            } else {
                listener.onActionSelected(view, 0);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_countdown_one);
        confirmButton = (TextView) findViewById(R.id.determine);
        countdownView = (TextView) findViewById(R.id.tv_DownNumber);
        titleView = (TextView) findViewById(R.id.tvTitle);
        actionImage= (ImageView) findViewById(R.id.iv_action);
        confirmButton.setOnClickListener(this);
        setCancelable(false);
    }

}
