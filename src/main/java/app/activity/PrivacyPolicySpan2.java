/*
 * Clickable text span for the login screen that opens the privacy policy page in CommonWebActivity
 * and draws its text in a fixed color without underline.
 */
package app.activity;

import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.pmx.pfhealthly.R;
import com.vallabex.zdeerhealthy.CommonWebActivity;
import com.vallabex.zdeerhealthy.main.activity.LoginActivity;

public class PrivacyPolicySpan2 extends ClickableSpan {
    public final LoginActivity activity;

    public PrivacyPolicySpan2(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View widget) {
        Intent intent = new Intent(activity, CommonWebActivity.class);
        // The page title and the address to load travel as the extra_title and extra_info extras.
        intent.putExtra("extra_title", "隐私政策");
        intent.putExtra("extra_info", "https://api.health-portal.example/h5/2060/news/0");
        activity.startActivity(intent);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // The superclass sets the default link color and underline first; the two calls after it
        // override both.
        super.updateDrawState(ds);
        ds.setColor(activity.getResources().getColor(R.color.text_0A98B6));
        ds.setUnderlineText(false);
    }
}
