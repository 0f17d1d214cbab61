/*
 * Drives the push SDK through MobPushService and checks what Robolectric's shadows record: posted
 * notifications, scheduled alarms and views added to the front activity's window. Each test hands
 * a message in, then polls with waitFor until the SDK's background work has acted. It advances the
 * main looper's clock to fire repeats, countdowns and expiries. setUp starts the service against
 * the Robolectric application before every test, so both tests begin from the same start-up order.
 */
package com.mob.pushsdk;

import static com.vallabex.zdeerhealthy.main.activity.LoginActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.mob.pushsdk.base.net.BackgroundTasks;
import com.mob.pushsdk.inapp.InAppMessageManager;
import com.mob.pushsdk.inappmessage.InAppMessageDispatcher;
import com.mob.pushsdk.pushcache.PushCache;
import com.mob.tools.utils.Hashon;
import com.pmx.pfhealthly.R;
import com.vallabex.zdeerhealthy.main.activity.LoginActivity_;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** J-PUSH-INAPP: messages handed to the in-tree push SDK by the MobPush service stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PushMessagesTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Started before every test so that notify, notifyPersistent and inApp have a running
        // service to deliver to.
        MobPushService.start(app);
    }

    @Test
    public void aMessageIsPostedInItsStyleRepeatsAndAPersistentOneStaysUntilItExpires() throws Exception {
        ShadowNotificationManager notifications = shadowOf(app.getSystemService(NotificationManager.class));
        // The rest of the test shows this message posted twice, 60 seconds apart. Style 4 with
        // customStyleType 1 is expected to pick the custom_one layout checked below.
        MobPushService.notify("{messageId:'m1',title:'服药提醒',content:'该吃药了',style:4,customStyleType:1}", 2, 60);
        waitFor(() -> "repeat_1".equals(PushCache.getRepeatRecord("m1")));
        AtomicBoolean repeatQueued = new AtomicBoolean(); // the task that counted the post queues its repeat next
        // This marker task is posted after the repeat record appears, so it only runs once the
        // queue reaches it. By then the repeat has been scheduled, and the clock advance below can
        // fire it.
        BackgroundTasks.post(new BackgroundTasks.Task() {
            @Override
            public void safeRun() {
                repeatQueued.set(true);
            }
        });
        waitFor(repeatQueued::get);
        Notification posted = notifications.getNotification("m1", 0);
        assertEquals(R.layout.mobpush_notification_custom_one, posted.contentView.getLayoutId());
        long firstPosted = posted.when;
        // Moving the main looper 60 seconds on fires the queued repeat.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        waitFor(() -> PushCache.getRepeatRecord("m1") == null); // posted the second and last time
        assertTrue(notifications.getNotification("m1", 0).when > firstPosted); // re-posted with a fresh time

        Bundle settings = new Bundle();
        settings.putFloat("topExpire", 0.5f);
        MobPushService.notifyPersistent("{messageId:'m2',title:'监测中',content:'血氧监测进行中'}", settings);
        waitFor(() -> notifications.getNotification("m2", 0) != null);
        Notification kept = notifications.getNotification("m2", 0);
        assertEquals(Notification.FLAG_ONGOING_EVENT | Notification.FLAG_NO_CLEAR, kept.flags & (Notification.FLAG_ONGOING_EVENT | Notification.FLAG_NO_CLEAR));
        assertEquals(R.layout.mobpush_notification_layout, kept.bigContentView.getLayoutId());
        ShadowAlarmManager alarmManager = shadowOf(app.getSystemService(AlarmManager.class));
        // The persistent message schedules two alarms, and the one with the later trigger time is
        // taken as the expiry.
        waitFor(() -> alarmManager.getScheduledAlarms().size() == 2);
        List<ShadowAlarmManager.ScheduledAlarm> alarms = alarmManager.getScheduledAlarms();
        ShadowAlarmManager.ScheduledAlarm expiry = alarms.get(0).triggerAtTime > alarms.get(1).triggerAtTime ? alarms.get(0) : alarms.get(1);
        expiry.operation.send(); // half an hour on
        waitFor(() -> notifications.getNotification("m2", 0) == null);
    }

    @Test
    public void inAppMessagesShowOnTheFrontScreenABannerClosingByItsButtonAFullScreenOneByItsCountdown() throws Exception {
        // The tracker must be registered before the activity is built, or the SDK would not learn
        // which activity is in front.
        waitFor(() -> InAppMessageManager.getTrackerRegistered().get());
        Activity front = Robolectric.buildActivity(LoginActivity_.class).setup().get();
        long expires = System.currentTimeMillis() + 3600_000L;
        MobPushService.inApp(new Hashon().fromJson("{id:'ia1',c:'周报',ap:{sd:" + expires + ",pp:{pg:'any'},t:2,"
                + "b:{st:1,sp:1,cb:1,tt:{te:'睡眠报告'},ct:{ct:'您的周报已生成'}}}}"));
        ShadowWindowManagerImpl windows = Shadow.extract(front.getWindowManager());
        // Two views are expected: the activity's own window plus the added banner.
        waitFor(() -> windows.getViews().size() == 2);
        View banner = windows.getViews().get(1);
        assertEquals("睡眠报告", ((TextView) banner.findViewById(R.id.mobpush_banner_text_title)).getText().toString());
        assertEquals("您的周报已生成", ((TextView) banner.findViewById(R.id.mobpush_banner_text_content)).getText().toString());
        // The close button is expected to remove the banner and leave the dispatcher idle for the
        // next message.
        banner.findViewById(R.id.mobpush_banner_image_close).performClick();
        waitFor(() -> windows.getViews().size() == 1 && !InAppMessageDispatcher.getInstance().isShowing());

        File poster = new File(app.getFilesDir(), "poster.png");
        // A blank 60 by 100 PNG on disk gives the full-screen message a local image to load.
        ImageIO.write(new BufferedImage(60, 100, BufferedImage.TYPE_INT_RGB), "png", poster);
        MobPushService.inApp(new Hashon().fromJson("{id:'ia2',ap:{sd:" + expires + ",pp:{pg:'any'},t:3,"
                + "f:{im:{u:'" + poster + "'},b:{t:'跳过',ss:3,ac:{a:4}}}}}"));
        waitFor(() -> windows.getViews().size() == 2);
        // The label joins the countdown seconds from ss:3 with the button text.
        assertEquals("3s 跳过", ((TextView) windows.getViews().get(1).findViewById(R.id.mobpush_full_countdown)).getText().toString());
        // Three seconds of looper time run the countdown out, which is expected to close the
        // full-screen message without a click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        waitFor(() -> windows.getViews().size() == 1 && !InAppMessageDispatcher.getInstance().isShowing());
    }
}
