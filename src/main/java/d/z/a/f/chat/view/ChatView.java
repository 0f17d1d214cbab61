/*
 * Empty interface typing MessageSender's view; callers cast that view to ChatBaseActivity.
 */
package d.z.a.f.chat.view;

public interface ChatView {
}
