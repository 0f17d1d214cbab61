/*
 * Handles taps in the language list. It first moves the adapter's highlight to the tapped row.
 * Rows 0, 1 and 2 map to Chinese, English and French. When the tapped language differs from the
 * current locale's language code, it applies the new locale, broadcasts "language_switching_close"
 * and restarts at the scan screen as a fresh task. Tapping the language already in use, or any row
 * past 2, only changes the highlight.
 */
package app.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.vallabex.zdeerhealthy.main.activity.LanguageActivity;
import com.vallabex.zdeerhealthy.oxygen.OxygenScanActivity_;

import java.util.Locale;

import app.common.lang.LocaleUtil;

public class LanguageItemClickListener implements AdapterView.OnItemClickListener {

    public final LanguageActivity activity;

    public LanguageItemClickListener(LanguageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The selection is updated and redrawn before any locale check, so the highlight moves
        // even when nothing else happens.
        activity.adapter.selectedPosition = position;
        activity.adapter.notifyDataSetChanged();

        // Only the language part is compared. For example, a locale of "zh_TW" still gives "zh",
        // so row 0 does nothing.
        String currentLanguageCode = LocaleUtil.getLocale().getLanguage();
        Locale targetLocale;

        switch (position) {
            case 0:
                if (!currentLanguageCode.equals("zh")) {
                    targetLocale = Locale.CHINA;
                    LocaleUtil.setLocale(activity, targetLocale);
                    // The broadcast goes out after setLocale and before the restart, so receivers
                    // can close their screens while the new locale is already set.
                    activity.sendBroadcast(new Intent("language_switching_close"));
                    Intent intentn = new Intent(activity, OxygenScanActivity_.class);
                    // NEW_TASK together with CLEAR_TASK discards the existing task, so every
                    // screen is rebuilt under the new locale with the scan screen as root.
                    intentn.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    activity.startActivity(intentn);
                }
                break;
            case 1:
                if (!currentLanguageCode.equals("en")) {
                    targetLocale = Locale.ENGLISH;
                    LocaleUtil.setLocale(activity, targetLocale);
                    activity.sendBroadcast(new Intent("language_switching_close"));
                    Intent intentn = new Intent(activity, OxygenScanActivity_.class);
                    intentn.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    activity.startActivity(intentn);
                }
                break;
            case 2:
                if (!currentLanguageCode.equals("fr")) {
                    targetLocale = Locale.FRENCH;
                    LocaleUtil.setLocale(activity, targetLocale);
                    activity.sendBroadcast(new Intent("language_switching_close"));
                    Intent intentn = new Intent(activity, OxygenScanActivity_.class);
                    intentn.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    activity.startActivity(intentn);
                }
                break;
        }
    }
}
