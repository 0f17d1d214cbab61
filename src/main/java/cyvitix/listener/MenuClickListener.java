package cyvitix.listener;

import android.view.View;

import b.b.h.c0;

import com.pmx.pfhealthly.R;
import com.vallabex.zdeerhealthy.cyvitix.fragment.FhrHistoryFragment;

/**
 * Opens the device-switch popup menu anchored to the tapped view.
 */
public class MenuClickListener implements View.OnClickListener {
    public final FhrHistoryFragment fragment;

    public MenuClickListener(FhrHistoryFragment fhrHistoryFragment) {
        fragment = fhrHistoryFragment;
    }

    @Override
    public void onClick(View v) {
        c0 popupMenu = new c0(fragment.s(), v);
        popupMenu.a().inflate(R.menu.main_jiahao2, popupMenu.b);
        // Item clicks are handled by DeviceSwitchMenuListener, which may finish the hosting
        // activity.
        popupMenu.d = new DeviceSwitchMenuListener(fragment);
        popupMenu.b();
    }
}
