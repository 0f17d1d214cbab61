/*
 * Base screen for binding a phone number to a third-party login, holding the inputs, error labels,
 * login data and code-resend countdown.
 */
package com.vallabex.zdeerhealthy.main.activity;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alderel.base.TopBaseActivity;
import com.vallabex.zdeerhealthy.main.db.requestInfo.ThirdLogin;

/**
 * 手机号绑定
 */
public class BindMobileActivity extends TopBaseActivity {
    public static final int BIND_FLAG = 0;

    public EditText phoneInput;//输入的电话号码

    public EditText codeInput;//输入的验证码

    public Button sendCodeButton;//发送验证码的按钮

    public Button nextButton;//下一步按钮

    public TextView phoneTips;//电话号码错误提示

    public TextView codeTips;//验证码错误提示

    public ThirdLogin thirdLogin;//第三方的登录信息

    public int countdown = 60;   //倒计时

    public String uuid = null;

    /**
     * Each tick schedules the next one before updating, because the inner call reaches the
     * subclass override, which delays it one second. A count of 60 shows "60s" and then drops to
     * 59. At 0 the button is re-enabled and the count reset.
     */
    public void tickCountdown() {
        if (countdown > 0) {
            tickCountdown();
            sendCodeButton.setText(countdown + "s");
            countdown--;
        } else {
            sendCodeButton.setEnabled(true);
            sendCodeButton.setText("获取验证码");
            countdown = 60;
        }
    }

    @Override
    public boolean isOptionEnabled() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
