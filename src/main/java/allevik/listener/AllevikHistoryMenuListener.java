package allevik.listener;

import android.view.View;

import b.b.h.c0;

import com.pmx.pfhealthly.R;
import com.vallabex.zdeerhealthy.monitor.allevik.fragment.AllevikHistoryFragment;

/**
 * 切换功能
 */

public class AllevikHistoryMenuListener implements View.OnClickListener {

    private final AllevikHistoryFragment fragment;

    public AllevikHistoryMenuListener(AllevikHistoryFragment fragment) {
        this.fragment = fragment;


    }

    @Override
    public void onClick(View v) {
        // The popup is anchored to the clicked view, and its menu items are routed to
        // AllevikHistoryMenuItemListener.
        c0 popupMenu = new c0(fragment.s(), v);
        popupMenu.a().inflate(R.menu.main_jiahao, popupMenu.b);
        popupMenu.d = new AllevikHistoryMenuItemListener(fragment);
        popupMenu.b();
    }

}
