/*
 * Finds the second clickable link in the login screen's privacy text and checks that it reads
 * 《隐私条款》. It calls that span's onClick directly and builds CommonWebActivity from the intent this
 * starts, then checks the title and the URL the WebView loaded.
 */
package com.vallabex.zdeerhealthy.main.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.TextView;

import com.pmx.pfhealthly.R;
import com.vallabex.zdeerhealthy.CommonWebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J-PRIVACY-WEB: a privacy link opens CommonWebActivity on the policy page under its title. */
@RunWith(RobolectricTestRunner.class)
public class CommonWebActivityTest {

    @Test
    public void privacyLinkShowsThePolicyPageUnderItsTitle() {
        LoginActivity_ login = Robolectric.buildActivity(LoginActivity_.class).setup().get();
        TextView links = login.findViewById(R.id.tv_Privacy);
        Spanned text = (Spanned) links.getText();
        ClickableSpan[] spans = text.getSpans(0, text.length(), ClickableSpan.class);
        // spans[1] is the second clickable span in the text, after the terms-of-use link; the
        // span's start and end give the words it covers.
        assertEquals("《隐私条款》", text.subSequence(text.getSpanStart(spans[1]), text.getSpanEnd(spans[1])).toString());
        spans[1].onClick(links);
        Intent intent = shadowOf(login).getNextStartedActivity();

        CommonWebActivity web = Robolectric.buildActivity(CommonWebActivity.class, intent).setup().get();

        assertEquals("隐私政策", web.titleText.getText().toString());
        WebView page = web.findViewById(R.id.wv_common);
        // Robolectric's WebView shadow records the last URL passed to it without fetching
        // anything.
        assertEquals("https://api.health-portal.example/h5/2060/news/0", shadowOf(page).getLastLoadedUrl());
    }
}
