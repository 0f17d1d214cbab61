package welrolix;

import android.view.View;

import b.b.h.c0;

import com.pmx.pfhealthly.R;
import com.vallabex.zdeerhealthy.monitor.highoxygen.fragment.HighWelroLixFragment;

/**
 * Shows the device-switch popup menu anchored to the clicked view.
 */
public class HistoryMenuListener implements View.OnClickListener {
    public final HighWelroLixFragment fragment;

    public HistoryMenuListener(HighWelroLixFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        HighWelroLixFragment fragment2 = fragment;
        int i = HighWelroLixFragment.ZERO;
        c0 popupMenu = new c0(fragment2.s(), view);
        popupMenu.a().inflate(R.menu.main_jiahao3, popupMenu.b);
        // The item listener must be set before show, or the first choice would be missed.
        popupMenu.d = new HistoryMenuItemListener(fragment2);
        popupMenu.b();
    }
}
