/*
 * Click handler that opens the share screen through its generated intent builder and passes the
 * play activity's current oxygen record as the "mdata" extra.
 */
package rallafen;

import android.view.View;

import com.vallabex.zdeerhealthy.main.db.bean.HighOxygenData;
import com.vallabex.zdeerhealthy.monitor.highoxygen.activity.PlateauPlayActivity;
import com.vallabex.zdeerhealthy.monitor.highoxygen.activity.PlateauShareActivity_;

public class ShareButtonListener implements View.OnClickListener {
    public final PlateauPlayActivity activity;

    public ShareButtonListener(PlateauPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        PlateauPlayActivity  play= activity;
        int position = PlateauShareActivity_.INIT_MARKER;
        PlateauShareActivity_.IntentBuilder_ builder = new PlateauShareActivity_.IntentBuilder_(play);
        HighOxygenData mdata = activity.highOxygenData;
        // get() exposes the builder's Intent, so the extra has to be added before start() launches
        // it.
        builder.get().putExtra("mdata", mdata);
        builder.start();
    }
}
