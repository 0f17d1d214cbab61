package com.vallabex.zdeerhealthy.monitor.spray;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import com.alderel.bean.LoginUserInfo;
import com.vallabex.zdeerhealthy.main.db.dao.DaoHelperSprayData;
import com.vallabex.zdeerhealthy.monitor.spray.activity.ClockInActivity_;
import com.vallabex.zdeerhealthy.monitor.spray.bean.SprayInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.AppContextHolder;
import app.UserSession;
import util.CommonUtils;

import static org.robolectric.Shadows.shadowOf;

/**
 * Spray clock-in: picking a calendar day shows that day's sessions of the logged-in user, those
 * ending by noon in the morning slot and later ones in the afternoon slot.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ClockInActivityTest {

    @Test
    public void pickedDayShowsItsMorningAndAfternoonSessions() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        AppContextHolder.context = context;
        LoginUserInfo user = new LoginUserInfo();
        user.userId = 7;
        UserSession.getInstance().saveUserInfo(user, true);
        DaoHelperSprayData sprays = new DaoHelperSprayData(context);
        sprays.dao.create(new SprayInfo(CommonUtils.parseDateTime("2023-05-07 09:00:00") / 1000, 60, 1, 12));
        sprays.dao.create(new SprayInfo(CommonUtils.parseDateTime("2023-05-07 15:00:00") / 1000, 60, 2, 7));
        sprays.dao.create(new SprayInfo(CommonUtils.parseDateTime("2023-05-08 08:00:00") / 1000, 60, 0, 10));

        ClockInActivity_ activity = Robolectric.buildActivity(ClockInActivity_.class).setup().get();
        activity.calendarView.scrollToCalendar(2023, 5, 7);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2023/5/7", activity.dateText.getText().toString());
        assertEquals("全速", activity.doneCountText.getText().toString());
        assertEquals("脉冲", activity.pendingCountText.getText().toString());
        assertNotNull(activity.pendingIcon.getDrawable());

        activity.calendarView.scrollToCalendar(2023, 5, 8);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("低速", activity.doneCountText.getText().toString());
        assertEquals("", activity.pendingCountText.getText().toString());
        assertNull(activity.pendingIcon.getDrawable());
    }
}
