/*
 * Handles picks from the history screen's popup menu by starting the main activity for the chosen
 * device type and then finishing the current activity. A stored Device_statu of 0 blocks any
 * switch with a toast.
 */
package allevik.listener;

import android.view.MenuItem;

import androidx.appcompat.widget.PopupMenu;

import com.pmx.pfhealthly.R;
import com.vallabex.zdeerhealthy.MainActivity_;
import com.vallabex.zdeerhealthy.cyvitix.CyviTixMainActivity_;
import com.vallabex.zdeerhealthy.monitor.allevik.fragment.AllevikHistoryFragment;

import app.util.PrefsUtil;

import app.ui.toast.ToastUtil;

/**
 * 菜单切换功能键
 */
public class AllevikHistoryMenuItemListener implements PopupMenu.OnMenuItemClickListener {

    private final AllevikHistoryFragment fragment;

    public AllevikHistoryMenuItemListener(AllevikHistoryFragment fragment) {
        this.fragment = fragment;


    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // A value of 0 is treated as connecting, so the method returns before any activity is
        // started.
        if (PrefsUtil.getIntPref(fragment.mainActivity, "Device_statu")== 0) {
            ToastUtil.show("连接中，不能切换设备");
            return false;
        }
        switch (item.getItemId()) {
            case R.id.it_oxygen_name: //血氧仪

                // Each branch starts the new screen before finishing the host activity. This
                // branch builds its intent from getActivity(), while the next one uses
                // fragment.mainActivity.
                MainActivity_.IntentBuilder_ oxygenIntent = new MainActivity_.IntentBuilder_(fragment.getActivity());
                oxygenIntent.setFrom(0);
                oxygenIntent.start();
                fragment.getActivity().finish();
                break;
            case R.id.it_fhr_name: //胎心仪
                CyviTixMainActivity_.IntentBuilder_ cyviTixIntent = new CyviTixMainActivity_.IntentBuilder_(fragment.mainActivity);
                cyviTixIntent.fromType(0);
                cyviTixIntent.start();
                fragment.getActivity().finish();
                break;
        }
        // Item ids that match neither case reach this line with no effect.
        return false;
    }
}
