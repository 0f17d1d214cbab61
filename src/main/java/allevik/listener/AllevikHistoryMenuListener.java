package allevik.listener;

import android.view.View;

import androidx.appcompat.widget.PopupMenu;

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
        PopupMenu popupMenu = new PopupMenu(fragment.getActivity(), v);
        popupMenu.getMenuInflater().inflate(R.menu.main_jiahao, popupMenu.getMenu());
        popupMenu.setOnMenuItemClickListener(new AllevikHistoryMenuItemListener(fragment));
        popupMenu.show();
    }

}
