package com.vallabex.zdeerhealthy.main.widget;

import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.pmx.pfhealthly.R;
import com.vallabex.zdeerhealthy.share.ShareBaseDialog;

/**
 * @ClassName: CustomExitDialog
 * @Description: 自定义退出弹窗
 */

public class CustomExitDialog extends ShareBaseDialog implements View.OnClickListener {
    /**
     * Bottom-anchored, full-width confirmation dialog; the confirm callback is delivered through
     * listener.
     */
    public TextView cancelView;
    public TextView exitView;
    public OnExitConfirmListener listener;

    public CustomExitDialog(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_etit;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        cancelView = findViewById(R.id.tv_cancle);
        exitView = findViewById(R.id.tv_Exit);

        cancelView.setOnClickListener(this);
        exitView.setOnClickListener(this);
    }

    @Override
    public void setupWindow() {
        Display display = getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        // Width comes from the display width, which stretches the dialog edge to edge.
        layoutParams.width = display.getWidth();
        layoutParams.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(layoutParams);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // There is no break here, so after onConfirm the dialog also cancels. The listener
            // must be set before the exit button is tapped.
            case R.id.tv_Exit:
                listener.onConfirm();
            case R.id.tv_cancle:
                cancel();
                break;
        }
    }

    public interface OnExitConfirmListener {
        void onConfirm();
    }
}
