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

/**
 * Confirmation shown when a monitoring session ends; both buttons dismiss it first and then update
 * the plateau monitor fragment.
 */
public class HighEndDialog extends BaseDialog implements View.OnClickListener {

    public TextView cancelButton;
    public TextView confirmButton;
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
        // Cancel shows only the layout matching the refreshed monitor state, state 1 being the
        // primary layout.
        if (v.getId() == R.id.tvCancel) {

            this.dismiss();
            ((PlateauMonitorFragment) callback).refreshMonitorState();
            if ((((PlateauMonitorFragment) callback).monitorState) == 1) {
                ((PlateauMonitorFragment) callback).primaryLayout.setVisibility(View.VISIBLE);
                ((PlateauMonitorFragment) callback).secondaryLayout.setVisibility(View.GONE);
            } else {
                ((PlateauMonitorFragment) callback).primaryLayout.setVisibility(View.GONE);
                ((PlateauMonitorFragment) callback).secondaryLayout.setVisibility(View.VISIBLE);
            }
        } else if (v.getId() == R.id.determine) {

            // Confirm shows both layouts and only acts further while monitoring is running.
            this.dismiss();
            ((PlateauMonitorFragment) callback).refreshMonitorState();
            ((PlateauMonitorFragment) callback).primaryLayout.setVisibility(View.VISIBLE);
            ((PlateauMonitorFragment) callback).secondaryLayout.setVisibility(View.VISIBLE);

            if (((PlateauMonitorFragment) callback).monitorHelper.running) {

                // If any of the four sample lists is empty there is nothing to save, so monitoring
                // is stopped and finished instead.
                if (((PlateauMonitorFragment) callback).oxygenList.size() == 0 || ((PlateauMonitorFragment) callback).pulseList.size() == 0 || ((PlateauMonitorFragment) callback).oxygenTimeList.size() == 0 || ((PlateauMonitorFragment) callback).pulseTimeList.size() == 0) {
                    ((PlateauMonitorFragment) callback).monitorHelper.stop();
                    ((PlateauMonitorFragment) callback).finishMonitor();
                } else {
                    ((PlateauMonitorFragment) callback).saveRecord();
                }
            }
        }
    }

    /**
     * Marker type with no methods; callers cast it to the fragment.
     */
    public interface DialogCallback {

    }
}
