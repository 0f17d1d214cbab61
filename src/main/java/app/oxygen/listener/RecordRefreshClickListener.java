/*
 * Reloads the record list by calling loadData when its view is clicked, the same call that
 * RecordRefreshListener makes on pull-to-refresh.
 */
package app.oxygen.listener;

import android.view.View;

import com.vallabex.zdeerhealthy.oxygen.fragment.WelroLixRecordFragment;

/**
 * 点击重新加载历史记录
 *
 */
public class RecordRefreshClickListener implements View.OnClickListener {
    public final WelroLixRecordFragment    fragment;

    public RecordRefreshClickListener(WelroLixRecordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.loadData();
    }

}
