/*
 * Opens the share screen for the record being played and passes its FhrData along.
 */
package app.ui.fetal;

import android.content.Intent;
import android.view.View;

import com.vallabex.zdeerhealthy.cyvitix.CyviTixShareActivity_;
import com.vallabex.zdeerhealthy.cyvitix.FhrRecordPlayActivity;
import com.vallabex.zdeerhealthy.main.db.bean.FhrData;

public class FhrRecordShareClickListener implements View.OnClickListener {

    public final FhrRecordPlayActivity activity;

    @Override
    public void onClick(View view) {

        FhrRecordPlayActivity activity = this.activity;
        CyviTixShareActivity_.IntentBuilder_ intentBuilder = new CyviTixShareActivity_.IntentBuilder_(activity);
        // The extra is set on the intent taken from the builder before start() runs. The receiving
        // screen must read it under the key "mFhrData".
        Intent n_intent = intentBuilder.get();
        String n_intentKey = "mFhrData";
        FhrData fhrData = this.activity.fhrData;
        // This putExtra overload compiles only because FhrData is Serializable or Parcelable.
        // Changing that type breaks the call.
        n_intent.putExtra(n_intentKey, fhrData);
        intentBuilder.start();

    }

    public FhrRecordShareClickListener(FhrRecordPlayActivity activity) {
        this.activity = activity;
    }
}
