/*
 * Loading dialog with a message line and a Lottie animation loaded from the transfer.json asset.
 * create builds a new dialog and keeps it in the static instance field, replacing any earlier one.
 */
package com.alderel.utils.diolog;

import android.content.Context;
import android.os.Bundle;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.pmx.pfhealthly.R;

public class LoadingColorDialog extends BaseDialog {
    public TextView messageView;
    public static LoadingColorDialog instance = null;
    public LottieAnimationView animationView;


    /**
     * The static field holds only the latest dialog, and with it its Context, until the next call
     * replaces it.
     */
    public static LoadingColorDialog create(Context context){
        instance = new LoadingColorDialog(context);
        return instance;
    }

    public LoadingColorDialog(Context context) {
        super(context, R.style.myDialog);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_loadingcolor;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_loadingcolor);
        RelativeLayout contextLayout = (RelativeLayout) findViewById(R.id.rlcontext);
        messageView = (TextView) findViewById(R.id.tv_loadContext);
        animationView = (LottieAnimationView) findViewById(R.id.mlottieAnimationView);
        // Only assigns the animation; nothing here starts playback.
        animationView.setAnimation("transfer.json");
    }
}
