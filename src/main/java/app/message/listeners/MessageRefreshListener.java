package app.message.listeners;

import com.vallabex.zdeerhealthy.main.fragment.MessageMainFragment;

import d.t.a.b.h.RefreshLayout;
import d.t.a.b.m.b_2;

/**
 * Refresh listener for the message list. The a callback reloads messages.
 */
public class MessageRefreshListener implements b_2 {
    public final MessageMainFragment fragment;

    public MessageRefreshListener(MessageMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(RefreshLayout refreshLayout) {
        fragment.loadMessages();
    }

    @Override
    public void b(RefreshLayout refreshLayout) {
        // The b callback finishes after a fixed 2000 ms delay without loading anything.
        refreshLayout.getLayout().postDelayed(new FinishRefreshRunnable(refreshLayout), 2000);
    }
}
