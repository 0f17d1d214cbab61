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
import app.util.common.text.StringUtils;

import h.a.a.d.c_2;

import org.androidannotations.api.builder.PostActivityStarter;

public final class BindMobileActivity_ extends BindMobileActivity
    implements h.a.a.d.a_2, h.a.a.d.b_2 {

  public static final int BIND_PAGE_FLAG = 0;

  public final c_2 viewNotifier = new c_2();

  @Override
  public <T extends View> T i(int id) {
    return z().e(id);
  }

  @Override
  public void n(h.a.a.d.a_2 finder) {
    phoneInput = (EditText) finder.i(R.id.et_phoneNumber);
    codeInput = (EditText) finder.i(R.id.et_code);
    sendCodeButton = (Button) finder.i(R.id.bt_code);
    nextButton = (Button) finder.i(R.id.bt_next);
    phoneTips = (TextView) finder.i(R.id.tv_phoneTips);
    codeTips = (TextView) finder.i(R.id.tv_codeTips);
    if (sendCodeButton != null) {
      sendCodeButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          BindMobileActivity_ activity = BindMobileActivity_.this;
          TextView tipView;
          String tip;
          if (TextUtils.isEmpty(activity.phoneInput.getText().toString().trim())) {
            activity.phoneTips.setVisibility(View.VISIBLE);
            tipView = activity.phoneTips;
            tip = "请输入您的手机号";
          } else {
            if (StringUtils.getTextLength(activity.phoneInput) == 11) {
              activity.sendCodeButton.setEnabled(false);
              activity.tickCountdown();
              Sendsms sendsms = new Sendsms();
              sendsms.mobile = activity.phoneInput.getText().toString();
              ApiService service = RetrofitClient.getInstance().create(ApiService.class);
              RetrofitClient.execute(activity.getString(R.string.app_tip_getting), service.sendSms(sendsms),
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
              if (!TextUtils.isEmpty(activity.codeInput.getText().toString())) {
                SmsLogin login = new SmsLogin();
                login.mobile = activity.phoneInput.getText().toString();
                login.code = activity.codeInput.getText().toString();
                login.uuid = activity.uuid;
                login.type = activity.thirdLogin.getType();
                login.openId = activity.thirdLogin.getOpenId();
                RetrofitClient.execute("登录中", RetrofitClient.getInstance().create(ApiService.class).bindMobile(login),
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
    phoneInput.addTextChangedListener(new PhoneTextWatcher(this));
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    c_2 previousNotifier = c_2.b;
    c_2.b = viewNotifier;
    c_2.b(this);
    loadExtras();
    super.onCreate(savedInstanceState);
    c_2.b = previousNotifier;
    setContentView(R.layout.activity_bind_mobile);
  }

  @Override
  public void setContentView(View view, ViewGroup.LayoutParams params) {
    z().w(view, params);
    viewNotifier.a(this);
  }

  @Override
  public void tickCountdown() {
    h.a.a.b_2.b("", new Runnable() {
          @Override
          public void run() {
            BindMobileActivity_.super.tickCountdown();
          }
        }, 1000L);
  }

  public final void loadExtras() {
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
    viewNotifier.a(this);
  }

  @Override
  public void setContentView(View view) {
    super.setContentView(view);
    viewNotifier.a(this);
  }

  @Override
  public void setIntent(Intent newIntent) {
    super.setIntent(newIntent);
    loadExtras();
  }

  public static class IntentBuilder_ extends h.a.a.c.a_2<IntentBuilder_> {

    public IntentBuilder_(Context context) {
      super(context, BindMobileActivity_.class);
    }

    @Override
    public PostActivityStarter b(int requestCode) {
      Context context_ = a;
      if (context_ instanceof Activity) {
        Activity activity_ = (Activity) context_;
        Intent intent_ = this.b_4;
        activity_.startActivityForResult(intent_, requestCode, null);
      } else {
        context_.startActivity(this.b_4);
      }
      return new PostActivityStarter(a);
    }
  }
}
