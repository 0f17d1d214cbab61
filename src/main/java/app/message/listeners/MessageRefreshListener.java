/*
 * Pull-to-refresh handler for the message list: a refresh reloads messages through the fragment,
 * while load-more fetches nothing.
 */
package app.message.listeners;

import com.vallabex.zdeerhealthy.main.fragment.MessageMainFragment;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

public class MessageRefreshListener implements OnRefreshLoadMoreListener {
    public final MessageMainFragment fragment;

    public MessageRefreshListener(MessageMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        fragment.loadMessages();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Load-more only ends its animation after a 2000 ms delay, posted on the layout's view
        // through FinishLoadMoreRunnable.
        refreshLayout.getLayout().postDelayed(new FinishLoadMoreRunnable(refreshLayout), 2000);
    }
}
