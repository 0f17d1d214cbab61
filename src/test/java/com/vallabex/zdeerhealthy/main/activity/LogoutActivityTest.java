package com.vallabex.zdeerhealthy.main.activity;

import static com.vallabex.zdeerhealthy.main.activity.LoginActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.pmx.pfhealthly.R;
import com.vallabex.zdeerhealthy.MyApp;
import com.vallabex.zdeerhealthy.main.db.requestInfo.Sendsms;
import com.vallabex.zdeerhealthy.main.db.requestInfo.SmsLogin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.UserSession;
import app.api.ApiService;
import app.net.RetrofitClient;
import server.StandInServer;

/** J-ACCOUNT-DELETE: confirming the exit dialog deletes the account on the server and logs out. */
@RunWith(RobolectricTestRunner.class)
public class LogoutActivityTest {

    @Test
    public void confirmedDeletionRemovesTheAccountAndOpensLogin() throws Exception {
        StandInServer server = new StandInServer(0).start();
        Application app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences(RetrofitClient.URL_CONFIG, 0).edit()
                .putString(RetrofitClient.URL_KEY, "http://127.0.0.1:" + server.getPort()).commit();
        RetrofitClient.getInstance().reset(app, (MyApp) app, "http://unused.invalid");
        ApiService api = RetrofitClient.getInstance().getService(ApiService.class);
        Sendsms sendsms = new Sendsms();
        sendsms.mobile = "13700000005";
        SmsLogin login = new SmsLogin();
        login.mobile = sendsms.mobile;
        login.uuid = api.sendSms(sendsms).toBlocking().single().data.toString();
        login.code = server.smsCode(sendsms.mobile);
        UserSession.getInstance().saveToken(api.smsLogin(login).toBlocking().single().data.token);

        LogoutActivity_ activity = Robolectric.buildActivity(LogoutActivity_.class).setup().get();
        activity.findViewById(R.id.bt_logout).performClick();
        activity.exitDialog.findViewById(R.id.tv_Exit).performClick();
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);

        assertEquals(LoginActivity_.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertNull(UserSession.getInstance().getToken());
        login.uuid = api.sendSms(sendsms).toBlocking().single().data.toString();
        login.code = server.smsCode(sendsms.mobile);
        assertEquals(1, api.smsLogin(login).toBlocking().single().data.firstLogin);
        server.stop();
    }
}
