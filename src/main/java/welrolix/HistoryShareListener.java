/*
 * Click handler that opens PlateauRallaFenActivity_ from the fragment's host activity through its
 * generated intent builder.
 */
package welrolix;

import android.view.View;

import com.vallabex.zdeerhealthy.monitor.highoxygen.activity.HighOxygenMainActivity;
import com.vallabex.zdeerhealthy.monitor.highoxygen.activity.PlateauRallaFenActivity_;
import com.vallabex.zdeerhealthy.monitor.highoxygen.fragment.HighWelroLixFragment;

public class HistoryShareListener implements View.OnClickListener {
    public final HighWelroLixFragment fragment;

    public HistoryShareListener(HighWelroLixFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        HighOxygenMainActivity mainActivity = fragment.activity;
        int flag = PlateauRallaFenActivity_.defaultFlag;
        // The builder is started straight away, with no extras added.
        new PlateauRallaFenActivity_.IntentBuilder_(mainActivity).start();
    }
}
