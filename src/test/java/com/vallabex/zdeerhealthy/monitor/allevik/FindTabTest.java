/*
 * Opens the hub's third tab, where FindFragment loads its categories and their article pages from
 * the LoggedIn rule's server. The test checks the tabs, paging by pull-up, opening an article in
 * CommonWebActivity and the hotline's permission dialog. Each category page is a
 * CategoriesFragment that the pager creates later, so the helper looks it up by the pager's
 * fragment tag and the test polls with waitFor.
 */
package com.vallabex.zdeerhealthy.monitor.allevik;

import static com.vallabex.zdeerhealthy.main.activity.LoginActivityTest.waitFor;
import static com.vallabex.zdeerhealthy.oxygen.DeviceScanTest.answerPermissions;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.pmx.pfhealthly.R;
import com.vallabex.zdeerhealthy.CommonWebActivity;
import com.vallabex.zdeerhealthy.monitor.allevik.activity.AllevikMainActivity_;
import com.vallabex.zdeerhealthy.monitor.allevik.bean.ContentlistInfo;
import com.vallabex.zdeerhealthy.monitor.allevik.fragment.CategoriesFragment;
import com.vallabex.zdeerhealthy.monitor.allevik.fragment.FindFragment;
import com.vallabex.zdeerhealthy.oxygen.DeviceScanTest.LoggedIn;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** J-ALLEVIK-DISCOVER: the hub's Find tab against the server stand-in's discover.json. */
@RunWith(RobolectricTestRunner.class)
public class FindTabTest {
    @Rule
    public final LoggedIn login = new LoggedIn();

    /**
     * A down at y = 400 followed by an up at y = 0 makes a 400-pixel upward drag. The refresh
     * layout takes it as a pull-up that loads the next page. Both events use time 0.
     */
    private static void pullUp(View layout) {
        layout.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 400, 0));
        layout.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
    }

    /** The pager's page for a category, once the pager has made it. */
    private static CategoriesFragment page(FindFragment find, int position) {
        // FragmentPagerAdapter tags its fragments as "android:switcher:" + pager id + ":" +
        // position. The result is null until the pager has created that page.
        return (CategoriesFragment) find.getChildFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.vp_content + ":" + position);
    }

    @Test
    public void categoriesBecomeTabsArticlesPageInAndOpenAndTheHotlineDialsOnceAllowed() throws Exception {
        AllevikMainActivity_ hub = Robolectric.buildActivity(AllevikMainActivity_.class).setup().get();
        hub.bottomTabLayout.getChildAt(2).performClick();
        FindFragment find = (FindFragment) hub.tabFragments[2];
        // The tab count becomes 2 only once the categories reply has arrived.
        waitFor(() -> find.tabLayout.getTabCount() == 2);
        assertEquals("盆底知识", find.tabLayout.getTabAt(0).getText().toString());
        assertEquals("产后康复", find.tabLayout.getTabAt(1).getText().toString());

        waitFor(() -> page(find, 0) != null && page(find, 0).listView.getCount() == 10);
        CategoriesFragment first = page(find, 0);
        pullUp(first.refreshLayout); // the next page
        // The second page holds a single article, making 11 in total.
        waitFor(() -> first.listView.getCount() == 11);
        pullUp(first.refreshLayout); // a short page ended the list
        // That short page marked the list as ended. The second pull loads nothing, and pageNumber
        // stays at 2.
        assertEquals(2, first.pageNumber);
        ListView list = first.listView;
        ContentlistInfo last = (ContentlistInfo) list.getItemAtPosition(10);
        assertEquals("盆底知识第11讲", last.title);

        list.performItemClick(null, 10, 10);
        Intent open = shadowOf(hub).getNextStartedActivity();
        assertEquals(CommonWebActivity.class.getName(), open.getComponent().getClassName());
        CommonWebActivity web = Robolectric.buildActivity(CommonWebActivity.class, open).setup().get();
        assertEquals("盆底知识第11讲", web.titleText.getText().toString());
        String url = shadowOf((WebView) web.findViewById(R.id.wv_common)).getLastLoadedUrl();
        // Articles load from the server's /files/ path on the port the rule's server listens on.
        assertTrue(url, url.startsWith("http://127.0.0.1:" + login.server.getPort() + "/files/"));

        find.contractLayout.performClick(); // no call permission yet: the dialog asks for it
        Dialog ask = ShadowDialog.getLatestDialog();
        // The dialog's button requests the call permission. The call is placed only after the
        // grant and a looper drain.
        ask.findViewById(R.id.tv_check).performClick();
        answerPermissions(hub, true);
        shadowOf(Looper.getMainLooper()).idle();
        Intent call = shadowOf(hub).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:000-00000000", call.getDataString());
        // Once the permission is granted, the dialog is closed as well as the call being started.
        assertFalse(ask.isShowing());
    }
}
