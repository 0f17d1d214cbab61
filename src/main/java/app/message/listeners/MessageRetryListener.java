/*
 * Retry click handler that reloads the message list through the fragment's loadMessages, the same
 * call a pull-to-refresh makes.
 */
package app.message.listeners;

import android.view.View;

import com.vallabex.zdeerhealthy.main.fragment.MessageMainFragment;

public class MessageRetryListener implements View.OnClickListener {
    public final MessageMainFragment fragment;

    public MessageRetryListener(MessageMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.loadMessages();
    }
}
