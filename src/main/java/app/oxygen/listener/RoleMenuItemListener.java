/*
 * Maps the adult, children and baby menu items to roles 0, 1 and 2. It stores the role on the
 * fragment and on its set info, then saves it through writeSetInfo.
 */
package app.oxygen.listener;

import android.view.MenuItem;

import androidx.appcompat.widget.PopupMenu;

import com.pmx.pfhealthly.R;
import com.vallabex.zdeerhealthy.oxygen.fragment.OxygenMonitorFragment;

import lombok.AllArgsConstructor;

@AllArgsConstructor
public class RoleMenuItemListener implements PopupMenu.OnMenuItemClickListener {
    public final OxygenMonitorFragment fragment;

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        int id = menuItem.getItemId();
        if (id == R.id.it_adult) {
            fragment.role = 0;
        } else if (id == R.id.it_children) {
            fragment.role = 1;
        } else if (id == R.id.it_baby) {
            fragment.role = 2;
        } else {
            // Other items leave the role unchanged. Both paths return false, so the click is
            // reported as not consumed.
            return false;
        }
        // role is assigned first, so setInfo and the write both see the new value.
        fragment.setInfo.setRole(fragment.role);
        OxygenMonitorFragment.writeSetInfo(fragment);
        return false;
    }
}
