/*
 * Opens the language list, where row 0 starts selected, and picks row 1. It checks that the locale
 * helper and the application's configuration both switch to English, and that a restart of the
 * scan screen is started in a new, cleared task. It ends by setting the locale back to China.
 */
package com.vallabex.zdeerhealthy.main.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.vallabex.zdeerhealthy.oxygen.OxygenScanActivity_;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Locale;

import app.common.lang.LocaleUtil;

/** J-LANGUAGE: picking English switches the app's locale and restarts it on the scan screen. */
@RunWith(RobolectricTestRunner.class)
public class LanguageActivityTest {

    @Test
    public void pickingEnglishSwitchesTheLocaleAndRestartsOnTheScanScreen() {
        LanguageActivity_ activity = Robolectric.buildActivity(LanguageActivity_.class).setup().get();
        assertEquals(0, activity.adapter.selectedPosition);

        // Passing row 1's child view and position 1 sends the click to the list's item-click
        // listener.
        activity.listView.performItemClick(activity.listView.getChildAt(1), 1, 1);

        assertEquals("en", LocaleUtil.getLocale().getLanguage());
        assertEquals(Locale.ENGLISH, activity.getApplication().getResources().getConfiguration().getLocales().get(0));
        Intent restart = shadowOf(activity).getNextStartedActivity();
        assertEquals(OxygenScanActivity_.class.getName(), restart.getComponent().getClassName());
        // These two flags together drop the old task, so the app restarts with the new language on
        // every screen.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, restart.getFlags());
        // The locale is stored through LocaleUtil, so it is set back to China for later tests,
        // which expect the Chinese strings.
        LocaleUtil.setLocale(activity.getApplication(), Locale.CHINA);
    }
}
