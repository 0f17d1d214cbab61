/*
 * Tests LoginActivity_ against a local StandInServer, and holds the static helpers the other test
 * classes import. startServer points RetrofitClient at a new server. logIn performs an SMS login
 * without the UI and saves the token. waitFor polls a condition while running the main looper, so
 * network callbacks can post their results. The tests cover the field tips, the wrong-code toast,
 * where first and repeat logins go, and a WeChat login that has no phone.
 */
package com.vallabex.zdeerhealthy.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alderel.bean.LoginInfo;
import com.pmx.pfhealthly.R;
import com.vallabex.zdeerhealthy.MyApp;
import com.vallabex.zdeerhealthy.main.db.requestInfo.Sendsms;
import com.vallabex.zdeerhealthy.main.db.requestInfo.SmsLogin;
import com.vallabex.zdeerhealthy.main.db.requestInfo.ThirdLogin;
import com.vallabex.zdeerhealthy.oxygen.OxygenScanActivity_;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.UserSession;
import app.api.ApiService;
import app.net.RetrofitClient;
import cn.sharesdk.framework.ShareSDK;
import server.StandInServer;

/** J-LOGIN-SMS and J-LOGIN-WECHAT on LoginActivity_, against the REST server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    private static final String PHONE = "13800000001";

    private StandInServer server;
    private LoginActivity_ activity;

    @Before
    public void setUp() throws Exception {
        server = startServer();
        UserSession.currentUser = null;
        ShareSDK.setStandInOpenId(null);
        activity = Robolectric.buildActivity(LoginActivity_.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Starts the server stand-in and points the client at it, as WelcomeActivity.initAndNavigate does. */
    public static StandInServer startServer() throws Exception {
        // Port 0 lets the system pick a free port; getPort then gives the port actually used.
        StandInServer server = new StandInServer(0).start();
        Application app = RuntimeEnvironment.getApplication();
        // commit writes at once rather than in the background, so the reset below already sees the
        // server address.
        app.getSharedPreferences(RetrofitClient.URL_CONFIG, 0).edit()
                .putString(RetrofitClient.URL_KEY, "http://127.0.0.1:" + server.getPort()).commit();
        // The address saved in URL_CONFIG is what the client uses, as the tests reaching the
        // server show; the third argument is only a fallback.
        RetrofitClient.getInstance().reset(app, (MyApp) app, "http://unused.invalid");
        return server;
    }

    /** An SMS login of the phone as LoginCallback leaves it: the token saved. */
    public static LoginInfo logIn(StandInServer server, String phone) {
        ApiService api = RetrofitClient.getInstance().getService(ApiService.class);
        Sendsms sendsms = new Sendsms();
        sendsms.mobile = phone;
        SmsLogin login = new SmsLogin();
        login.mobile = phone;
        // sendSms returns the uuid for the code, and smsLogin needs both the uuid and the server's
        // code; both calls block until the reply arrives.
        login.uuid = api.sendSms(sendsms).toBlocking().single().data.toString();
        login.code = server.smsCode(phone);
        LoginInfo info = api.smsLogin(login).toBlocking().single().data;
        UserSession.getInstance().saveToken(info.token);
        return info;
    }

    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Polls up to 250 times at 20 ms, about 5 s in all, and idles the main looper on each turn
        // so that posted callbacks run; the last check fails the test with "timed out".
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    private void type(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private String tip(int id) {
        TextView tip = activity.findViewById(id);
        // Returns null for a hidden tip, so a tip whose text remains but is no longer visible
        // still counts as gone.
        return tip.getVisibility() == View.VISIBLE ? tip.getText().toString() : null;
    }

    /** Asks for a code for PHONE and waits until the server's uuid has arrived. */
    private void requestCode() throws InterruptedException {
        type(R.id.et_phoneNumber, PHONE);
        activity.findViewById(R.id.bt_code).performClick();
        // The code button is disabled as soon as it is clicked, before the server has replied.
        assertFalse(activity.findViewById(R.id.bt_code).isEnabled());
        waitFor(() -> activity.uuid != null);
    }

    private Intent loginWith(String code) throws InterruptedException {
        // Counting toasts first lets the wait end on either a new toast (failure) or a started
        // activity (success); the return value is null when no activity was started.
        int toasts = ShadowToast.shownToastCount();
        type(R.id.et_code, code);
        activity.findViewById(R.id.tv_Login).performClick();
        waitFor(() -> ShadowToast.shownToastCount() > toasts || shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void smsLoginShowsTipsRejectsAWrongCodeAndSendsAFirstLoginToBasicInfo() throws Exception {
        View login = activity.findViewById(R.id.tv_Login);
        login.performClick();
        // The tips follow the field checks in order: empty phone, then a malformed phone, then
        // with a valid phone the missing code.
        assertEquals("请输入您的手机号", tip(R.id.tv_phoneTips));
        type(R.id.et_phoneNumber, "1380000");
        assertNull(tip(R.id.tv_phoneTips)); // editing hides the tip
        login.performClick();
        assertEquals("请输入正确的手机号", tip(R.id.tv_phoneTips));
        type(R.id.et_phoneNumber, PHONE);
        login.performClick();
        assertEquals("请输入您的验证码", tip(R.id.tv_codeTips));

        requestCode();
        activity.findViewById(R.id.iv_Agree).performClick();
        String code = server.smsCode(PHONE);
        // The wrong code is picked so that it always differs from the real one, whatever the
        // server issued.
        String wrong = code.equals("000000") ? "111111" : "000000";
        assertNull(loginWith(wrong));
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());

        Intent next = loginWith(code);
        assertEquals(BasicInfoAcivity_.class.getName(), next.getComponent().getClassName());
        assertNotNull(UserSession.getInstance().getToken());
        // The login screen closes itself after a successful login.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void knownUserLandsOnTheScanScreenWithTheProfileSaved() throws Exception {
        activity.findViewById(R.id.iv_Agree).performClick();
        requestCode();
        // The first login registers the phone and finishes the activity, so a new LoginActivity_
        // is built for the second login.
        loginWith(server.smsCode(PHONE)); // first login registers the phone
        activity = Robolectric.buildActivity(LoginActivity_.class).setup().get();
        activity.findViewById(R.id.iv_Agree).performClick();
        requestCode();

        Intent next = loginWith(server.smsCode(PHONE));

        assertEquals(OxygenScanActivity_.class.getName(), next.getComponent().getClassName());
        assertEquals(PHONE, UserSession.getInstance().getLoginUserInfo().phonenumber);
    }

    @Test
    public void wechatLoginWithoutAPhoneOpensBindMobileWithTheOpenId() throws Exception {
        ShareSDK.setStandInOpenId("wx-open-1");
        activity.findViewById(R.id.bv_weChat).performClick();
        // Until the agreement box is ticked, WeChat login only shows this toast and starts
        // nothing.
        assertEquals("请仔细阅读，勾选《使用条款》、《隐私条款》", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).peekNextStartedActivity());

        activity.findViewById(R.id.iv_Agree).performClick();
        activity.findViewById(R.id.bv_weChat).performClick();
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(BindMobileActivity_.class.getName(), next.getComponent().getClassName());
        // The bind screen receives the third-party login under "mThirdLogin" and the firstLogin
        // extra set to 1.
        ThirdLogin thirdLogin = next.getParcelableExtra("mThirdLogin");
        assertEquals("wx-open-1", thirdLogin.getOpenId());
        assertEquals(1, next.getIntExtra("firstLogin", -1));
    }
}
