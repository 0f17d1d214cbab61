/*
 * Shows a text message by clearing the bubble and adding a 16 sp TextView that holds the message
 * content, coloured from the color000000 resource, and then updates the shared status indicators.
 */
package com.vallabex.zdeerhealthy.im.bean.message;

import android.content.Context;
import android.util.TypedValue;
import android.widget.TextView;

import com.pmx.pfhealthly.R;
import com.vallabex.zdeerhealthy.im.bean.Message;

import app.message.adapter.MessageAdapter;

public class TextMessage extends BaseMessage {

    public TextMessage(Message message) {
        this.message = message;
    }

    @Override
    public void showMessage(MessageAdapter.ChatItemHolder holder, Context context) {

        clearView(holder);
        TextView textView = new TextView(context);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        textView.setTextColor(context.getColor(R.color.color000000));
        textView.setText(this.message.getContent());
        // These padding values are raw pixels, not dp, so the gap looks smaller on denser screens.
        textView.setPadding(8,8,8,8);
        getBubbleView(holder).addView(textView);
        showStatus(holder);
    }
}
