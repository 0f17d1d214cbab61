/*
 * Checks the profile edit path. A profile is stored through perfectUser and saveUserInfo, and the
 * hub's fourth tab opens the edit screen filled in from it. After a sex change and a new height,
 * submit closes the screen and the session holds the new values.
 */
package com.vallabex.zdeerhealthy.main.activity;

import static com.vallabex.zdeerhealthy.main.activity.LoginActivityTest.logIn;
import static com.vallabex.zdeerhealthy.main.activity.LoginActivityTest.startServer;
import static com.vallabex.zdeerhealthy.main.activity.LoginActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.pmx.pfhealthly.R;
import com.vallabex.zdeerhealthy.main.db.requestInfo.PerfectUserInfo;
import com.vallabex.zdeerhealthy.monitor.allevik.activity.AllevikMainActivity_;
import com.vallabex.zdeerhealthy.monitor.sleep.widget.SlideDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.UserSession;
import app.api.ApiService;
import app.net.RetrofitClient;
import server.StandInServer;

/** J-PROFILE-EDIT: the hub's "My" tab opens the saved profile, and a change is sent with updateUser and kept. */
@RunWith(RobolectricTestRunner.class)
public class UpdateBasicInfoAcivityTest {

    @Test
    public void myTabEditsTheSavedProfile() throws Exception {
        StandInServer server = startServer();
        logIn(server, "13700000004");
        ApiService api = RetrofitClient.getInstance().getService(ApiService.class);
        PerfectUserInfo profile = new PerfectUserInfo();
        profile.nickName = "小林";
        profile.birth = "19900506";
        profile.sex = 2;
        profile.height = 165;
        profile.weight = 55;
        // The profile comes from the server's perfectUser answer and is saved into the session
        // before the hub is built, so the edit screen has values to fill in.
        UserSession.getInstance().saveUserInfo(api.perfectUser(profile).toBlocking().single().data, true);

        AllevikMainActivity_ hub = Robolectric.buildActivity(AllevikMainActivity_.class).setup().get();
        // tabFragments[3] is the "My" tab; its ll_userInfo row starts the edit screen by intent,
        // and that intent is replayed into a built activity on the next line.
        hub.tabFragments[3].getView().findViewById(R.id.ll_userInfo).performClick();
        Intent toEdit = shadowOf(hub).getNextStartedActivity();
        UpdateBasicInfoAcivity_ edit = Robolectric.buildActivity(UpdateBasicInfoAcivity_.class, toEdit).setup().get();
        assertEquals("小林", edit.nickNameInput.getText().toString());
        // Sex 2 is shown as 女; after wheel index 0 is picked, the session reads sex 1, so the
        // wheel index maps to a sex code one higher.
        assertEquals("女", edit.sexText.getText().toString());
        assertEquals("19900506", edit.birthText.getText().toString());

        edit.findViewById(R.id.Et_Sex).performClick();
        // The sex picker is the latest dialog shown by the Et_Sex click, and its confirm must be
        // clicked for the wheel choice to reach the form.
        SlideDialog sexDialog = (SlideDialog) ShadowDialog.getLatestDialog();
        sexDialog.wheelView.setSeletion(0);
        sexDialog.findViewById(R.id.tv_slideConfirm).performClick();
        ((EditText) edit.findViewById(R.id.Et_Height)).setText("170");
        ((EditText) edit.findViewById(R.id.Et_Weight)).setText("99999999999"); // past int range, still saved
        edit.findViewById(R.id.bt_Submit).performClick();
        // Submission completes asynchronously, so the asserts run only once the screen is
        // finishing.
        waitFor(edit::isFinishing);

        assertEquals(1, UserSession.getInstance().getLoginUserInfo().sex);
        assertEquals(170, UserSession.getInstance().getLoginUserInfo().height);
        server.stop();
    }
}
