/*
 * Receives the dismissal of a popup menu for the monitor fragment and takes no action.
 */
package app.oxygen.listener;

import androidx.appcompat.widget.PopupMenu;

import com.vallabex.zdeerhealthy.oxygen.fragment.OxygenMonitorFragment;

import lombok.AllArgsConstructor;

@AllArgsConstructor
public class PopupDismissListener implements PopupMenu.OnDismissListener {
    public final OxygenMonitorFragment fragment;

    @Override
    public void onDismiss(PopupMenu menu) {}
}
