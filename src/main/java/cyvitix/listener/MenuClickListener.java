/*
 * Opens the main_jiahao2 popup menu anchored to the clicked view and sends item picks to a
 * DeviceSwitchMenuListener bound to the same history fragment.
 */
package cyvitix.listener;

import android.view.View;

import androidx.appcompat.widget.PopupMenu;

import com.pmx.pfhealthly.R;
import com.vallabex.zdeerhealthy.cyvitix.fragment.FhrHistoryFragment;

public class MenuClickListener implements View.OnClickListener {
    public final FhrHistoryFragment fragment;

    public MenuClickListener(FhrHistoryFragment fhrHistoryFragment) {
        fragment = fhrHistoryFragment;
    }

    @Override
    public void onClick(View v) {
        // A new menu is built on every click, so no popup state is kept between clicks.
        PopupMenu popupMenu = new PopupMenu(fragment.getActivity(), v);
        popupMenu.getMenuInflater().inflate(R.menu.main_jiahao2, popupMenu.getMenu());
        popupMenu.setOnMenuItemClickListener(new DeviceSwitchMenuListener(fragment));
        popupMenu.show();
    }
}
