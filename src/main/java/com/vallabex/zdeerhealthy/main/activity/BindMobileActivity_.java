/*
 * Subclass of the phone-binding screen that reads the third-party login from the launch extras,
 * binds views after setContentView and wires the send-code and next buttons. Send code validates
 * the phone, disables the button, starts the one-second countdown and calls sendSms. Next
 * validates phone and code, then posts a SmsLogin to bindMobile with the stored uuid and the
 * third-party type and open id. Errors appear in the tip label under the field rather than as a
 * toast.
 */
package com.vallabex.zdeerhealthy.main.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.pmx.pfhealthly.R;
import com.vallabex.zdeerhealthy.main.db.requestInfo.Sendsms;
import com.vallabex.zdeerhealthy.main.db.requestInfo.SmsLogin;
import com.vallabex.zdeerhealthy.main.db.requestInfo.ThirdLogin;

import app.api.ApiService;
import app.activity.BindMobileLoginCallback;
import app.activity.BindMobileSmsCallback;
import app.activity.PhoneTextWatcher;
import app.net.RetrofitClient;
import app.text.StringUtils;


import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class BindMobileActivity_ extends BindMobileActivity
    implements HasViews, OnViewChangedListener {

  public static final int BIND_PAGE_FLAG = 0;

  public final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

  @Override
  public <T extends View> T internalFindViewById(int id) {
    return getDelegate().findViewById(id);
  }

  @Override
  public void onViewChanged(HasViews finder) {
    phoneInput = (EditText) finder.internalFindViewById(R.id.et_phoneNumber);
    codeInput = (EditText) finder.internalFindViewById(R.id.et_code);
    sendCodeButton = (Button) finder.internalFindViewById(R.id.bt_code);
    nextButton = (Button) finder.internalFindViewById(R.id.bt_next);
    phoneTips = (TextView) finder.internalFindViewById(R.id.tv_phoneTips);
    codeTips = (TextView) finder.internalFindViewById(R.id.tv_codeTips);
    if (sendCodeButton != null) {
      sendCodeButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          BindMobileActivity_ activity = BindMobileActivity_.this;
          TextView tipView;
          String tip;
          // Whitespace-only input counts as empty here. Any non-empty value must have a length of
          // exactly 11 by StringUtils.textLength.
          if (TextUtils.isEmpty(activity.phoneInput.getText().toString().trim())) {
            activity.phoneTips.setVisibility(View.VISIBLE);
            tipView = activity.phoneTips;
            tip = "请输入您的手机号";
          } else {
            if (StringUtils.textLength(activity.phoneInput) == 11) {
              // The button stays disabled until the countdown reaches 0; the first countdown text
              // appears one second after the click.
              activity.sendCodeButton.setEnabled(false);
              activity.tickCountdown();
              Sendsms sendsms = new Sendsms();
              sendsms.mobile = activity.phoneInput.getText().toString();
              ApiService service = RetrofitClient.getInstance().getService(ApiService.class);
              RetrofitClient.subscribeWithLoading(activity.getString(R.string.app_tip_getting), service.sendSms(sendsms),
                  "/rest/mobile/auth/sendSms", new BindMobileSmsCallback(activity));
              return;
            }
            activity.phoneTips.setVisibility(View.VISIBLE);
            tipView = activity.phoneTips;
            tip = "请输入正确的手机号";
          }
          tipView.setText(tip);
        }
      });
    }
    if (nextButton != null) {
      nextButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          BindMobileActivity activity = BindMobileActivity_.this;
          TextView tipView;
          String tip;
          // Unlike the send-code check, this one does not trim, so spaces pass as non-empty and
          // fall through to the length test.
          if (TextUtils.isEmpty(activity.phoneInput.getText().toString())) {
            activity.phoneTips.setVisibility(View.VISIBLE);
            tipView = activity.phoneTips;
            tip = "请输入您的手机号";
          } else {
            String phone = activity.phoneInput.getText().toString();
            if (phone.length() != 11) {
              activity.phoneTips.setVisibility(View.VISIBLE);
              tipView = activity.phoneTips;
              tip = "请输入正确的手机号";
            } else {
              // Reached only with an 11-character phone; the code just has to be non-empty.
              if (!TextUtils.isEmpty(activity.codeInput.getText().toString())) {
                SmsLogin login = new SmsLogin();
                login.mobile = activity.phoneInput.getText().toString();
                login.code = activity.codeInput.getText().toString();
                login.uuid = activity.uuid;
                // thirdLogin comes from the mThirdLogin extra, so the screen must be launched with
                // it before this runs.
                login.type = activity.thirdLogin.getType();
                login.openId = activity.thirdLogin.getOpenId();
                // BindMobileLoginCallback receives the bind result; returning skips the tip
                // update.
                RetrofitClient.subscribeWithLoading("登录中", RetrofitClient.getInstance().getService(ApiService.class).bindMobile(login),
                    "/rest/mobile/auth/bindMobile", new BindMobileLoginCallback(activity));
                return;
              }
              activity.codeTips.setVisibility(View.VISIBLE);
              tipView = activity.codeTips;
              tip = "请输入您的验证码";
            }
          }
          tipView.setText(tip);
        }
      });
    }
    showBackButton();
    titleText.setVisibility(View.VISIBLE);
    titleText.setText("手机绑定");
    // Each call to onViewChanged adds another PhoneTextWatcher to the field.
    phoneInput.addTextChangedListener(new PhoneTextWatcher(this));
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Swaps in this screen's notifier while the base onCreate runs, so the registration attaches
    // here, then restores the previous one.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    // Extras are read before the base onCreate and the layout, so thirdLogin is set before any
    // handler can use it.
    loadExtras();
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // Setting the layout fires onViewChanged, which binds the views and handlers.
    setContentView(R.layout.activity_bind_mobile);
  }

  @Override
  public void setContentView(View view, ViewGroup.LayoutParams params) {
    // Uses the delegate directly yet still notifies, so all three overloads lead to onViewChanged.
    getDelegate().setContentView(view, params);
    viewNotifier.notifyViewChanged(this);
  }

  @Override
  public void tickCountdown() {
    UiThreadExecutor.runTask("", new Runnable() {
          @Override
          public void run() {
            BindMobileActivity_.super.tickCountdown();
          }
        }, 1000L);
  }

  public final void loadExtras() {
    // Missing extras or keys leave fields unchanged, so thirdLogin stays null without the
    // mThirdLogin extra.
    Bundle __extras__ = getIntent().getExtras();
    if (__extras__ != null) {
      if (__extras__.containsKey("mThirdLogin")) {
        thirdLogin = ((ThirdLogin) __extras__.getParcelable("mThirdLogin"));
      }
      if (__extras__.containsKey("firstLogin")) {
        __extras__.getInt("firstLogin");
      }
    }
  }

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    viewNotifier.notifyViewChanged(this);
  }

  @Override
  public void setContentView(View view) {
    super.setContentView(view);
    viewNotifier.notifyViewChanged(this);
  }

  @Override
  public void setIntent(Intent newIntent) {
    // A replaced intent is re-read so thirdLogin follows the newest launch data.
    super.setIntent(newIntent);
    loadExtras();
  }

  public static class IntentBuilder_ extends ActivityIntentBuilder<IntentBuilder_> {

    public IntentBuilder_(Context context) {
      super(context, BindMobileActivity_.class);
    }

    /**
     * Stores the login under the same key that loadExtras reads.
     */
    public IntentBuilder_ mThirdLogin(ThirdLogin mThirdLogin) {
      return super.extra("mThirdLogin", mThirdLogin);
    }

    public IntentBuilder_ firstLogin(int firstLogin) {
      return super.extra("firstLogin", firstLogin);
    }

    @Override
    public PostActivityStarter startForResult(int requestCode) {
      Context context_ = context;
      if (context_ instanceof Activity) {
        Activity activity_ = (Activity) context_;
        Intent intent_ = this.intent;
        activity_.startActivityForResult(intent_, requestCode, null);
      } else {
        context_.startActivity(this.intent);
      }
      return new PostActivityStarter(context);
    }
  }
}
