/*
 * Click handler that shows a popup menu, inflated from main_jiahao3 and anchored to the clicked
 * view, with HistoryMenuItemListener handling the chosen item.
 */
package welrolix;

import android.view.View;

import androidx.appcompat.widget.PopupMenu;

import com.pmx.pfhealthly.R;
import com.vallabex.zdeerhealthy.monitor.highoxygen.fragment.HighWelroLixFragment;

public class HistoryMenuListener implements View.OnClickListener {
    public final HighWelroLixFragment fragment;

    public HistoryMenuListener(HighWelroLixFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        HighWelroLixFragment fragment2 = fragment;
        int i = HighWelroLixFragment.ZERO;
        PopupMenu popupMenu = new PopupMenu(fragment2.getActivity(), view);
        popupMenu.getMenuInflater().inflate(R.menu.main_jiahao3, popupMenu.getMenu());
        // Each click creates a new item listener, bound to the same fragment.
        popupMenu.setOnMenuItemClickListener(new HistoryMenuItemListener(fragment2));
        popupMenu.show();
    }
}
