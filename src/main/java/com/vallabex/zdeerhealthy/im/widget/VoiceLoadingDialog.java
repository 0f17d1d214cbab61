/*
 * Centred dialog shown during voice recording, half the screen wide, holding a tip label and an
 * animated GIF that Glide loads. ChatInput creates it in initView and writes to tipText while the
 * finger moves.
 */
package com.vallabex.zdeerhealthy.im.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.pmx.pfhealthly.R;

import com.bumptech.glide.Glide;

public class VoiceLoadingDialog extends Dialog {

    public VoiceLoadingDialog(Context context) {
        super(context, R.style.myDialog);
        this.context = context;
    }

    public Context context;
    public TextView tipText;
    public ImageView boxingImage;

    /**
     * tipText and boxingImage stay null until this method runs, which the platform does on the
     * first show() or create().
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.voice_loading_dialog);

        int screenWidth = getContext().getResources().getDisplayMetrics().widthPixels;

        Window window = getWindow();
        WindowManager.LayoutParams localLayoutParams = window.getAttributes();
        // Example: a screen 1080 px wide gives a dialog 540 px wide.
        localLayoutParams.width = (int) (screenWidth * 0.50);
        localLayoutParams.gravity = Gravity.CENTER;
        window.setAttributes(localLayoutParams);

        tipText = findViewById(R.id.loading_text);
        boxingImage = findViewById(R.id.iv_boxing);

        Glide.with(context).asGif()
                .load(R.drawable.yuyin_boxing)
                .into(boxingImage);
    }

}
