/*
 * Click handler that opens UserInfoActivity_ with no extras, using the held HighRallaFenActivity
 * only as the launch context.
 */
package rallafen;

import android.view.View;

import com.vallabex.zdeerhealthy.main.activity.UserInfoActivity_;
import com.vallabex.zdeerhealthy.monitor.highoxygen.activity.HighRallaFenActivity;

public class HighOxygenUserInfoClickListener implements View.OnClickListener {

    public final HighRallaFenActivity activity;

    public HighOxygenUserInfoClickListener(HighRallaFenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        new UserInfoActivity_.IntentBuilder_(activity).start();
    }
}
