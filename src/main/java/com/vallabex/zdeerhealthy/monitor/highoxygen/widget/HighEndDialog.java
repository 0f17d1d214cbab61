/*
 * Shows the dialog for ending a session. Cancel and confirm both dismiss it and end training
 * through callback, then set which start buttons are visible. The close icon only dismisses. Every
 * click casts callback to PlateauMonitorFragment, so callback must hold that fragment before
 * either button is pressed. On confirm, a running timer leads either to saving the record or, when
 * readings are missing, to stopping the timer and resetting the session.
 */
package com.vallabex.zdeerhealthy.monitor.highoxygen.widget;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alderel.utils.diolog.BaseDialog;
import com.pmx.pfhealthly.R;
import com.vallabex.zdeerhealthy.monitor.highoxygen.fragment.PlateauMonitorFragment;

public class HighEndDialog extends BaseDialog implements View.OnClickListener {

    public TextView cancelButton;
    public TextView confirmButton;
    /**
     * Public and assigned from outside; it is never checked for null before the casts below.
     */
    public DialogCallback callback;
    public ImageView closeButton;

    public HighEndDialog(Context context) {
        super(context, R.style.myDialog);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_high_end;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_high_end);

        cancelButton = (TextView) findViewById(R.id.tvCancel);
        confirmButton = (TextView) findViewById(R.id.determine);
        RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.rlcontext);
        TextView textView = (TextView) findViewById(R.id.tvTitle);
        closeButton = (ImageView) findViewById(R.id.iv_close);

        // Cancel and confirm share onClick and are told apart by view id. The close icon gets its
        // own listener.
        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);

        closeButton.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                dismiss();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Cancel ends the training without saving and shows only the button of the mode that
        // ended, mode 1 being training.
        if (v.getId() == R.id.tvCancel) {

            this.dismiss();
            ((PlateauMonitorFragment) callback).endTraining();
            if ((((PlateauMonitorFragment) callback).mode) == 1) {
                ((PlateauMonitorFragment) callback).trainButton.setVisibility(View.VISIBLE);
                ((PlateauMonitorFragment) callback).oxygenButton.setVisibility(View.GONE);
            } else {
                ((PlateauMonitorFragment) callback).trainButton.setVisibility(View.GONE);
                ((PlateauMonitorFragment) callback).oxygenButton.setVisibility(View.VISIBLE);
            }
        } else if (v.getId() == R.id.determine) {

            // Confirm shows both buttons and only acts further while monitoring is running.
            this.dismiss();
            ((PlateauMonitorFragment) callback).endTraining();
            ((PlateauMonitorFragment) callback).trainButton.setVisibility(View.VISIBLE);
            ((PlateauMonitorFragment) callback).oxygenButton.setVisibility(View.VISIBLE);

            if (((PlateauMonitorFragment) callback).periodicTimer.timer != null) {

                // A record is saved only if all four lists are non-empty. Otherwise the timer is
                // stopped and the session reset, so nothing is saved.
                if (((PlateauMonitorFragment) callback).oxygenValues.size() == 0 || ((PlateauMonitorFragment) callback).bpmValues.size() == 0 || ((PlateauMonitorFragment) callback).oxygenNonZero.size() == 0 || ((PlateauMonitorFragment) callback).bpmNonZero.size() == 0) {
                    ((PlateauMonitorFragment) callback).periodicTimer.stopTimer();
                    ((PlateauMonitorFragment) callback).resetSession();
                } else {
                    ((PlateauMonitorFragment) callback).saveRecord();
                }
            }
        }
    }

    /**
     * Declares no methods. The click handling reaches the fragment by casting instead.
     */
    public interface DialogCallback {

    }
}
