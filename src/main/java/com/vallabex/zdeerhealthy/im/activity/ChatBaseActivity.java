/*
 * Runs the consultation chat screen. onCreate builds the title bar, the list with its
 * MessageAdapter over messageList, the input bar and the refresh listener, then asks MessageSender
 * to load the first page. Outgoing messages are added to the list as sending at once.
 * MessageSender's callbacks later mark them sent or failed, matched by object identity. Picked
 * pictures and videos come back through onActivityResult and are uploaded before they are sent.
 */
package com.vallabex.zdeerhealthy.im.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.alderel.base.TopBaseActivity;
import com.pmx.pfhealthly.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.vallabex.zdeerhealthy.im.bean.Message;
import com.vallabex.zdeerhealthy.im.bean.MessageFactory;
import com.vallabex.zdeerhealthy.im.bean.PhotoInfo;
import com.vallabex.zdeerhealthy.im.bean.message.BaseMessage;
import com.vallabex.zdeerhealthy.im.widget.ChatInput;
import com.vallabex.zdeerhealthy.main.FileDownload.UploadFileService;

import app.media.AudioRecorder;
import app.message.adapter.MessageAdapter;
import app.message.adapter.VideoSelectAdapter;
import app.message.listener.ChatRefreshListener;
import app.net.RetrofitClient;
import d.z.a.f.chat.FileUploadCallback;
import d.z.a.f.chat.MessageSender;
import d.z.a.f.chat.PhotoUploadCallback;
import d.z.a.f.chat.view.ChatView;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import sleep.api.SleepApi;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 在线咨询: the message list (paged through chatHelper), the input bar and the voice recorder.
 */
public class ChatBaseActivity extends TopBaseActivity implements ChatView {

    public MessageSender chatHelper;
    public AudioRecorder imClient;
    public ListView listView;
    public SmartRefreshLayout refreshLayout;
    public ChatInput chatInput;
    public List<BaseMessage> messageList = new ArrayList<>();
    public MessageAdapter adapter;
    /** "up" while older pages are loaded (the list keeps its place), "next" after a refresh. */
    public String pageDirection = "next";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        showBackButton();
        showTitle("在线咨询");
        listView = findViewById(R.id.lv_chat);
        refreshLayout = findViewById(R.id.refreshLayout);
        chatInput = findViewById(R.id.chatInput);

        imClient = new AudioRecorder();
        chatHelper = new MessageSender(this, this);
        adapter = new MessageAdapter(this, R.layout.item_chat_message, messageList, 0);
        listView.setAdapter(adapter);
        chatInput.initView(this);
        chatInput.setmChatAction(this);
        refreshLayout.setOnRefreshLoadMoreListener(new ChatRefreshListener(this));
        // Loading starts only after the adapter has been attached to the list.
        chatHelper.loadMessages();
    }

    /** Shows an outgoing message at the bottom of the list as sending. */
    public void addMessage(Message message) {
        BaseMessage item = MessageFactory.getMessage(message);
        // A null from MessageFactory means nothing is shown and no status is tracked for this
        // message.
        if (item == null) {
            return;
        }
        item.showStatus = BaseMessage.SEND_ING;
        messageList.add(item);
        adapter.notifyDataSetChanged();
        listView.setSelection(adapter.getCount() - 1);
    }

    public void markLastSent(Message message) {
        setStatus(message, BaseMessage.SEND_SUCC);
    }

    /** The code (server code, or -1 when the request failed) only tells why; the bubble shows failed. */
    public void markLastSendFailed(Message message, int code) {
        setStatus(message, BaseMessage.SEND_FAIL);
    }

    private void setStatus(Message message, int status) {
        // Searches from the newest end and compares by reference, so only the exact Message object
        // given to addMessage is found. Only the first match is updated; without a match nothing
        // changes.
        for (int i = messageList.size() - 1; i >= 0; i--) {
            if (messageList.get(i).message == message) {
                messageList.get(i).showStatus = status;
                adapter.notifyDataSetChanged();
                return;
            }
        }
    }

    /**
     * The picker (request code 888) leaves its choice in VideoSelectAdapter.selectedPhotos: each
     * picture or video is shown, uploaded, and sent once the upload returns.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != 888 || resultCode != RESULT_OK) {
            return;
        }
        // Iterates over a copy of the shared static selection, which is cleared after the loop so
        // the next pick starts empty.
        for (PhotoInfo photoInfo : new ArrayList<>(VideoSelectAdapter.selectedPhotos)) {
            File file = new File(photoInfo.Path);
            // The type comes from a case-sensitive file ending: clip.mp4 is a video, while
            // clip.MP4 or photo.jpg is sent as an image.
            String type = photoInfo.Path.endsWith(".mp4") || photoInfo.Path.endsWith(".avi") ? "VIDEO" : "IMAGE";
            Message message = new Message();
            message.setMessageType(type);
            message.setContent(file.getAbsolutePath());
            // time is in milliseconds and becomes whole seconds, so 15500 gives 15.
            message.setTimeLen((int) (photoInfo.time / 1000));
            message.setUserType("PERSON");
            addMessage(message);
            if (type.equals("VIDEO")) {
                // UploadFileService copies the video, uploads the copy and sends through this listener.
                UploadFileService.listener = new PhotoUploadCallback(chatHelper, photoInfo, message);
                startService(new Intent(this, UploadFileService.class).putExtra("extra_upload_file_info", photoInfo.Path));
                continue;
            }
            // Images are uploaded here as a multipart part named file. FileUploadCallback receives
            // the reply together with chatHelper and the message.
            RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestFile);
            RetrofitClient.subscribeResult(RetrofitClient.getInstance().getService(SleepApi.class).uploadAttachment(type, body),
                    "/rest/common/attach/upload", new FileUploadCallback(chatHelper, message));
        }
        VideoSelectAdapter.selectedPhotos.clear();
        VideoSelectAdapter.selectedPaths.clear();
    }

    @Override
    public boolean isOptionEnabled() {
        // Turns off the options menu for this screen through TopBaseActivity.
        return false;
    }
}
