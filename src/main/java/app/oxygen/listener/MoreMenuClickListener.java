/*
 * Opens a popup menu anchored to the clicked view, inflated from main_jiahao1. Item clicks go to a
 * new MoreMenuItemListener bound to the same fragment. The fragment must be attached when the
 * click arrives, because its activity is the menu's context.
 */
package app.oxygen.listener;

import android.view.View;

import androidx.appcompat.widget.PopupMenu;

import com.pmx.pfhealthly.R;
import com.vallabex.zdeerhealthy.oxygen.fragment.WelroLixFragment;

/**
 * 弹出切换设备菜单
 *
 */
public class MoreMenuClickListener implements View.OnClickListener {
    public final WelroLixFragment    fragment;

    public MoreMenuClickListener(WelroLixFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        PopupMenu popupMenu = new PopupMenu(fragment.getActivity(), view);
        popupMenu.getMenuInflater().inflate(R.menu.main_jiahao1, popupMenu.getMenu());
        // A new item listener is made for each popup, so no listener state outlives one menu.
        popupMenu.setOnMenuItemClickListener(new MoreMenuItemListener(fragment));
        popupMenu.show();
    }

}
