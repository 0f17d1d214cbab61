package app.ui;

import androidx.appcompat.widget.PopupMenu;

/**
 * Base for PopupMenu.OnMenuItemClickListener implementations; it adds no behaviour of its own.
 */
public abstract class ToolbarMenuListener implements PopupMenu.OnMenuItemClickListener {
}
