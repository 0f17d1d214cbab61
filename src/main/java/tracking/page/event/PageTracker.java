/*
 * Writes one info line to the log under the tag PageTracker; nothing is stored or sent.
 */
package tracking.page.event;

import android.util.Log;

/**
 * Records when the user leaves a screen, by its name, in the log.
 */
public class PageTracker {

    public static void onPageExit(String pageName) {
        Log.i("PageTracker", "page exit: " + pageName);
    }
}
