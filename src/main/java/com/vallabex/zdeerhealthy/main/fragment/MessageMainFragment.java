package com.vallabex.zdeerhealthy.main.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.alderel.base.TopBaseFragment;
import com.alderel.bean.ResultList;
import com.pmx.pfhealthly.R;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.vallabex.zdeerhealthy.main.db.requestInfo.MessageListInfo;
import com.vallabex.zdeerhealthy.oxygen.widget.ErrorView;

import app.net.ResultCallback;
import app.net.RetrofitClient;
import app.api.ApiService;
import app.message.adapter2.MessageListAdapter;
import app.message.listeners.MessageItemClickListener;
import app.message.listeners.MessageRefreshListener;
import app.message.listeners.MessageRetryListener;
import app.message.state.LoadState;
import app.ui.toast.ToastUtil;

import java.util.List;

/**
 * @ClassName: MessageMainFragment
 * @Description: 消息中心
 */

public class MessageMainFragment extends TopBaseFragment {

    public ListView listView;

    public SmartRefreshLayout refreshLayout;

    public FrameLayout contentLayout;

    public ErrorView errorView;

    public MessageListAdapter adapter;

    public int unreadCount = 0; //未读消息数

    /**
     * Runs from onViewChanged, after the views are bound, so listView, refreshLayout and
     * contentLayout are non-null here.
     */
    void init() {
        showTitleRes(R.string.app__help);
        // The error view is added hidden and is shown only by code elsewhere; its retry click
        // reloads through MessageRetryListener.
        errorView = ErrorView.create(this.getActivity());
        contentLayout.addView(errorView);
        errorView.setVisibility(View.GONE);
        // The adapter starts with no data; loadMessages fills adapter.messages later.
        adapter = new MessageListAdapter(this.getActivity(), null);

        listView.setAdapter(adapter);
        MaterialHeader header = (MaterialHeader) refreshLayout.getRefreshHeader();
        refreshLayout.setNestedScrollingEnabled(true);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableAutoLoadMore(true);

        refreshLayout.setOnRefreshLoadMoreListener(new MessageRefreshListener(this));//下拉刷新
        errorView.setView(LoadState.NoData);
        errorView.setOnClickListener(new MessageRetryListener(this));
        listView.setOnItemClickListener(new MessageItemClickListener(this));
    }

    @Override
    public void onResume() {
        // super.onResume() runs before loading.
        super.onResume();
        loadMessages();
    }

    /**
     * 加载消息数据
     */
    public void loadMessages() {
        // Reset before each request because the success path adds to it. Without this, every
        // refresh would double the badge count.
        unreadCount = 0;
        RetrofitClient.subscribeResultList(RetrofitClient.getInstance().getService(ApiService.class)
                .getMessageList(), "/rest/mobile/msg", new ResultCallback() {

            @Override
            public void onSuccess(String url, Object response) {
                ResultList result = (ResultList) response;
                if (result.code == 0) {

                    List<MessageListInfo> list = (List<MessageListInfo>) result.data;
                    // Clearing before adding makes a refresh replace the rows rather than append
                    // them.
                    adapter.messages.clear();
                    adapter.messages.addAll(list);
                    adapter.notifyDataSetChanged();

                    //计算未读消息数
                    for (int i = 0; i < list.size(); i++) {
                        unreadCount += list.get(i).getUnreadCounts();
                    }

                    // Throws if no listener was assigned before a successful load.
                    unreadCountListener.onUnreadCountChanged(unreadCount);
                } else {
                    ToastUtil.show(result.msg);
                }

                // The callback may arrive after onDestroyView has nulled the views, so the null check guards
                // the stop-refresh call.
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh();//停止刷新
                }
            }

            @Override
            public void onError(String url, String message) {
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh();//停止刷新
                }
                ToastUtil.show(message);
            }
        });
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        inflateContent(R.layout.fragment_messagemain);
    }

    /**
     * Must be set by the host before the first successful load; it receives the summed unread
     * total.
     */
    public OnUnreadCountListener unreadCountListener; //未读消息数

    public interface OnUnreadCountListener {
        void onUnreadCountChanged(int unreadCount);
    }
}
