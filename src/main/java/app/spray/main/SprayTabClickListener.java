/*
 * Switches the spray screen's bottom tabs. The clicked view's tag gives the index, and every
 * fragment is hidden while the chosen one is shown in one transaction. The button row's selection
 * follows the tab, and the history tab also reloads its page.
 */
package app.spray.main;

import android.view.View;

import androidx.fragment.app.Fragment;


import com.vallabex.zdeerhealthy.monitor.spray.SprayMainActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;

/**
 * 底部标签按钮单击事件监听，实现切换页面功能
 */
public class SprayTabClickListener implements View.OnClickListener {
    public final SprayMainActivity activity;

    public SprayTabClickListener(SprayMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The tag must be a numeric string; a missing or non-numeric tag throws
        // NumberFormatException before the range check.
        int index = Integer.parseInt((String) v.getTag());
        // 如果当前索引在边界之外，则取消操作
        if (index < 0 || index >= activity.fragments.length)
            return;

        // 索引 4 不更新底部按钮的选中状态
        if (index != 4) {
            // Clears every button and then selects one, so exactly one stays selected.
            // getChildAt(index) needs the row to have at least index+1 children.
            for (int i = 0; i < activity.belowButtonLayout.getChildCount(); i++)
                activity.belowButtonLayout.getChildAt(i).setSelected(false);
            activity.belowButtonLayout.getChildAt(index).setSelected(true);
        }

        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // 要显示的碎片Fragment
        Fragment fragment = activity.fragments[index];

        // 隐藏所有Fragment
        for (Fragment item : activity.fragments)
            transaction.hide(item);

        activity.currentIndex = index;
        // 显示指定索引碎片
        transaction.show(fragment);
        transaction.commit();

        // commit is asynchronous, so the history fragment may start loading before it is visible.
        if (index == 1)
            activity.historyFragment.loadPage();
    }
}
