/*
 * Drives chat history paging from the refresh layout. Load-more asks the activity's chatHelper for
 * the next page and marks the direction up. Refresh restarts at page 1, re-enables load-more and
 * marks the direction next.
 */
package app.message.listener;

import com.vallabex.zdeerhealthy.im.activity.ChatBaseActivity;

import d.z.a.f.chat.MessageSender;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

public class ChatRefreshListener implements OnRefreshLoadMoreListener {
    public final ChatBaseActivity activity;

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        MessageSender sender = this.activity.chatHelper;
        // pageNum is incremented before loadMessages so that the request asks for the following
        // page.
        sender.pageNum = sender.pageNum + 1;
        this.activity.chatHelper.loadMessages();
        this.activity.pageDirection = "up";
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        this.activity.chatHelper.pageNum = 1;
        this.activity.refreshLayout.setEnableLoadMore(true);
        this.activity.chatHelper.loadMessages();
        this.activity.pageDirection = "next";
    }

    public ChatRefreshListener(ChatBaseActivity activity) {
        this.activity = activity;
    }

}
