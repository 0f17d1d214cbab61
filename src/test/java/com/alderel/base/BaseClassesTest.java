/*
 * Checks TopBaseActivity, BaseAtys.LoadingDialogTask and the permission builder through
 * Robolectric shadows of dialogs, activities and the application's permission grants. The
 * permission test reuses one builder for two requests, so its result depends on granting first and
 * denying second.
 */
package com.alderel.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import com.alderel.utils.diolog.LoadingDialog;

import app.permission.PendingRequest;
import app.permission.PermissionBuilderFactory;
import app.permission.PermissionCallback;
import app.permission.PermissionRequest;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import util.CommonUtils;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BaseClassesTest {

    /** A screen is on the EventBus while it lives, and the Event a finished request posts closes its loading dialog. */
    @Test
    public void loadingDialogClosesWhenRequestEnds() {
        // setup() runs the activity through create, start and resume, by which point it must be
        // registered.
        ActivityController<TopBaseActivity> controller = Robolectric.buildActivity(TopBaseActivity.class).setup();
        TopBaseActivity activity = controller.get();
        assertTrue(EventBus.getDefault().isRegistered(activity));

        // run() is called on the test thread instead of being posted, so the dialog is already
        // showing when it returns.
        new BaseAtys.LoadingDialogTask(activity, "同步中").run();
        LoadingDialog dialog = (LoadingDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("同步中", dialog.messageView.getText().toString());

        // The event is expected to reach the activity before postEvent returns, so no looper
        // idling comes before the check.
        CommonUtils.postEvent();
        assertFalse(dialog.isShowing());

        // destroy() must unregister, or EventBus would keep a reference to the finished activity
        // and go on delivering to it.
        controller.destroy();
        assertFalse(EventBus.getDefault().isRegistered(activity));
    }

    /** Content goes below the title bar, and the back button closes the screen. */
    @Test
    public void titleBarAboveContentWithBackButton() {
        TopBaseActivity activity = Robolectric.setupActivity(TopBaseActivity.class);
        TextView content = new TextView(activity);
        // The view is set before the title is shown, yet it must still end up as a direct child of
        // contentLayout.
        activity.setContentView(content);
        activity.showTitle("统计");
        activity.showBackButton();

        assertEquals(activity.contentLayout, content.getParent());
        assertEquals(View.VISIBLE, activity.titleText.getVisibility());
        assertEquals("统计", activity.titleText.getText().toString());
        activity.leftImage.performClick();
        assertTrue(activity.isFinishing());
    }

    /** The in-tree permission library asks only for what is missing and calls back with the user's answer. */
    @Test
    public void permissionRequestCallsBack() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        List<String> results = new ArrayList<>();
        PermissionCallback callback = new PermissionCallback() {
            @Override
            public void onAllGranted() {
                results.add("granted");
            }

            @Override
            public void onResult(PermissionRequest request) {
                results.add("denied " + request.items);
            }
        };

        // Already granted: called back at once, nothing asked.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        // The same builder, with its permissions array and its factory, serves both requests
        // below.
        PendingRequest.PermissionRequestBuilder builder = PermissionBuilderFactory.newBuilder(activity);
        builder.permissions = new String[]{Manifest.permission.CALL_PHONE};
        builder.request(12, callback);
        assertEquals("[granted]", results.toString());
        // Null means no permission prompt was started for result.
        assertNull(shadowOf(activity).getNextStartedActivityForResult());

        // Not granted: asked, and the user's refusal reaches the callback of that request code.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CALL_PHONE);
        builder.request(12, callback);
        ShadowActivity.IntentForResult asked = shadowOf(activity).getNextStartedActivityForResult();
        // Robolectric records the system permission prompt as an activity started for result,
        // carrying this action and the request code.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", asked.intent.getAction());
        assertEquals(12, asked.requestCode);
        // The answer is fed straight to the factory's fragment, as the system would deliver it;
        // one DENIED for the single permission must reach onResult with that permission listed.
        builder.factory.fragment.onRequestPermissionsResult(12, builder.permissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        // The first entry stays from the earlier request, so the new one shows that onResult, not
        // onAllGranted, ran the second time.
        assertEquals("[granted, denied [android.permission.CALL_PHONE]]", results.toString());
    }
}
