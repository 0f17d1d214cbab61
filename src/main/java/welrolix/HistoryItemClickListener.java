/*
 * Item click handler for the history list. It marks the tapped record as read, saves it through
 * the fragment's DAO helper, and opens the playback screen with that record as the "mdata" extra.
 */
package welrolix;

import android.view.View;
import android.widget.AdapterView;

import com.vallabex.zdeerhealthy.main.db.bean.HighOxygenData;
import com.vallabex.zdeerhealthy.monitor.highoxygen.activity.HighOxygenMainActivity;
import com.vallabex.zdeerhealthy.monitor.highoxygen.activity.PlateauPlayActivity_;
import com.vallabex.zdeerhealthy.monitor.highoxygen.fragment.HighWelroLixFragment;

public class HistoryItemClickListener implements AdapterView.OnItemClickListener {
    public final HighWelroLixFragment fragment;

    public HistoryItemClickListener(HighWelroLixFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        // The adapter's item at the clicked position must be a HighOxygenData; any other type
        // fails the cast.
        HighOxygenData highOxygenData = (HighOxygenData) adapterView.getItemAtPosition(i);
        // The read flag is stored as the string "1" and is saved before the playback screen
        // starts, so the list shows it as read on return.
        highOxygenData.isRead = "1";
        fragment.dbHelper.updateOxygenData(highOxygenData);
        HighOxygenMainActivity mainActivity = fragment.activity;
        int flag = PlateauPlayActivity_.INIT_MARKER;
        PlateauPlayActivity_.IntentBuilder_ intentBuilderPlay = new PlateauPlayActivity_.IntentBuilder_(mainActivity);
        intentBuilderPlay.get().putExtra("mdata", highOxygenData);
        intentBuilderPlay.start();
    }
}
