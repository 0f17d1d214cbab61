/*
 * Opens HighRallaFenActivity with the playback's oxygenData under the extra key "mdata".
 * builder.get() exposes the underlying Intent so the extra is attached before start().
 */
package rallafen;

import android.view.View;

import com.vallabex.zdeerhealthy.monitor.highoxygen.activity.HighOxygenPlaybackActivity;
import com.vallabex.zdeerhealthy.monitor.highoxygen.activity.HighRallaFenActivity_;

public class HighOxygenPlaybackShareClickListener implements View.OnClickListener {

    public final HighOxygenPlaybackActivity activity;

    public HighOxygenPlaybackShareClickListener(HighOxygenPlaybackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        HighRallaFenActivity_.IntentBuilder_ builder = new HighRallaFenActivity_.IntentBuilder_(activity);
        builder.get().putExtra("mdata", activity.oxygenData);
        builder.start();
    }
}
