/*
 * Reads the current time in the default time zone and returns it as formatted text or as a month
 * number.
 */
package app.oxygen.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class DateUtil {

    private static final Map<Integer,Boolean> cache =new HashMap<>();
    public static final int DEFAULT_INDEX = 0;

    public static String getDateTime() {
        Calendar calendar = Calendar.getInstance();
        // A new formatter on each call avoids sharing a SimpleDateFormat, which is not
        // thread-safe.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return df.format(calendar.getTime());
    }

    public static int getCurrentMonth() {
        Calendar calendar = Calendar.getInstance();
        // Calendar.MONTH counts from 0, so March gives 2 + 1 = 3.
        return calendar.get(Calendar.MONTH) + 1;
    }
    public static String getCurrentDate() {
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        return df.format(calendar.getTime());
    }

}
