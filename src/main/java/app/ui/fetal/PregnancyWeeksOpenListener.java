/*
 * Opens the pregnancy weeks screen when the bound view is clicked.
 */
package app.ui.fetal;

import android.view.View;

import com.vallabex.zdeerhealthy.cyvitix.PregnancyManageActivity;
import com.vallabex.zdeerhealthy.cyvitix.PregnantWeeksActivity_;

public class PregnancyWeeksOpenListener implements View.OnClickListener {

    public final PregnancyManageActivity activity;

    @Override
    public void onClick(View view) {

        PregnancyManageActivity activity = this.activity;
        PregnantWeeksActivity_.IntentBuilder_ intentBuilder = new PregnantWeeksActivity_.IntentBuilder_(activity);
        // Each click starts a new instance with no extras. The clicked view is not used, so the
        // same listener can serve several views.
        intentBuilder.start();

    }

    public PregnancyWeeksOpenListener(PregnancyManageActivity activity) {
        this.activity = activity;
    }
}
