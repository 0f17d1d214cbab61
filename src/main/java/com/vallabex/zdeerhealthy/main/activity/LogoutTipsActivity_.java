package com.vallabex.zdeerhealthy.main.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.pmx.pfhealthly.R;

import h.a.a.d.c_2;

import org.androidannotations.api.builder.PostActivityStarter;

/**
 * Subclass that inflates activity_logout_tips and shows the back button with the "重要提醒" title.
 */
public final class LogoutTipsActivity_ extends LogoutTipsActivity implements h.a.a.d.a_2, h.a.a.d.b_2 {


    public final c_2 lifecycleHelper = new c_2();


    @Override
    public void n(h.a.a.d.a_2 provider) {

        this.showBackButton();
        this.titleText.setVisibility(View.VISIBLE);
        this.titleText.setText("重要提醒");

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
        // Setting the content view binds it and then runs n.
        setContentView(R.layout.activity_logout_tips);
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
         * Only an Activity context starts for a result; any other context uses startActivity.
         */
        @Override
        public PostActivityStarter b(int requestCode) {
            Context context = this.a;
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                Intent intent = this.b_4;
                int compatLevel = b.h.b.b_2.b;
                activity.startActivityForResult(intent, requestCode, null);
            } else {
                context.startActivity(this.b_4);
            }
            return new PostActivityStarter(this.a);
        }

        public IntentBuilder_(Context context) {
            super(context, LogoutTipsActivity_.class);
        }

    }

}
