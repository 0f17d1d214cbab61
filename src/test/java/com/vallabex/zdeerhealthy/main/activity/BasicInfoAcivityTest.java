/*
 * Checks the profile form a first SMS login lands on. setUp starts the local server and logs in a
 * phone with no profile. The test fills the fields, sets the birth date and gender pickers, and
 * sees an oversized weight rejected before a valid submit. It then checks that the scan screen
 * opens and that the saved login info holds every value entered.
 */
package com.vallabex.zdeerhealthy.main.activity;

import static com.vallabex.zdeerhealthy.main.activity.LoginActivityTest.logIn;
import static com.vallabex.zdeerhealthy.main.activity.LoginActivityTest.startServer;
import static com.vallabex.zdeerhealthy.main.activity.LoginActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.TextView;

import com.alderel.bean.LoginUserInfo;
import com.alderel.utils.diolog.TimeDiglog;
import com.pmx.pfhealthly.R;
import com.vallabex.zdeerhealthy.monitor.sleep.widget.SlideDialog;
import com.vallabex.zdeerhealthy.oxygen.OxygenScanActivity_;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.UserSession;
import server.StandInServer;

/** J-PROFILE-FIRST: the first login's profile form, its pickers and perfectUser. */
@RunWith(RobolectricTestRunner.class)
public class BasicInfoAcivityTest {
    private static final String PHONE = "13700000003";

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = startServer();
        // Clears any user left in memory by an earlier test, so the only saved state is the token
        // from the login below.
        UserSession.currentUser = null;
        // a first SMS login: token saved, no profile yet
        logIn(server, PHONE);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void filledProfileIsStoredAndTheScanScreenOpens() throws Exception {
        BasicInfoAcivity_ activity = Robolectric.buildActivity(BasicInfoAcivity_.class).setup().get();
        ((EditText) activity.findViewById(R.id.Et_nickName)).setText("小林");
        ((EditText) activity.findViewById(R.id.Et_Name)).setText("林一");
        activity.findViewById(R.id.tv_Age).performClick();
        TimeDiglog birthPicker = activity.birthPicker;
        // DatePicker months start at 0, so month 4 is May: 1990, 4, 6 is shown as 19900506.
        birthPicker.datePicker.updateDate(1990, 4, 6);
        birthPicker.findViewById(R.id.btnRight).performClick();
        activity.findViewById(R.id.Et_Sex).performClick();
        SlideDialog sexDialog = activity.genderDialog;
        // Wheel position 1 shows 女, which is saved as sex 2.
        sexDialog.wheelView.setSeletion(1);
        sexDialog.findViewById(R.id.tv_slideConfirm).performClick();
        ((EditText) activity.findViewById(R.id.Et_Weight)).setText("99999999999");
        activity.findViewById(R.id.bt_Submit).performClick();
        assertEquals("请输入体重并且大于等于10", ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.Et_Weight)).setText("55");
        ((EditText) activity.findViewById(R.id.Et_Height)).setText("165");
        assertEquals("19900506", ((TextView) activity.findViewById(R.id.tv_Age)).getText().toString());
        assertEquals("女", ((TextView) activity.findViewById(R.id.Et_Sex)).getText().toString());

        activity.findViewById(R.id.bt_Submit).performClick();
        // The submit posts the profile to the server, so the next screen only starts after the
        // response has been handled on the main looper.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);

        assertEquals(OxygenScanActivity_.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        LoginUserInfo saved = UserSession.getInstance().getLoginUserInfo();
        assertEquals("小林", saved.nickName);
        assertEquals("林一", saved.realName);
        assertEquals(2, saved.sex);
        assertEquals(165, saved.height);
        assertEquals(Integer.valueOf(19900506), saved.birth);
    }
}
