/*
 * Wires the login form. After the login layout is set, the notifier calls onViewChanged. It binds
 * the views and sets listeners on the agreement toggle, the login and send-code buttons, the two
 * inputs and the WeChat view. It then builds the terms sentence with two linked spans and starts
 * the oximeter manager. The send-code button disables itself and calls startCountdown, which this
 * class reschedules on the UI thread one second later on each tick. Login and send-code requests
 * go through RetrofitClient with a loading message, a path key and a callback that holds this
 * activity.
 */
package com.vallabex.zdeerhealthy.main.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;

import com.pmx.pfhealthly.R;
import com.vallabex.zdeerhealthy.main.db.requestInfo.Sendsms;
import com.vallabex.zdeerhealthy.main.db.requestInfo.SmsLogin;

import app.ui.toast.ToastUtil;
import app.UserSession;
import app.oximeter.ble.OximeterManager;
import app.net.RetrofitClient;
import app.api.ApiService;
import app.health.module.main.activity.CodeTextWatcher;
import app.activity.LoginCallback;
import app.activity.LoginRequestCallback;
import app.activity.LoginTermsSpan;
import app.activity.NoOpClickListener;
import app.activity.PhoneTextWatcher;
import app.activity.PrivacyPolicySpan2;
import app.activity.WechatLoginClickListener;


import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class LoginActivity_ extends LoginActivity implements HasViews, OnViewChangedListener {

    public final OnViewChangedNotifier lifecycleHelper = new OnViewChangedNotifier();

    @Override
    public void onViewChanged(HasViews provider) {


        // Bound first because every listener and step below reads these fields.
        phoneInput = provider.internalFindViewById(R.id.et_phoneNumber);
        codeInput = provider.internalFindViewById(R.id.et_code);
        phoneTips = provider.internalFindViewById(R.id.tv_phoneTips);
        codeTips = provider.internalFindViewById(R.id.tv_codeTips);
        privacyText = provider.internalFindViewById(R.id.tv_Privacy);
        weChatView = provider.internalFindViewById(R.id.bv_weChat);
        codeButton = provider.internalFindViewById(R.id.bt_code);
        agreeIcon = provider.internalFindViewById(R.id.iv_Agree);
        View mLogin = provider.internalFindViewById(R.id.tv_Login);



        if (agreeIcon != null) {
            agreeIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Flips the flag and shows the matching checked or unchecked icon.
                    if (agreed){
                        agreed= false;
                        agreeIcon.setImageResource(R.mipmap.isagree_n);
                    }else {
                        agreed= true;
                        agreeIcon.setImageResource(R.mipmap.isagree);
                    }
                }
            });
        }


        if (mLogin !=null){
            mLogin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Checks run in order and stop at the first failure: empty phone, phone length
                    // other than 11, empty code, terms not agreed. A request is sent only when all
                    // of them pass. Example: a 10-digit phone shows the format tip even when the
                    // code is also empty.
                    if (TextUtils.isEmpty(phoneInput.getText().toString())) {
                        phoneTips.setVisibility(View.VISIBLE);
                        phoneTips.setText("请输入您的手机号");
                    } else if (phoneInput.getText().toString().length() != 11) {
                        phoneTips.setVisibility(View.VISIBLE);
                        phoneTips.setText("请输入正确的手机号");
                    } else if (TextUtils.isEmpty(codeInput.getText().toString())) {
                        codeTips.setVisibility(View.VISIBLE);
                        codeTips.setText("请输入您的验证码");

                    }else if (!agreed){
                        ToastUtil.show("请仔细阅读，勾选《使用条款》、《隐私条款》");
                    }else {
                        SmsLogin smsLogin = new SmsLogin();
                        smsLogin.mobile = phoneInput.getText().toString();
                        smsLogin.code = codeInput.getText().toString();
                        smsLogin.uuid = uuid;

                        // The path string is the key the request is kept under; LoginCallback
                        // receives the result together with this activity.
                        RetrofitClient.subscribeWithLoading("登录中" , RetrofitClient.getInstance().getService(ApiService.class).smsLogin(smsLogin),
                                "/rest/mobile/auth/smsLogin", new LoginCallback(LoginActivity_.this));

                    }
                }
            });
        }



        if (codeButton != null) {
            codeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 执行发送验证码操作
                    if (TextUtils.isEmpty(phoneInput.getText().toString().trim())){
                        phoneTips.setVisibility(View.VISIBLE);
                        phoneTips.setText("请输入您的手机号");
                    } else if (phoneInput.getText().toString().length() == 11){
                        // Disabled before the countdown starts, so further taps do nothing until
                        // the countdown's final tick re-enables the button.
                        codeButton.setEnabled(false); // 禁用按钮
                        startCountdown(); // 开始倒计时
                        Sendsms sendsms = new Sendsms();
                        sendsms.mobile = phoneInput.getText().toString();
                        ApiService apiService = RetrofitClient.getInstance().getService(ApiService.class);
                        // Kept under "/rest/mobile/auth/sendSms", the same key onDestroy removes
                        // and unsubscribes.
                        RetrofitClient.subscribeWithLoading(getString(R.string.app_tip_getting),apiService.sendSms(sendsms),"/rest/mobile/auth/sendSms",new LoginRequestCallback(LoginActivity_.this));

                    }else {
                        phoneTips.setVisibility(View.VISIBLE);
                        phoneTips.setText("请输入正确的手机号");
                    }


                }
            });
        }

        NoOpClickListener noOpClickListener = new NoOpClickListener(this);
        titleText.setVisibility(View.VISIBLE);
        titleText.setText("注册/登录");
        titleText.setOnClickListener(noOpClickListener);

        // Overwrites the saved token each time the views are bound.
        UserSession.getInstance().saveToken("");

        phoneInput.addTextChangedListener(new PhoneTextWatcher( this));

        codeInput.addTextChangedListener(new CodeTextWatcher(this));

        weChatView.setOnClickListener(new WechatLoginClickListener(this));

        String text1 = "《使用条款》";
        String text2 = "《隐私条款》";
        SpannableString ss = new SpannableString(String.format("未注册乐活账号的手机号，登录时将自动注册且代表您已经同意%s和%s。", text1, text2));
        // Offsets of the two titles inside the formatted sentence. Each span covers exactly its
        // title, for example from start1 to start1 + 6, since each title is 6 characters long.
        int start1 = ss.toString().indexOf(text1);
        int start2 = ss.toString().indexOf(text2);

        ss.setSpan(new LoginTermsSpan(this), start1, start1 + text1.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new PrivacyPolicySpan2(this), start2, start2 + text2.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        privacyText.setText(ss);
        // Without a movement method, taps on the text are not passed to clickable spans.
        privacyText.setMovementMethod(LinkMovementMethod.getInstance());
        agreeIcon.setImageResource(R.mipmap.isagree_n);

        // The application context is passed so the manager is not tied to this activity.
        bleManager = OximeterManager.getInstance(getApplicationContext());
        bleManager.init();
        // leService may still be null after init, in which case initialize is skipped.
        if (bleManager.leService != null){
            bleManager.leService.initialize();
        }
    }

    @Override
    public <T extends View> T internalFindViewById(int viewId) {
        return getDelegate().findViewById(viewId);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Make this activity's notifier the current one while the base class is created
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(lifecycleHelper);
        // Registered while lifecycleHelper is current, so the setContentView below triggers
        // onViewChanged.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_login);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        getDelegate().setContentView(view, params);
        this.lifecycleHelper.notifyViewChanged(this);
    }

    @Override
    public void startCountdown() {
        // Each tick runs on the UI thread 1000 ms after the call. Because the base method calls
        // startCountdown again, every tick schedules the next one until the count reaches 0.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                LoginActivity_.super.startCountdown();
            }
        }, 1000);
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
            // Only an Activity can receive a result; other contexts start the screen and ignore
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
            super(context, LoginActivity_.class);
        }

    }

}
