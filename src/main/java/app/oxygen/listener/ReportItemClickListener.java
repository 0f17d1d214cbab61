/*
 * Opens the exception details for a tapped report row. The row's OxygenData is marked read, saved
 * through the report fragment's oxygenDao and passed to OxygenExceptionDetailsActivity.
 */
package app.oxygen.listener;

import android.view.View;
import android.widget.AdapterView;

import com.vallabex.zdeerhealthy.main.db.bean.OxygenData;
import com.vallabex.zdeerhealthy.oxygen.OxygenExceptionDetailsActivity_;
import com.vallabex.zdeerhealthy.oxygen.fragment.WelroLixReportFragment;

/**
 * 报告页面内容ListView监听器
 *
 */
public class ReportItemClickListener implements AdapterView.OnItemClickListener {
    public final WelroLixReportFragment fragment;

    public ReportItemClickListener(WelroLixReportFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The cast requires the list's adapter to return OxygenData for every position.
        OxygenData data = (OxygenData) adapterView.getItemAtPosition(i);
        data.isRead = "1";
        fragment.oxygenDao.updateOxygenData(data);
        OxygenExceptionDetailsActivity_.IntentBuilder_ builder = new OxygenExceptionDetailsActivity_.IntentBuilder_(fragment.getActivity());
        // "mOxygenData" must match the key the details screen reads, which differs from the
        // playback key "mdata".
        builder.get().putExtra("mOxygenData", data);
        builder.start();
    }
}
