package com.vallabex.zdeerhealthy.main.widget;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallabex.zdeerhealthy.main.db.requestInfo.MessageListInfo;

import com.bumptech.glide.Glide;

/**
 * List row for one message category; the child views are bound only by the subclass.
 */
public class ItemMessageService extends LinearLayout {
    public ImageView ivLogo;

    public TextView tvMessageNum;

    public TextView tv_title;

    public TextView tv_context;

    public ItemMessageService(Context context) {
        super(context);
    }

    public void setView(MessageListInfo message) {
        // A null message leaves the row showing whatever it displayed before.
        if (message == null) return;

        if (message.getPic() != null) {
            Glide.with(getContext()).load(message.getPic()).into(ivLogo);
        }

        // Must hide explicitly on zero, because recycled rows may still be showing an earlier
        // count.
        if (message.getUnreadCounts() <= 0) {
            tvMessageNum.setVisibility(GONE);
        } else {
            tvMessageNum.setVisibility(VISIBLE);
            tvMessageNum.setText(message.getUnreadCounts() + "");
        }

        // Empty text is skipped rather than cleared, so a reused row keeps its old description or
        // title.
        if (!TextUtils.isEmpty(message.getDescription())) {
            tv_context.setText(message.getDescription());
        }

        if (!TextUtils.isEmpty(message.getTitle())) {
            tv_title.setText(message.getTitle());
        }
    }
}
