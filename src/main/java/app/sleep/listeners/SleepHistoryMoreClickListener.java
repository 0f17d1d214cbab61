/*
 * Shows a popup menu anchored to the clicked view and filled from R.menu.main_jiahao. Its item
 * clicks go to a SleepHistoryMenuItemListener for the same fragment.
 */
package app.sleep.listeners;

import android.view.View;

import androidx.appcompat.widget.PopupMenu;

import com.pmx.pfhealthly.R;
import com.vallabex.zdeerhealthy.monitor.sleep.fragment.SleepHistoryFragment;

public class SleepHistoryMoreClickListener implements View.OnClickListener {

    private final SleepHistoryFragment fragment;

    public SleepHistoryMoreClickListener(SleepHistoryFragment fragment) {

        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        PopupMenu popupMenu = new PopupMenu(fragment.getActivity(), view);  //控件定义

        //获取此活动的菜单填充器并将其用于将菜单资源填充到菜单中
        popupMenu.getMenuInflater().inflate(R.menu.main_jiahao, popupMenu.getMenu());
        // A new menu and listener are built on every click, so no menu state carries over between
        // clicks.
        popupMenu.setOnMenuItemClickListener(new SleepHistoryMenuItemListener(fragment));
        popupMenu.show();
    }

}
