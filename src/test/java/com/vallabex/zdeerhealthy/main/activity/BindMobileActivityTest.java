/*
 * Drives a WeChat login through LoginActivity_ with an open id that has no phone, then opens
 * BindMobileActivity_ from the intent that login starts. It checks that a number typed with a
 * country code is refused and that a plain number gets an SMS code from the server and moves on to
 * BasicInfoAcivity_. A second WeChat login with the same open id must then reach the scan screen
 * with the bound phone in the session. Each test gets a fresh server from startServer and a null
 * UserSession.currentUser, and the server is stopped after it.
 */
package com.vallabex.zdeerhealthy.main.activity;

import static com.vallabex.zdeerhealthy.main.activity.LoginActivityTest.startServer;
import static com.vallabex.zdeerhealthy.main.activity.LoginActivityTest.waitFor;
import static com.vallabex.zdeerhealthy.oxygen.DeviceScanTest.idleFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.pmx.pfhealthly.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.UserSession;
import cn.sharesdk.framework.ShareSDK;
import server.StandInServer;

/** J-BIND-MOBILE: after a WeChat login with no phone, binding a phone by SMS code. */
@RunWith(RobolectricTestRunner.class)
public class BindMobileActivityTest {
    /**
     * The same value is used to fetch the server's SMS code and is compared with the session's
     * phonenumber at the end, so both checks depend on it.
     */
    private static final String PHONE = "13900000002";

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = startServer();
        // The user is static, so it is cleared to keep a session from an earlier test out of this
        // one.
        UserSession.currentUser = null;
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void newWechatUserBindsAPhoneAndGoesOnToBasicInfo() throws Exception {
        ShareSDK.setStandInOpenId("wx-open-2");
        LoginActivity_ login = Robolectric.buildActivity(LoginActivity_.class).setup().get();
        login.findViewById(R.id.iv_Agree).performClick();
        login.findViewById(R.id.bv_weChat).performClick();
        // The login finishes asynchronously, so waitFor polls until an activity is queued; only
        // then is that intent taken, and the bind screen is built from it with the same extras.
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent bindIntent = shadowOf(login).getNextStartedActivity();

        BindMobileActivity_ bind = Robolectric.buildActivity(BindMobileActivity_.class, bindIntent).setup().get();
        // a number typed with its country code is refused: the message shows and the button comes back
        ((EditText) bind.findViewById(R.id.et_phoneNumber)).setText("+8613900000");
        bind.findViewById(R.id.bt_code).performClick();
        waitFor(() -> "请输入正确的手机号".equals(ShadowToast.getTextOfLatestToast()));
        // Running queued main-looper work first means the button's enabled state is read after the
        // refusal has been handled.
        idleFor(1000);
        assertTrue(bind.findViewById(R.id.bt_code).isEnabled());
        ((EditText) bind.findViewById(R.id.et_phoneNumber)).setText(PHONE);
        bind.findViewById(R.id.bt_code).performClick();
        // A non-null uuid marks that the code request has come back, and only then is the code the
        // server issued for PHONE typed in.
        waitFor(() -> bind.uuid != null);
        ((EditText) bind.findViewById(R.id.et_code)).setText(server.smsCode(PHONE));
        bind.findViewById(R.id.bt_next).performClick();
        waitFor(() -> shadowOf(bind).peekNextStartedActivity() != null);

        assertEquals(BasicInfoAcivity_.class.getName(),
                shadowOf(bind).getNextStartedActivity().getComponent().getClassName());
        // the bound account now signs in by phone as a known user
        ShareSDK.setStandInOpenId("wx-open-2");
        login.findViewById(R.id.bv_weChat).performClick();
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals("com.vallabex.zdeerhealthy.oxygen.OxygenScanActivity_",
                shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertEquals(PHONE, UserSession.getInstance().getLoginUserInfo().phonenumber);
    }
}
