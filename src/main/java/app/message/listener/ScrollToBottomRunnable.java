/*
 * Moves the chat list toward its end by passing the list view's bottom value to setSelection; as a
 * Runnable it can be queued to run later.
 */
package app.message.listener;

import com.vallabex.zdeerhealthy.im.activity.ChatBaseActivity;

public class ScrollToBottomRunnable implements Runnable {
    public final ChatBaseActivity activity;

    @Override
    public void run() {
        this.activity.listView.setSelection(this.activity.listView.getBottom());
    }
    public ScrollToBottomRunnable(ChatBaseActivity activity) {
        this.activity = activity;
    }

}
