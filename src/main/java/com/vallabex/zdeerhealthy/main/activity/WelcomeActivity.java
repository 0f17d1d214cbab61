/*
 * Shows the launch screen. On first use it displays a non-cancelable privacy dialog with tappable
 * terms and privacy links; otherwise it runs a five-second countdown that the user can skip. Both
 * the countdown's end and the skip tap call initAndNavigate, which sets up the network client,
 * crash reporting and toasts, records the privacy consent, and opens the oxygen-scan page or the
 * login page depending on whether a logged-in user exists. The countDownTimer field is shared by
 * the countdown, the skip handler and back handling, which cancel it so navigation does not fire
 * after the page has left.
 */
package com.vallabex.zdeerhealthy.main.activity;

import android.app.AlertDialog;
import android.app.Application;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alderel.base.BaseAtys;
import com.pmx.pfhealthly.R;
import com.tencent.bugly.crashreport.CrashReport;
import com.vallabex.zdeerhealthy.oxygen.OxygenScanActivity_;

import app.activity.ExitAppClickListener;
import app.activity.PrivacyPolicySpan;
import app.activity.TermsSpan;
import app.activity.WelcomeDialogClickListener;
import app.AppContextHolder;
import app.UserSession;
import app.net.RetrofitClient;
import app.util.PrefsUtil;
import util.CommonUtils;
import com.hjq.toast.ActivityStack;
import com.hjq.toast.ToastStrategy;
import com.hjq.toast.ToastUtils;
import com.hjq.toast.config.IToastStyle;
import com.hjq.toast.style.BlackToastStyle;

import java.util.Map;

public class WelcomeActivity extends BaseAtys implements RetrofitClient.HeaderProvider {
    public CountDownTimer countDownTimer;
    public TextView skipText;
    public LinearLayout skipLayout;


    @Override
    public boolean usesEventBus() {
        return false;
    }


    /**
     * Builds the request header map from CommonUtils on each call; this activity is handed to
     * RetrofitClient.reset in initAndNavigate.
     */
    @Override
    public Map<String, String> getHeaders() {
        return CommonUtils.buildRequestParams();
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);

        skipText = findViewById(R.id.tv_skip);
        skipLayout = findViewById(R.id.ll_skip);
        TextView tv_skip_t = findViewById(R.id.tv_skip_t);
        View v_view = findViewById(R.id.v_view);


        // A second launch into an already running task finishes here, before any dialog or
        // countdown starts.
        if (!isTaskRoot()) { // 判断该Activity是不是任务空间的源Activity
            finish();
            return;
        }
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS); // 透明通知栏

        // A missing "Privacy" value means consent was never recorded; initAndNavigate stores
        // "true", so later launches take the countdown branch.
        if (PrefsUtil.getStringPref(this, "Privacy") == null){

            final AlertDialog.Builder b = new AlertDialog.Builder(this);
            b.setCancelable(false);
            AlertDialog dialog = b.create();
            dialog.setView(View.inflate(this, R.layout.dialog_userprivacy, null));
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

            dialog.show();


            // Sizing is applied after show(); with a 1080-pixel display width the dialog is made
            // 1026 pixels wide and centered.
            Window window = dialog.getWindow();
            //设置窗体宽高
            Display d = getWindowManager().getDefaultDisplay(); // 为获取屏幕宽、高
            WindowManager.LayoutParams p = window.getAttributes(); // 获取对话框当前的参数值
            p.width = (int) (d.getWidth() * 0.95); // 宽度设置为屏幕的0.95
            p.gravity = Gravity.CENTER;
            window.setAttributes(p); // 设置生效

            //设置内容
            TextView content= dialog.findViewById(R.id.userContent);
            TextView userCancel= dialog.findViewById(R.id.userCancel);
            TextView userLogin= dialog.findViewById(R.id.userLogin);

            String c="请您务必审慎阅读，充分理解\"使用条款\"和\"隐私条款\"各条款，包括但不限于：收集你的设备信息，用户信息等个人信息。你可阅读%s和%s了解详细信息。如你同意，请点击\"同意\"开始接受我们的服务。";
            String UserContent="《使用条款》";
            String PrivacyContent="《隐私条款》";
            String text= String.format(c,UserContent,PrivacyContent);
            SpannableString spannableStr = new SpannableString(text);

            // Span bounds come from finding each bracketed title in the formatted text, so each
            // span covers exactly that title's characters, with the end exclusive.
            int tousu = text.indexOf(UserContent);
            int tousuEnd = tousu+ UserContent.length();

            int privacy = text.indexOf(PrivacyContent);
            int privacyEnd = privacy+ PrivacyContent.length();
            //增加点击事件
            spannableStr.setSpan(new TermsSpan(this),tousu,tousuEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); //附件点击事件
            spannableStr.setSpan(new PrivacyPolicySpan(this),privacy,privacyEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); //附件点击事件
            content.setText(spannableStr);
            //开启超链接响应
            content.setMovementMethod(LinkMovementMethod.getInstance());

            // Because the dialog was built non-cancelable, the user leaves it through these
            // buttons rather than with back or an outside tap.
            userCancel.setOnClickListener(new ExitAppClickListener(this));
            userLogin.setOnClickListener(new WelcomeDialogClickListener(this,dialog));


        }else {

            startCountdown(); // 开始倒计时

        }


    }

    // 开始倒计时方法
    public final void startCountdown() {
        // onTick shows the whole seconds left by integer division; for example, 4998 ms displays
        // 4.
        countDownTimer = new CountDownTimer(5000, 1000) { // 倒计时 5 秒，间隔 1 秒
            @Override
            public void onTick(long millisUntilFinished) {
                skipText.setText(String.valueOf(millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                initAndNavigate(WelcomeActivity.this);
            }
        }.start();

        // Cancelling first stops onFinish from calling initAndNavigate a second time after the
        // skip has already navigated.
        skipLayout.setOnClickListener(view -> {
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            initAndNavigate(WelcomeActivity.this);
        });
    }



    /**
     * This runs both when the countdown ends and when skip is tapped, so the setup below repeats
     * on each such launch.
     */
    public static void initAndNavigate(WelcomeActivity activity) {
        // 平台初始化和配置
        RetrofitClient.getInstance().reset(AppContextHolder.application, activity, "https://api.health-service.example");

        // Crash 上报
        CrashReport.initCrashReport(activity.getApplicationContext(), "YOUR_BUGLY_APP_ID", false);

        // Toast 初始化绑定，未设置样式时使用默认样式
        Application application = AppContextHolder.application;
        // The current style is read before anything is replaced, so a style set earlier is kept
        // and only a missing one falls back to the black style.
        IToastStyle toastStyle = ToastUtils.sToastStyle;
        ToastUtils.sApplication = application;
        ToastStrategy toastStrategy = new ToastStrategy();
        ToastUtils.sToastStrategy = toastStrategy;
        Application strategyApplication = toastStrategy.mApplication = ToastUtils.sApplication;
        ActivityStack activityCallbacks = new ActivityStack();
        strategyApplication.registerActivityLifecycleCallbacks(activityCallbacks);
        toastStrategy.mActivityStack = activityCallbacks;
        if (toastStyle == null) {
            toastStyle = new BlackToastStyle();
        }
        ToastUtils.sToastStyle = toastStyle;
        ((ToastStrategy) ToastUtils.sToastStrategy).mToastStyle = toastStyle;

        // 记录已同意隐私条款
        PrefsUtil.putStringPref(activity, "Privacy", "true");
        // 路由判断（自动登录或引导登录）
        (UserSession.getInstance().getLoginUserInfo() != null
                ? new OxygenScanActivity_.IntentBuilder_(activity)
                : new LoginActivity_.IntentBuilder_(activity)).start();
        activity.finish();
    }

    @Override
    public void onBackPressed() {
        // Cancelling the timer keeps onFinish from navigating after back has closed the page.
        appManager.exit();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        finish();
    }


}
