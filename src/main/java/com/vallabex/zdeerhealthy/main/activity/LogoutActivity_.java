package com.vallabex.zdeerhealthy.main.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.pmx.pfhealthly.R;
import com.vallabex.zdeerhealthy.main.widget.CustomExitDialog;

import app.activity.LogoutConfirmListener;

import h.a.a.d.c_2;

import org.androidannotations.api.builder.PostActivityStarter;

/**
 * Subclass that binds the cancel button and tips link and sets the "注销账户" title.
 */
public final class LogoutActivity_ extends LogoutActivity implements h.a.a.d.a_2, h.a.a.d.b_2 {


    public final c_2 lifecycleHelper = new c_2();

    @Override
    public void n(h.a.a.d.a_2 provider) {

        View mLogout = provider.i(R.id.bt_logout);
        View mTips = provider.i(R.id.tv_Tips);

        if (mLogout != null) {
            mLogout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The dialog is shown before its labels are set, so exitView and cancelView
                    // exist by the time the texts are written.
                    exitDialog = new CustomExitDialog(LogoutActivity_.this);
                    exitDialog.listener = new LogoutConfirmListener(LogoutActivity_.this);
                    exitDialog.show();
                    exitDialog.exitView.setText("账号注销");
                    exitDialog.cancelView.setText("取消注销");
                }
            });
        }

        if (mTips != null) {
            mTips.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the tips screen with a plain start: a() is used, not b(requestCode).
                    new LogoutTipsActivity_.IntentBuilder_(LogoutActivity_.this)
                            .a();
                }
            });
        }

        this.showBackButton();
        this.titleText.setVisibility(View.VISIBLE);
        this.titleText.setText("注销账户");


    }

    @Override
    public <T extends View> T i(int viewId) {
        return z().e(viewId);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Make this activity's notifier the current one while the base class is created
        c_2 previousNotifier = c_2.b;
        c_2.b = lifecycleHelper;
        c_2.b(this);
        super.onCreate(savedInstanceState);
        c_2.b = previousNotifier;
        setContentView(R.layout.activity_logout);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        z().w(view, params);
        this.lifecycleHelper.a(this);
    }

    @Override
    public void setContentView(int resId) {
        super.setContentView(resId);
        this.lifecycleHelper.a(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        this.lifecycleHelper.a(this);
    }

    public static class IntentBuilder_ extends h.a.a.c.a_2<IntentBuilder_> {

        /**
         * A non-Activity context cannot start for a result, so it gets a plain startActivity
         * instead.
         */
        @Override
        public PostActivityStarter b(int requestCode) {
            Context context = a;
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                Intent intent = this.b_4;
                int compatLevel = b.h.b.b_2.b;
                activity.startActivityForResult(intent, requestCode, null);
            } else {
                context.startActivity(this.b_4);
            }
            return new PostActivityStarter(a);
        }

        public IntentBuilder_(Context context) {
            super(context, LogoutActivity_.class);
        }

    }

}
