// Stand-in for the MobPush SDK (com.mob.pushsdk, Mob's own repository, not served here): the current
// date and time for a notification header, with the given date separator (e.g. "05/31 14:02").
package com.mob.pushsdk.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimestampFormatter {

    public static String formatDate(String separator) {
        return new SimpleDateFormat("MM'" + separator + "'dd HH:mm", Locale.getDefault()).format(new Date());
    }
}
