/*
 * Opens the user-info screen for a result with request code 1, so the details activity's result
 * handling must check for that same code.
 */
package app.oxygen;

import android.view.View;

import com.vallabex.zdeerhealthy.main.activity.UserInfoActivity_;
import com.vallabex.zdeerhealthy.oxygen.OxygenExceptionDetailsActivity;

public class OxygenExceptionUserInfoListener implements View.OnClickListener {
    public final OxygenExceptionDetailsActivity activity;

    public OxygenExceptionUserInfoListener(OxygenExceptionDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        new UserInfoActivity_.IntentBuilder_(activity).startForResult(1);
    }
}
