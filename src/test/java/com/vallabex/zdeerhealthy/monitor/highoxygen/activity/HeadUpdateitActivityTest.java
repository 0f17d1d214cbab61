/*
 * Drives the avatar change end to end under Robolectric against a StandInServer login: a tap on
 * the head image opens an action sheet, the album choice asks for storage permission, and the
 * picker, clip and calling screens are then built one after another. Each screen's result is
 * passed back by hand to the one that started it. The test ends by checking that the server's
 * uploaded URL becomes the session user's avatar.
 */
package com.vallabex.zdeerhealthy.monitor.highoxygen.activity;

import static com.vallabex.zdeerhealthy.main.activity.LoginActivityTest.logIn;
import static com.vallabex.zdeerhealthy.main.activity.LoginActivityTest.startServer;
import static com.vallabex.zdeerhealthy.main.activity.LoginActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.provider.MediaStore;
import android.widget.GridView;
import android.widget.TextView;

import com.pmx.pfhealthly.R;
import com.vallabex.zdeerhealthy.im.activity.ImgClipActivity_;
import com.vallabex.zdeerhealthy.im.activity.PhotoSelectActivityNew_;
import com.vallabex.zdeerhealthy.share.HeadActionDialog;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.UserSession;
import server.StandInServer;

/** J-AVATAR: a gallery photo, picked and clipped, is uploaded and becomes the avatar; save and cancel. */
@RunWith(RobolectricTestRunner.class)
public class HeadUpdateitActivityTest {

    @Test
    public void pickedPhotoIsClippedUploadedAndBecomesTheAvatar() throws Exception {
        // The session must hold a logged-in user before the screen is built, because the avatar
        // that is checked later is read back from this same saved user info.
        StandInServer server = startServer();
        UserSession.getInstance().saveUserInfo(logIn(server, "13600000012").userInfo, true);
        Application app = RuntimeEnvironment.getApplication();
        // One MediaStore image row gives the picker exactly one grid cell at position 0, and its
        // display name is what the clip intent's imgPath is later matched against.
        ContentValues photo = new ContentValues();
        photo.put(MediaStore.MediaColumns.DISPLAY_NAME, "IMG_1.jpg");
        app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, photo);

        HeadUpdateitActivity activity = Robolectric.buildActivity(HeadUpdateitActivity.class).setup().get();
        activity.headImage.performClick();
        HeadActionDialog sheet = activity.actionDialog;
        assertNull(sheet.findViewById(R.id.tv_check)); // the sheet offers no 确定 of its own
        sheet.findViewById(R.id.tv_select).performClick(); // no storage permission yet: a prompt asks for it
        TextView info = ShadowDialog.getLatestDialog().findViewById(R.id.tv_info);
        assertTrue(info.getText().toString().startsWith("打开相册需要获取您手机的存储权限"));
        // Granted only after the prompt has appeared, so confirming it moves on to the picker
        // started just below instead of prompting again.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_check).performClick();
        assertFalse(sheet.isShowing());

        // The intent captured here is reused when the picker's result is delivered, so the
        // activity sees it as the answer to its own request.
        ShadowActivity.IntentForResult toPicker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(PhotoSelectActivityNew_.class.getName(), toPicker.intent.getComponent().getClassName());
        PhotoSelectActivityNew_ picker = Robolectric.buildActivity(PhotoSelectActivityNew_.class, toPicker.intent).setup().get();
        GridView grid = picker.findViewById(R.id.gv_photo);
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.id_item_image).performClick();
        Intent toClip = shadowOf(picker).getNextStartedActivityForResult().intent;
        assertTrue(toClip.getStringExtra("imgPath").contains("IMG_1"));
        ImgClipActivity_ clip = Robolectric.buildActivity(ImgClipActivity_.class, toClip).setup().get();
        clip.findViewById(R.id.tv_confirm).performClick();
        // Robolectric does not route results between activities, so each result code and intent is
        // handed back by hand: first from clip to picker, then from picker to the head screen.
        shadowOf(picker).receiveResult(toClip, shadowOf(clip).getResultCode(), shadowOf(clip).getResultIntent());
        assertTrue(picker.isFinishing());
        shadowOf(activity).receiveResult(toPicker.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());

        // The upload and the session update finish asynchronously, so the avatar stays null until
        // the server has answered.
        waitFor(() -> UserSession.getInstance().getLoginUserInfo().avatar != null);
        StandInServer.Upload upload = server.uploads().get(0);
        assertEquals("IMAGE", upload.fileType);
        assertEquals(upload.url, UserSession.getInstance().getLoginUserInfo().avatar);
        // The local image file that was clipped for upload must be gone once the avatar is set.
        assertFalse(activity.imageFile.exists());

        // The same sheet is reopened twice, once to save with its toast and once to cancel, which
        // must dismiss it.
        activity.headImage.performClick();
        activity.actionDialog.findViewById(R.id.tv_save).performClick();
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        activity.headImage.performClick();
        activity.actionDialog.findViewById(R.id.tv_cancle).performClick();
        assertFalse(activity.actionDialog.isShowing());
        server.stop();
    }
}
