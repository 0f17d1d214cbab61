/*
 * Centered loading dialog that is half the screen width. Its message TextView is exposed for
 * callers to fill once onCreate has run.
 */
package com.alderel.utils.diolog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.TextView;

import com.pmx.pfhealthly.R;

public class LoadingDialog extends Dialog{
    public TextView messageView;

    public LoadingDialog(Context context) {
        super(context, R.style.myDialog);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.loading_dialog);
        int screenWidth = getContext().getResources().getDisplayMetrics().widthPixels;
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Half the screen width, truncated to int: a 1080-pixel screen gives 540, and a 721-pixel
        // screen gives 360.
        params.width = (int) (screenWidth * 0.5);
        params.gravity = Gravity.CENTER;
        getWindow().setAttributes(params);

        messageView = (TextView) findViewById(R.id.loading_text);

    }


}
