/*
 * Click listener whose onClick does nothing. Clicks on the view it is set on are consumed with no
 * effect.
 */
package app.activity;

import android.view.View;

import com.vallabex.zdeerhealthy.main.activity.LoginActivity;

public class NoOpClickListener implements View.OnClickListener {
    public NoOpClickListener(LoginActivity loginActivity) {
    }

    @Override
    public void onClick(View view) {
    }
}
