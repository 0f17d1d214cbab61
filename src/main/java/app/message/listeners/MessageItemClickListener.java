/*
 * Opens the screen for a tapped message-list entry, chosen by the entry's type string. System
 * notices open the system message screen and also ask the server to mark every message read, with
 * MessageReadCallback reporting only failures. VIDEO and NEWS entries open CommonWebActivity on a
 * page address that carries the session token.
 */
package app.message.listeners;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.vallabex.zdeerhealthy.CommonWebActivity;
import com.vallabex.zdeerhealthy.im.activity.SysMsgActivity_;
import com.vallabex.zdeerhealthy.main.db.requestInfo.MessageListInfo;
import com.vallabex.zdeerhealthy.main.fragment.MessageMainFragment;

import app.api.ApiService;
import app.UserSession;
import app.net.RetrofitClient;

public class MessageItemClickListener implements AdapterView.OnItemClickListener {
    public final MessageMainFragment fragment;

    public MessageItemClickListener(MessageMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item comes from the adapter through getItemAtPosition and must be a MessageListInfo
        // with a non-null type, or the cast or equals call throws.
        MessageListInfo messageListInfo = (MessageListInfo) parent.getItemAtPosition(position);
        String type = messageListInfo.getType();
        if (type.equals("sysNotice")) {
            new SysMsgActivity_.IntentBuilder_(fragment.getActivity()).start();
            // The read request is sent right after startActivity returns, without waiting for the
            // new screen.
            RetrofitClient.subscribeResult(RetrofitClient.getInstance().getService(ApiService.class).setAllMsgHasRead(),
                    "/rest/mobile/msg/setAllMsgHasRead", new MessageReadCallback(fragment));
        } else if (messageListInfo.getType().equals("VIDEO")) {
            Intent intent = new Intent(fragment.getActivity(), CommonWebActivity.class);
            intent.putExtra("extra_info", "https://api.health-portal.example/html/video.html?token="
                    + UserSession.getInstance().getToken() + "&appCode=YOUR_APP_CODE");
            intent.putExtra("extra_title", "科普视频");
            fragment.getActivity().startActivity(intent);
        } else if (messageListInfo.getType().equals("NEWS")) {
            Intent intent = new Intent(fragment.getActivity(), CommonWebActivity.class);
            intent.putExtra("extra_info", "https://api.health-portal.example/html/news.html?token="
                    + UserSession.getInstance().getToken() + "&appCode=YOUR_APP_CODE");
            intent.putExtra("extra_title", "常见问题");
            fragment.getActivity().startActivity(intent);
        }
    }
}
