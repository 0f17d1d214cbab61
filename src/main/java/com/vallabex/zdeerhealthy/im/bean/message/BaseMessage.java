/*
 * Defines the shared base for chat message views: each subclass keeps a Message and fills a chat
 * bubble in showMessage. getBubbleView picks the left or right panel from the message's userType
 * and shows only that panel. The subclasses clear the bubble with clearView, add their own content
 * to it, and then call showStatus to set the name and the sending indicators.
 */
package com.vallabex.zdeerhealthy.im.bean.message;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.pmx.pfhealthly.R;
import com.vallabex.zdeerhealthy.im.bean.Message;
import com.vallabex.zdeerhealthy.im.bean.MessageFactory;

import app.message.adapter.MessageAdapter;
import app.UserSession;

public abstract class BaseMessage {

    /**
     * Each subclass constructor assigns this, and getBubbleView and the subclasses read it without
     * a null check, so it must be set before showMessage runs.
     */
    public Message message;


    public static final int SEND_DELETE = -1;

    /**
     * 发送中
     */
    public static final int SEND_ING = 1;
    /**
     * 发送成功
     */
    public static final int SEND_SUCC = 2;
    /**
     * 发送失败
     */
    public static final int SEND_FAIL = 3;

    /**
     * Defaults to sent and is read only by showStatus, whose switch has no case for SEND_DELETE,
     * so that value, like any unknown one, leaves the indicators unchanged.
     */
    public int showStatus = SEND_SUCC;


    public Message getMessage() {
        return message;
    }


    /**
     * 展示消息的布局
     */
    public abstract void showMessage(MessageAdapter.ChatItemHolder holder, Context context);


    private RelativeLayout getLeftLayoutGroup(MessageAdapter.ChatItemHolder holder) {
        holder.leftPanel.setVisibility(View.VISIBLE);
        holder.rightPanel.setVisibility(View.GONE);

        RelativeLayout mContent = holder.leftMessageLayout;
        return mContent;
    }

    private RelativeLayout getRightLayoutGroup(MessageAdapter.ChatItemHolder holder) {
        holder.leftPanel.setVisibility(View.GONE);
        holder.rightPanel.setVisibility(View.VISIBLE);

        RelativeLayout mContent = holder.rightMessageLayout;

        return mContent;
    }

    public RelativeLayout getBubbleView(MessageAdapter.ChatItemHolder holder) {

        MessageFactory.getMessage(this.message);

        // A userType of "SYS" goes to the left panel; any other value, including null, goes to the
        // right panel.
        if (message.getUserType() != null)
            if (message.getUserType().equals("SYS"))
                return getLeftLayoutGroup(holder);
            else
                return getRightLayoutGroup(holder);
        else return getRightLayoutGroup(holder);
    }

    /**
     * 用户消息的状态 左右聊天框的公共处理
     */
    public void showStatus(MessageAdapter.ChatItemHolder holder) {

        //显示个人信息
        showInfo(holder);

        switch (showStatus) {
            case SEND_ING:
                holder.sendErrorIcon.setVisibility(View.GONE);
                holder.sendingProgress.setVisibility(View.VISIBLE);
                break;
            case SEND_SUCC:
                holder.sendErrorIcon.setVisibility(View.GONE);
                holder.sendingProgress.setVisibility(View.GONE);
                break;

            case SEND_FAIL:
                holder.sendErrorIcon.setImageResource(R.mipmap.send_fail);
                holder.sendErrorIcon.setVisibility(View.VISIBLE);
                holder.sendingProgress.setVisibility(View.GONE);
                // A failed message also hides the left panel.
                holder.leftPanel.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * 显示用户昵称
     */
    public void showInfo(MessageAdapter.ChatItemHolder holder) {
        // Sets the right-side name from the logged-in user's nickname on every call, whichever
        // side the bubble is on.
        holder.rightName.setText(UserSession.getInstance().getLoginUserInfo().nickName);

    }

    /**
     * 清除气泡中的内容和点击事件
     */
    public void clearView(MessageAdapter.ChatItemHolder holder) {

        // Each getBubbleView call applies the same panel visibility again, so calling it twice
        // returns the same layout.
        getBubbleView(holder).removeAllViews();
        getBubbleView(holder).setOnClickListener(null);
    }


    /**
     * 去掉背景
     */
    public void clearViewBg(MessageAdapter.ChatItemHolder holder) {

        // Because both helpers also set visibility, the left panel ends up hidden and the right
        // one visible when this returns.
        getLeftLayoutGroup(holder).setBackground(null);
        getRightLayoutGroup(holder).setBackground(null);

    }
}
