/*
 * Declares an empty interface, implemented here by ImageViewHolder.
 */
package app.preview.callback;

public interface ChatViewHolder {
}
