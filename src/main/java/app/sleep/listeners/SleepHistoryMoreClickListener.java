package app.sleep.listeners;

import android.view.View;

import b.b.h.c0;

import com.pmx.pfhealthly.R;
import com.vallabex.zdeerhealthy.monitor.sleep.fragment.SleepHistoryFragment;

/**
 * Opens the device-switch popup anchored to the tapped view.
 */
public class SleepHistoryMoreClickListener implements View.OnClickListener {

    private final SleepHistoryFragment fragment;

    public SleepHistoryMoreClickListener(SleepHistoryFragment fragment) {

        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        c0 popupMenu = new c0(fragment.s(), view);  //控件定义

        //获取此活动的菜单填充器并将其用于将菜单资源填充到菜单中
        popupMenu.a().inflate(R.menu.main_jiahao, popupMenu.b);
        // The listener is set before show so the first selection is handled.
        popupMenu.d = new SleepHistoryMenuItemListener(fragment);
        popupMenu.b();
    }

}
