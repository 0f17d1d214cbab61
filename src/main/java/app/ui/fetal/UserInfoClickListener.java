/*
 * Opens the user info screen from the exception details screen and waits for a result.
 */
package app.ui.fetal;

import android.view.View;

import com.vallabex.zdeerhealthy.cyvitix.ExceptionDetailsActivity;
import com.vallabex.zdeerhealthy.main.activity.UserInfoActivity_;

public class UserInfoClickListener implements View.OnClickListener {

    public final ExceptionDetailsActivity activity;

    @Override
    public void onClick(View view) {
        ExceptionDetailsActivity activity = this.activity;
        UserInfoActivity_.IntentBuilder_ intentBuilder = new UserInfoActivity_.IntentBuilder_(activity);
        // The result comes back to ExceptionDetailsActivity.onActivityResult with requestCode 1;
        // that handler must check the same code.
        intentBuilder.startForResult(1);
    }

    public UserInfoClickListener(ExceptionDetailsActivity activity) {
        this.activity = activity;
    }
}
