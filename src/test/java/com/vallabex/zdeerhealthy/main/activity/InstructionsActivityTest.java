/*
 * Opens the terms-of-use page and checks its title and back icon, then opens the feedback form,
 * types into it, and checks that the content area, the tips and the typed text all show.
 */
package com.vallabex.zdeerhealthy.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J-STATIC-INFO: the terms-of-use page under its title, and the feedback form with its fields. */
@RunWith(RobolectricTestRunner.class)
public class InstructionsActivityTest {

    @Test
    public void termsPageAndFeedbackFormOpen() {
        InstructionsActivity_ page = Robolectric.buildActivity(InstructionsActivity_.class).setup().get();
        assertEquals("使用条款", page.titleText.getText().toString());
        assertEquals(View.VISIBLE, page.leftImage.getVisibility());

        ProblemFeedbackActivity form = Robolectric.buildActivity(ProblemFeedbackActivity.class).setup().get();
        form.feedbackInput.setText("连接设备时断开");
        // isShown is true only when the view and all of its parents are visible.
        assertTrue(form.contentLayout.isShown() && form.tipsView.isShown());
        assertEquals("连接设备时断开", form.feedbackInput.getText().toString());
    }
}
