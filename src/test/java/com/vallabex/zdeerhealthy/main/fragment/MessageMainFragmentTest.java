/*
 * Runs the message tab of the sleep main screen against notices the started server holds for one
 * logged-in user. setUp logs in and keeps the user id so notices can be added for that user.
 * openMessageTab builds the screen, switches to the third tab and keeps its BottomView so tests
 * can read the unread badge. One test follows the badge from three unread down to none; the other
 * stops the server and checks that a failed refresh keeps what was shown.
 */
package com.vallabex.zdeerhealthy.main.fragment;

import static com.vallabex.zdeerhealthy.main.activity.LoginActivityTest.logIn;
import static com.vallabex.zdeerhealthy.main.activity.LoginActivityTest.startServer;
import static com.vallabex.zdeerhealthy.main.activity.LoginActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.pmx.pfhealthly.R;
import com.vallabex.zdeerhealthy.CommonWebActivity;
import com.vallabex.zdeerhealthy.im.activity.SysMsgActivity_;
import com.vallabex.zdeerhealthy.main.widget.BottomView;
import com.vallabex.zdeerhealthy.main.widget.ItemMessageService;
import com.vallabex.zdeerhealthy.monitor.sleep.activity.SleepMainActivity_;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import app.UserSession;
import server.StandInServer;

/** J-MSG-CENTER: the message tab of a device main screen against the server stand-in's message centre. */
@RunWith(RobolectricTestRunner.class)
public class MessageMainFragmentTest {
    private StandInServer server;
    private int user;
    private ActivityController<SleepMainActivity_> host;
    private BottomView badge;

    @Before
    public void setUp() throws Exception {
        server = startServer();
        user = logIn(server, "13800000002").userInfo.userId;
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private ListView openMessageTab() throws Exception {
        host = Robolectric.buildActivity(SleepMainActivity_.class).setup();
        ViewGroup tabs = host.get().findViewById(R.id.ll_belowButton);
        // Child 2 of the bottom bar is the message tab, and clicking it shows the fragment whose
        // list is returned.
        tabs.getChildAt(2).performClick();
        badge = (BottomView) tabs.getChildAt(2);
        return host.get().messageFragment.listView;
    }

    @Test
    public void centreShowsTheUnreadBadgeOpensANoticeAndReadsAllOrAVideoPageWithTheToken() throws Exception {
        server.messages.addNotice(user, "sysNotice", "系统维护通知");
        server.messages.addNotice(user, "sysNotice", "新版本上线");
        server.messages.addNotice(user, "VIDEO", "如何佩戴设备");
        ListView list = openMessageTab();
        // The badge sums unread notices across kinds: two system notices and one video make 3.
        waitFor(() -> badge.messageNumView.getText().toString().equals("3"));
        assertEquals(View.VISIBLE, badge.messageNumView.getVisibility());
        // Row 1 is the video kind, built straight from the adapter, showing its latest notice and
        // one unread.
        ItemMessageService video = (ItemMessageService) list.getAdapter().getView(1, null, list);
        assertEquals("科普视频", video.tv_title.getText().toString());
        assertEquals("如何佩戴设备", video.tv_context.getText().toString());
        assertEquals("1", video.tvMessageNum.getText().toString());

        list.performItemClick(null, 1, 1);
        Intent web = shadowOf(host.get()).getNextStartedActivity();
        assertEquals(CommonWebActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getStringExtra("extra_info").contains("token=" + UserSession.getInstance().getToken()));

        list.performItemClick(null, 0, 0);
        Intent notices = shadowOf(host.get()).getNextStartedActivity();
        assertEquals("系统通知", Robolectric.buildActivity(SysMsgActivity_.class, notices).setup().get().titleText.getText().toString());
        // After both rows have been opened everything is read, and pause then resume makes the tab
        // reload, after which the badge is hidden and reads 0.
        host.pause().resume(); // back from the notices: the tab reloads
        waitFor(() -> badge.messageNumView.getVisibility() == View.INVISIBLE);
        assertEquals("0", badge.messageNumView.getText().toString());
    }

    @Test
    public void aFailedLoadKeepsTheRowsAndSaysWhy() throws Exception {
        server.messages.addNotice(user, "NEWS", "怎样充电");
        ListView list = openMessageTab();
        // Three rows appear once the first load finishes, though only one notice exists.
        waitFor(() -> list.getCount() == 3);
        server.stop();
        // The toast count is taken before the refresh, so the wait below passes only on a new
        // toast from the failed load.
        int toasts = ShadowToast.shownToastCount();
        host.get().messageFragment.refreshLayout.autoRefresh();
        waitFor(() -> ShadowToast.shownToastCount() > toasts);
        // The failed load keeps the three rows and the badge of 1 from the last good load.
        assertEquals(3, list.getCount());
        assertEquals("1", badge.messageNumView.getText().toString());
    }
}
