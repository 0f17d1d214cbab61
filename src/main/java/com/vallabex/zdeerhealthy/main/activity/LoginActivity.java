/*
 * Holds the login screen state: the phone and code inputs, their tip views, and the code button
 * with a 60-second countdown. It also keeps the terms agreement flag, an optional social platform
 * and the oximeter manager. startCountdown handles one tick per call and relies on the subclass
 * override to delay each tick by a second. Pressing back removes the platform account, and
 * destroying the screen cancels a pending SMS request stored under its path. onLoginSuccess saves
 * the user and moves on to oximeter scanning.
 */
package com.vallabex.zdeerhealthy.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;

import com.alderel.base.TopBaseActivity;
import com.alderel.bean.LoginUserInfo;
import com.pmx.pfhealthly.R;
import com.vallabex.zdeerhealthy.main.widget.BottomView;
import com.vallabex.zdeerhealthy.oxygen.OxygenScanActivity_;

import app.UserSession;
import app.oximeter.ble.OximeterManager;
import app.net.RetrofitClient;

import rx.Subscription;

/**
 * 登录界面
 */
public class LoginActivity extends TopBaseActivity {


    @Override
    public boolean usesEventBus() {
        return true;
    }

    public EditText phoneInput, codeInput;
    public TextView phoneTips, codeTips, privacyText;
    public BottomView weChatView;
    public Button codeButton;
    /**
     * Seconds left on the code button; counted down from 60 and reset to 60 when it reaches 0.
     */
    public int countdownSeconds = 60;
    /**
     * Copied into each login request as held; starts null.
     */
    public String uuid = null;
    /**
     * Toggled by the agreement icon; the login button refuses to send while this is false.
     */
    public boolean agreed = false;
    public Platform platform = null;
    public ImageView agreeIcon;
    public OximeterManager bleManager;

    public static final int INVALID_STATE = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }



    public void startCountdown() {
        codeButton.setTextColor(getColor(R.color.color000000));
        // Trace with the subclass delay: the tap is at 0 s. At 1 s the button shows "60s" and the
        // count drops to 59, and at 60 s it shows "1s" and the count reaches 0. At 61 s the else
        // branch re-enables the button and resets the count to 60.
        if (countdownSeconds > 0) {

            // Schedules the next tick before this one updates the label. It is a virtual call, so
            // the override posts it one second later rather than running it now.
            startCountdown();
            codeButton.setText(countdownSeconds + "s");
            countdownSeconds--;
        } else {
            // 倒计时结束，启用按钮并恢复颜色
            codeButton.setEnabled(true);

            codeButton.setTextColor(getColor(R.color.bg_0095B6));
            codeButton.setText("获取验证码");
            countdownSeconds = 60; // 重置计时器
        }
    }


    @Override
    public void onBackPressed() {
        backHandler.handle();
        if (platform != null) {
            platform.removeAccount(true);
        }
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // This key matches the path the subclass passes to subscribeWithLoading when sending the
        // code, so the removal finds that request's subscription.
        Subscription subscription = RetrofitClient.getInstance().services.remove("/rest/mobile/auth/sendSms");
        // 检查是否存在该服务，并且未取消订阅
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }



    /**
     * Saves the user before opening the scan screen; finishing the activity keeps back navigation
     * from returning to login.
     */
    public static void onLoginSuccess(LoginActivity activity, LoginUserInfo loginUserInfo) {
        UserSession.getInstance().saveUserInfo(loginUserInfo, true);
        activity.startActivity(new Intent(activity, OxygenScanActivity_.class));
        activity.finish();
    }
}
