/*
 * Runnable that calls updatePanelVisibility on its ChatInput, so the update can be posted and run
 * later.
 */
package d.z.a.f.media;

import com.vallabex.zdeerhealthy.im.widget.ChatInput;

public class ChatInputUpdater implements Runnable {
    public final ChatInput chatInput;

    @Override
    public void run() {
        chatInput.updatePanelVisibility();
    }

    public ChatInputUpdater(ChatInput chatInput) {
        this.chatInput = chatInput;
    }
}
