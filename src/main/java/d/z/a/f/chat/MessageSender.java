/*
 * Talks to the chat REST API for one chat screen. loadMessages fetches a page of history and
 * merges it into the activity's list, and sendMessage posts one message and reports the outcome
 * back to the activity. Replies arrive through ResultCallback instances, and both methods cast
 * view to ChatBaseActivity to reach its list fields and mark methods, so view must be that
 * activity.
 */
package d.z.a.f.chat;

import android.content.Context;

import app.net.ResultCallback;
import app.net.RetrofitClient;
import app.message.ChatApi;
import d.z.a.f.chat.view.ChatView;
import app.message.listener.ScrollToBottomRunnable;
import app.ui.toast.ToastUtil;
import com.alderel.bean.Result;
import com.vallabex.zdeerhealthy.im.activity.ChatBaseActivity;
import com.vallabex.zdeerhealthy.im.bean.ListInfoAll;
import com.vallabex.zdeerhealthy.im.bean.Message;
import com.vallabex.zdeerhealthy.im.bean.MessageFactory;
import com.vallabex.zdeerhealthy.im.bean.message.BaseMessage;
import com.vallabex.zdeerhealthy.monitor.sleep.bean.PagingInfo;

import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class MessageSender implements Observer {

    /**
     * Typed as ChatView but cast to ChatBaseActivity wherever this class uses it.
     */
    public ChatView view;
    public Context context;
    /**
     * Page requested by loadMessages; starts at 1.
     */
    public int pageNum = 1;

    public MessageSender(Context context, ChatView baseChatActivity) {
        this.context = context;
        this.view = baseChatActivity;
    }

    public void loadMessages() {
        ChatApi chatApi = RetrofitClient.getInstance().getService(ChatApi.class);
        PagingInfo info = new PagingInfo();
        info.setPageNum(pageNum);
        // Ten records per page, so the adapter count check of 10 below holds only while about one
        // page of messages is shown.
        info.setPageSize(10);
        info.setData(null);

        RetrofitClient.subscribeResult(chatApi.getMessageList(info), "/rest/mobile/msg/msgList", new ResultCallback() {
            @Override
            public void onSuccess(String tag, Object result) {
                Result<Object> response = (Result<Object>) result;
                if (response.code == 0) {
                    ListInfoAll<Message> records = (ListInfoAll<Message>) response.getSingleItem();
                    List<Message> recordList = records.getRecords();
                    ChatBaseActivity activity = (ChatBaseActivity) view;
                    activity.refreshLayout.finishRefresh();
                    // On page 1 the old list is dropped, so a first-page load replaces the shown
                    // history instead of adding to it.
                    if (activity.chatHelper.pageNum == 1) {
                        activity.messageList.clear();
                    }
                    // each loaded page is inserted in front of the messages already shown
                    int added = 0;
                    // Records A, B, C each go to index 0 and end up as C, B, A ahead of the old
                    // items; records MessageFactory maps to null are skipped and not counted.
                    for (int i = 0; i < recordList.size(); i++) {
                        BaseMessage message = MessageFactory.getMessage(recordList.get(i));
                        if (message != null) {
                            added++;
                            activity.messageList.add(0, message);
                        }
                    }
                    activity.adapter.notifyDataSetChanged();
                    // Selecting index added keeps the previous first item in view: with 3 added it
                    // now sits at index 3.
                    if (activity.pageDirection.equals("up")) {
                        activity.listView.setSelection(added);
                    }
                    if (activity.adapter.getCount() <= 10) {
                        activity.listView.postDelayed(new ScrollToBottomRunnable(activity), 400L);
                    }
                }
            }

            @Override
            public void onError(String tag, String message) {
                ToastUtil.show(message);
            }
        });
    }

    /**
     * Code 0 marks the message sent, any other code is passed on to markLastSendFailed, and a
     * transport error marks it failed with -1 and toasts the text.
     */
    public void sendMessage(Message message) {
        ChatApi chatApi = RetrofitClient.getInstance().getService(ChatApi.class);
        RetrofitClient.subscribeResult(chatApi.postMessage(message), "/rest/mobile/msg/postMsg", new ResultCallback() {
            @Override
            public void onSuccess(String tag, Object data) {
                Result<Object> result = (Result<Object>) data;
                if(result.code == 0) {
                    ((ChatBaseActivity) view).markLastSent(message);
                }
                else {
                    ((ChatBaseActivity) view).markLastSendFailed(message, result.code);
                }
            }

            @Override
            public void onError(String tag, String errorMessage) {
                ((ChatBaseActivity) view).markLastSendFailed(message, -1);
                ToastUtil.show(errorMessage);
            }
        });
    }

    @Override
    public void update(Observable o, Object arg) {

    }
}
