/*
 * Closes the playback screen through onBackPressed. It then broadcasts action "now_history" with
 * extra "history" set to false, using the same activity as the Context.
 */
package app.ui.fetal;

import android.content.Intent;
import android.view.View;

import com.vallabex.zdeerhealthy.cyvitix.FhrRecordPlayActivity;

public class FhrRecordPlayBackClickListener implements View.OnClickListener {

    public final FhrRecordPlayActivity activity;

    public FhrRecordPlayBackClickListener(FhrRecordPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
        Intent intent = new Intent("now_history");
        // Receivers of "now_history" read this boolean under the key "history".
        intent.putExtra("history", false);
        activity.sendBroadcast(intent);

    }
}
