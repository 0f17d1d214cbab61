/*
 * Clickable span for WelcomeActivity that opens the privacy-policy page in CommonWebActivity. It
 * is styled with colour text_0A98B6 and no underline.
 */
package app.activity;

import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.pmx.pfhealthly.R;
import com.vallabex.zdeerhealthy.CommonWebActivity;
import com.vallabex.zdeerhealthy.main.activity.WelcomeActivity;

public class PrivacyPolicySpan extends ClickableSpan {

    public final WelcomeActivity activity;

    public PrivacyPolicySpan(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View widget) {
        Intent webIntent = new Intent(activity, CommonWebActivity.class);
        // The same two extras keys, "extra_title" and "extra_info", are used by the terms spans.
        // Only the title and address values differ.
        webIntent.putExtra("extra_title", "隐私政策");
        webIntent.putExtra("extra_info", "https://api.vendor.example/h5/2060/news/0");
        activity.startActivity(webIntent);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        // updateDrawState runs each time the text is drawn, so the colour and no-underline
        // settings apply on every redraw.
        ds.setColor(activity.getResources().getColor(R.color.text_0A98B6));
        ds.setUnderlineText(false);
    }
}
