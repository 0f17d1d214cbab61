/*
 * Opens playback for a tapped history record. The row's OxygenData is marked read, saved through
 * the record fragment's daoHelper and then passed to OxygenPlaybackActivity.
 */
package app.oxygen.listener;

import android.view.View;
import android.widget.AdapterView;

import com.vallabex.zdeerhealthy.main.db.bean.OxygenData;
import com.vallabex.zdeerhealthy.oxygen.OxygenPlaybackActivity_;
import com.vallabex.zdeerhealthy.oxygen.fragment.WelroLixRecordFragment;

/**
 * 历史记录ListView监听器
 *
 */
public class RecordItemClickListener implements AdapterView.OnItemClickListener {
    public final WelroLixRecordFragment fragment;

    public RecordItemClickListener(WelroLixRecordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The row object comes from the list's adapter and must be an OxygenData, or the cast
        // throws.
        OxygenData data = (OxygenData) adapterView.getItemAtPosition(i);
        // The read flag is saved before the playback screen starts.
        data.isRead = "1";
        fragment.daoHelper.updateOxygenData(data);
        OxygenPlaybackActivity_.IntentBuilder_ builder = new OxygenPlaybackActivity_.IntentBuilder_(fragment.getActivity());
        // The extra key "mdata" must match the key the playback screen reads.
        builder.get().putExtra("mdata", data);
        builder.start();
    }
}
