/*
 * Click listener that ends the whole process with System.exit(0) when its view is clicked.
 */
package app.activity;

import android.view.View;

import com.vallabex.zdeerhealthy.main.activity.WelcomeActivity;

public class ExitAppClickListener implements View.OnClickListener {
    public ExitAppClickListener(WelcomeActivity welcomeActivity) {
    }

    @Override
    public void onClick(View view) {
        System.exit(0);
    }
}
