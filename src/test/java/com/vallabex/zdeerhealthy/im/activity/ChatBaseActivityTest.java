/*
 * Drives the system-notice chat screen end to end under Robolectric against a local StandInServer.
 * setUp starts the server, logs a user in by SMS, saves the session, grants storage and audio
 * permissions and registers Gallery under the "media" authority. open() goes from the host's
 * bottom bar to the message list and into the chat, then waits for the first history page. The
 * send, pick and touch helpers act on the chat's widgets. Each test then checks the server's
 * conversation list, which grows as the chat posts, so waits on its size tell when a send has
 * arrived.
 */
package com.vallabex.zdeerhealthy.im.activity;

import static com.vallabex.zdeerhealthy.main.activity.LoginActivityTest.logIn;
import static com.vallabex.zdeerhealthy.main.activity.LoginActivityTest.startServer;
import static com.vallabex.zdeerhealthy.main.activity.LoginActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.VideoView;

import com.previewlibrary.GPreviewActivity;
import com.previewlibrary.view.BasePhotoFragment;
import java.awt.image.BufferedImage;
import javax.imageio.ImageIO;
import app.message.ChatApi;
import app.net.RetrofitClient;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import org.robolectric.shadows.ShadowVideoView;
import sleep.api.SleepApi;

import com.alderel.bean.LoginInfo;
import com.pmx.pfhealthly.R;
import com.vallabex.zdeerhealthy.im.bean.Message;
import com.vallabex.zdeerhealthy.im.bean.message.BaseMessage;
import com.vallabex.zdeerhealthy.im.widget.ChatInput;
import com.vallabex.zdeerhealthy.main.FileDownload.UploadFileService;
import com.vallabex.zdeerhealthy.monitor.sleep.activity.SleepMainActivity_;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.UserSession;
import server.StandInServer;

/** J-CHAT: the conversation opened from the message centre's 系统通知 row, against the server stand-in's conversation. */
@RunWith(RobolectricTestRunner.class)
public class ChatBaseActivityTest {
    private StandInServer server;
    private int user;
    /**
     * The server's own list for this user, not a snapshot; the tests re-read its size after each
     * send, so it must keep growing as messages are posted.
     */
    private List<Message> conversation;
    private ChatBaseActivity chat;

    /** The device's media store: the pictures and videos in Gallery.files (a video plays 3 s). */
    public static class Gallery extends ContentProvider {
        /**
         * Static because the provider instance is created by Robolectric, and the tests can only
         * reach the rows through this list; setUp clears it so files from one test do not appear
         * in the next test's picker.
         */
        static final List<File> files = new ArrayList<>();

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            for (File file : files) {
                // A file is listed only when "ends in .mp4" equals "the URI path contains video",
                // so a video query returns only .mp4 files and any other query returns only the
                // rest; e.g. with photo.jpg and clip.mp4 present, the video picker sees only
                // clip.mp4.
                if (file.getName().endsWith(".mp4") == uri.getPath().contains("video")) {
                    // A projection of two or more columns gets the path plus a 3000 ms duration,
                    // which the video test reads back as 3 s; the order assumes the path is
                    // requested first and the duration second.
                    cursor.addRow(projection.length > 1 ? new Object[]{file.getPath(), 3000L} : new Object[]{file.getPath()});
                }
            }
            return cursor;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void setUp() throws Exception {
        server = startServer();
        LoginInfo login = logIn(server, "13800000003");
        // The chat reads the logged-in user from the session, so the profile must be saved before
        // any activity is built.
        UserSession.getInstance().saveUserInfo(login.userInfo, true); // as the profile screen leaves it
        user = login.userInfo.userId;
        conversation = server.messages.conversation(user);
        // Granted up front so picking media and recording voice go ahead without a permission
        // prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        // The Gallery provider must be registered before the picker queries the media store, and
        // it must be cleared after registration so it starts empty.
        Robolectric.setupContentProvider(Gallery.class, "media");
        Gallery.files.clear();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Opens the chat from the message tab's 系统通知 row and waits for the history, which the staff's greeting ends. */
    private void open() throws Exception {
        // Queued before the chat opens so that the staff greeting is the newest message in the
        // history the chat loads.
        server.messages.reply(user, "您好，请问有什么可以帮您？");
        SleepMainActivity_ host = Robolectric.buildActivity(SleepMainActivity_.class).setup().get();
        ((ViewGroup) host.findViewById(R.id.ll_belowButton)).getChildAt(2).performClick();
        ListView rows = host.messageFragment.listView;
        // The fragment's list is ready once it holds three rows; row 0 is the one clicked next.
        waitFor(() -> rows.getCount() == 3);
        rows.performItemClick(null, 0, 0);
        // The chat is built from the exact intent the host started, so any extras the host put on
        // it reach SysMsgActivity_.
        chat = Robolectric.buildActivity(SysMsgActivity_.class, shadowOf(host).getNextStartedActivity()).setup().get();
        // A history page holds at most 10 messages: with 12 on the server the wait is for 10, and
        // with only the greeting it is for 1.
        waitFor(() -> chat.messageList.size() == Math.min(conversation.size(), 10));
    }

    /**
     * Writes size zero bytes into the app's files directory, replacing any earlier file of that
     * name; only the length matters to the uploads checked later.
     */
    private static File file(String name, int size) throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[size]);
        }
        return file;
    }

    private BaseMessage last() {
        return chat.messageList.get(chat.messageList.size() - 1);
    }

    private void send(String text) {
        chat.chatInput.editText.setText(text);
        // Clicking the send button takes whatever text is in the input, including an empty string.
        chat.findViewById(R.id.bt_send).performClick();
    }

    /** Picks the file in the picker opened from the more panel's item (0 pictures, 1 videos). */
    private void pick(int item, File file) {
        Gallery.files.add(file);
        chat.findViewById(R.id.btn_add).performClick();
        GridView more = chat.chatInput.moreGridView;
        more.performItemClick(null, item, item);
        // This one intent is used twice: to build the picker and, at the end, to deliver the
        // result back to the chat as a reply to that same request.
        Intent intent = shadowOf(chat).getNextStartedActivityForResult().intent;
        Activity picker = Robolectric.buildActivity(PhotoSelectActivity_.class, intent).setup().get();
        GridView grid = picker.findViewById(R.id.gv_photo);
        // Taps the image in grid cell 0. Because Gallery filters by type, this is the only file of
        // the chosen kind even after earlier files have been added.
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.id_item_image).performClick();
        picker.findViewById(R.id.bt_confirm).performClick();
        // The result carries only the picker's result code and null data.
        shadowOf(chat).receiveResult(intent, shadowOf(picker).getResultCode(), null);
    }

    private void touch(View view, int action) {
        // A single event at (10, 10); idling the main looper afterwards runs the work the touch
        // handler posts.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void noticesAndRepliesShowAndTextPhotoVideoAndVoiceReachTheConversation() throws Exception {
        server.messages.addNotice(user, "sysNotice", "系统维护通知");
        open();
        assertEquals("系统维护通知", chat.messageList.get(0).message.getContent());
        assertEquals("您好，请问有什么可以帮您？", last().message.getContent());
        ChatInput input = chat.chatInput;
        assertEquals("发送", input.sendButton.getText().toString());
        send("你好");
        // The notice and the greeting make two messages, so this send is the third, index 2, and
        // the wait also needs the bubble to show it as sent.
        waitFor(() -> conversation.size() == 3 && last().showStatus == BaseMessage.SEND_SUCC);
        assertEquals("你好", conversation.get(2).getContent());

        assertFalse(input.moreGridView.isShown());
        chat.findViewById(R.id.btn_add).performClick();
        // Lets work posted with a delay on the main looper run before the panel's visibility is
        // checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        assertTrue(input.moreGridView.isShown());
        pick(0, file("photo.jpg", 2048));
        waitFor(() -> conversation.size() == 4 && last().showStatus == BaseMessage.SEND_SUCC);
        assertEquals("IMAGE", conversation.get(3).getMessageType());
        // The image message's content is the URL the server gave the first upload.
        assertEquals(server.uploads().get(0).url, conversation.get(3).getContent());

        pick(1, file("clip.mp4", 4096));
        // The video upload runs through UploadFileService, which Robolectric only records; the
        // test takes the last service started and runs it by hand, because the host started its
        // own service before it.
        List<Intent> started = shadowOf(RuntimeEnvironment.getApplication()).getAllStartedServices(); // the host's Bluetooth service first
        Intent upload = started.get(started.size() - 1);
        Robolectric.buildIntentService(UploadFileService.class, upload).create().handleIntent();
        waitFor(() -> conversation.size() == 5 && last().showStatus == BaseMessage.SEND_SUCC);
        assertEquals("VIDEO", conversation.get(4).getMessageType());
        // The 3000 ms duration from Gallery is stored as a whole number of seconds.
        assertEquals(3, conversation.get(4).getFiles().get(0).getTimeLen());
        // fileSize is stored in units of 1024 bytes: 4096 bytes give 4, and 4 × 1024 = 4096, which
        // passes within the 0.5 tolerance.
        assertEquals(4096, server.uploads().get(1).fileSize * 1024, 0.5);

        assertTrue(input.editText.isShown() && input.sendButton.isShown());
        chat.findViewById(R.id.btn_voice).performClick();
        assertFalse(input.editText.isShown() || input.sendButton.isShown() || input.moreGridView.isShown());
        View hold = input.voiceText;
        assertTrue(hold.isShown());
        assertEquals("按住 说话", input.voiceText.getText().toString());
        touch(hold, MotionEvent.ACTION_DOWN);
        // Writes 1500 bytes to the recorder's output path between press and release, so there is a
        // voice file to upload.
        try (FileOutputStream mic = new FileOutputStream(chat.imClient.outputPath)) {
            mic.write(new byte[1500]);
        }
        // Moving startTime back by 2000 ms makes the length measured on release 2 s, which the
        // server stores as a time length of 2.
        chat.imClient.startTime -= 2000; // held for two seconds
        touch(hold, MotionEvent.ACTION_UP);
        waitFor(() -> conversation.size() == 6 && last().showStatus == BaseMessage.SEND_SUCC);
        assertEquals("AUDIO", conversation.get(5).getMessageType());
        assertEquals(2, conversation.get(5).getTimeLen());
    }

    private void drag(View view, float fromY, float toY) {
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            // DOWN is at fromY, and MOVE and UP are both at toY, so a smaller toY drags upwards
            // and a larger one drags downwards.
            view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 10, action == MotionEvent.ACTION_DOWN ? fromY : toY, 0));
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void historyPagesByTenAndAnOlderPageGoesInFront() throws Exception {
        // Eleven replies plus the greeting that open() queues make 12 messages.
        for (int i = 1; i <= 11; i++) {
            server.messages.reply(user, "第" + i + "条");
        }
        open(); // the greeting is the 12th
        assertEquals(10, chat.messageList.size());
        // The first page is the newest 10 of the 12: replies 3 to 11 and then the greeting, so
        // reply 3 is first.
        assertEquals("第3条", chat.messageList.get(0).message.getContent());
        drag(chat.refreshLayout, 100, 400); // pull down: page 1 again, and older pages may load
        // Waiting until the refresh header is hidden means the refresh has ended and the reload is
        // in the list.
        waitFor(() -> ((View) chat.refreshLayout.getRefreshHeader()).getVisibility() == View.GONE);
        assertEquals(10, chat.messageList.size());
        drag(chat.refreshLayout, 400, 100); // pull up at the bottom
        // Dragging up at the bottom loads the older page, the remaining two messages, and inserts
        // them in front: 10 + 2 = 12.
        waitFor(() -> chat.messageList.size() == 12);
        assertEquals("第1条", chat.messageList.get(0).message.getContent());
        assertEquals("您好，请问有什么可以帮您？", last().message.getContent());
    }

    @Test
    public void emptyTextIsNotSentAndFailedSendsAndUploadsAreMarked() throws Exception {
        open();
        send("");
        // An empty message is refused with a toast and is not added, so only the greeting is left
        // in the list.
        assertEquals("不能发送空消息哦", ShadowToast.getTextOfLatestToast());
        assertEquals(1, chat.messageList.size());
        // With the server stopped, the text and the picture each get a row that ends marked as
        // failed (1 + 2 = 3 rows), and the server still holds only the greeting.
        server.stop();
        send("在吗");
        waitFor(() -> last().showStatus == BaseMessage.SEND_FAIL);
        pick(0, file("photo.jpg", 1024));
        waitFor(() -> chat.messageList.size() == 3 && last().showStatus == BaseMessage.SEND_FAIL);
        assertEquals(1, conversation.size());
    }

    /** A file the user sent from another phone earlier: uploaded and posted as the chat does. */
    private void sentEarlier(String type, File file) {
        // Uploads the file as the multipart form field "file", then posts a message pointing at
        // the returned file. Both calls block, so the history already holds the message before
        // open() runs.
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(),
                RequestBody.create(MediaType.parse("multipart/form-data"), file));
        Message message = new Message();
        message.setMessageType(type);
        message.setFile(RetrofitClient.getInstance().getService(SleepApi.class).uploadAttachment(type, part).toBlocking().single().data);
        RetrofitClient.getInstance().getService(ChatApi.class).postMessage(message).toBlocking().single();
    }

    /** Taps the bubble of the row; returns the screen it opens. */
    private Intent tap(int row) {
        // Builds the row's view from the adapter and clicks its rightMessage view; the messages
        // were sent by this user, so they are the ones expected on that side.
        chat.adapter.getView(row, null, chat.listView).findViewById(R.id.rightMessage).performClick();
        return shadowOf(chat).getNextStartedActivity();
    }

    /** J-PREVIEW-MEDIA: a picture in the history opens the preview, which loads it from the server; a video opens the player. */
    @Test
    public void aPictureOpensThePreviewAndAVideoThePlayer() throws Exception {
        File photo = file("photo.png", 0);
        // A real 40×30 PNG is written over the empty file so that the preview has an image it can
        // decode.
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", photo);
        sentEarlier("IMAGE", photo);
        sentEarlier("VIDEO", file("clip.mp4", 4096));
        open();
        // Row 0 is the image sent first and row 1 is the video; tap returns the intent each click
        // starts, and that intent builds the screen being checked.
        GPreviewActivity preview = Robolectric.buildActivity(GPreviewActivity.class, tap(0)).setup().get();
        BasePhotoFragment page = preview.s.get(0);
        waitFor(() -> page.Y != null && page.Y.getDrawable() != null);
        assertEquals(View.GONE, page.a0.getVisibility());
        assertEquals(server.uploads().get(0).url, page.W.getUrl());

        VideoActivity_ player = Robolectric.buildActivity(VideoActivity_.class, tap(1)).setup().get();
        VideoView video = player.findViewById(R.id.videoView);
        assertEquals(server.uploads().get(1).url, shadowOf(video).getVideoURIString());
        assertEquals(ShadowVideoView.START, shadowOf(video).getCurrentVideoState());
    }
}
