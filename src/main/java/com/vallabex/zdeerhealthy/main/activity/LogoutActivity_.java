/*
 * Account deletion screen. After the logout layout is set, the notifier calls onViewChanged, which
 * wires the logout button to a confirmation dialog and the tips view to the reminder screen. It
 * then shows the back button and title. Each tap on the logout button builds a new
 * CustomExitDialog whose listener is a LogoutConfirmListener bound to this activity, and relabels
 * its two buttons once it is shown. The nested builder opens the screen, asking for a result only
 * from an Activity context.
 */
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


import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class LogoutActivity_ extends LogoutActivity implements HasViews, OnViewChangedListener {


    public final OnViewChangedNotifier lifecycleHelper = new OnViewChangedNotifier();

    @Override
    public void onViewChanged(HasViews provider) {

        // Either view may be absent from the layout, so each listener is attached only when its
        // view is found.
        View mLogout = provider.internalFindViewById(R.id.bt_logout);
        View mTips = provider.internalFindViewById(R.id.tv_Tips);

        if (mLogout != null) {
            mLogout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // A new dialog replaces exitDialog on every tap, so the field keeps only the
                    // latest one.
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
                    // Opens the reminder screen through its builder, which targets
                    // LogoutTipsActivity_, so that screen's own notifier wiring runs.
                    new LogoutTipsActivity_.IntentBuilder_(LogoutActivity_.this)
                            .start();
                }
            });
        }

        this.showBackButton();
        this.titleText.setVisibility(View.VISIBLE);
        this.titleText.setText("注销账户");


    }

    @Override
    public <T extends View> T internalFindViewById(int viewId) {
        return getDelegate().findViewById(viewId);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Make this activity's notifier the current one while the base class is created
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(lifecycleHelper);
        // Registered while lifecycleHelper is current, so the setContentView call below reaches
        // onViewChanged.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_logout);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        getDelegate().setContentView(view, params);
        this.lifecycleHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(int resId) {
        super.setContentView(resId);
        this.lifecycleHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        this.lifecycleHelper.notifyViewChanged(this);
    }

    public static class IntentBuilder_ extends ActivityIntentBuilder<IntentBuilder_> {

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            Context context = this.context;
            // Only an Activity can receive a result; other contexts start the screen without
            // requestCode.
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                Intent intent = this.intent;
                activity.startActivityForResult(intent, requestCode, null);
            } else {
                context.startActivity(this.intent);
            }
            return new PostActivityStarter(context);
        }

        public IntentBuilder_(Context context) {
            super(context, LogoutActivity_.class);
        }

    }

}
