/*
 * BaseAnimDialog gets the layout from getLayoutId. onCreate binds the wheel and the confirm button
 * from that layout and hands both to adapter classes that receive the dialog itself. Selection
 * therefore flows from the wheel and button adapters back through the dialog's public fields.
 */
package com.vallabex.zdeerhealthy.monitor.sleep.widget;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.alderel.utils.diolog.BaseAnimDialog;
import com.pmx.pfhealthly.R;

import app.sleep.slide.SlideDialogConfirmListener;
import app.sleep.slide.SlideDialogWheelAdapter;

/**
 * Bottom dialog with one wheel of options. The wheel exists once show() has run; the confirm button
 * reports the 1-based position of the chosen item to onSelectListener and closes the dialog.
 */
public class SlideDialog extends BaseAnimDialog {
    public WheelView wheelView;
    public TextView confirmView;
    public OnItemSelectListener onSelectListener;

    public SlideDialog(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_slide;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both ids must exist in dialog_slide; a missing one leaves a null field, and the listener
        // setup below then throws.
        wheelView = findViewById(R.id.wv_slide);
        confirmView = findViewById(R.id.tv_slideConfirm);
        wheelView.setOnWheelListener(new SlideDialogWheelAdapter(this));
        confirmView.setOnClickListener(new SlideDialogConfirmListener(this));
    }

    public interface OnItemSelectListener {
        void onItemSelect(int pos);
    }
}
