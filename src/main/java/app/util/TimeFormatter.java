/*
 * Formats a count of seconds as clock-style or Chinese text. As a side effect, the split parts are
 * left in the public hours, minutes and seconds fields.
 */
package app.util;

public class TimeFormatter {
    public int minutes;
    public int seconds;
    public int hours;

    public String formatHms(int seconds2) {
        int s = seconds2 / 1;
        // Minutes wrap at 60 because hours are shown separately: 3725 s gives 1 h, 2 min and 5 s,
        // so 01:02:05.
        minutes = s / 60 % 60;
        s = s % 60;
        seconds = s;
        hours = (seconds2 / 1) / 3600;
        return zeroPad(hours) + ":" + zeroPad(minutes) + ":" + zeroPad(s);
    }

    public String formatMs(int seconds2) {
        int s = seconds2 / 1;
        // Minutes are not wrapped here: 3725 s gives 62:05.
        minutes = s / 60;
        s = s % 60;
        seconds = s;
        return zeroPad(minutes) + ":" + zeroPad(s);
    }

    public String formatMinSecCn(int seconds2) {
        int s = seconds2 / 1;
        minutes = s / 60;
        s = s % 60;
        seconds = s;
        // The minutes are not padded but the seconds are: 65 s gives 1分钟05秒.
        return plainDigits(minutes) + "分钟" + zeroPad(s) + "秒";
    }

    public String formatHourMinCn(int seconds2) {
        int s = seconds2 / 1;
        // the minute and second fields hold hours and minutes here
        minutes = s / 3600;
        seconds = s / 60 % 60;
        // Example: 3725 s gives 1h2min, with neither part padded.
        return plainDigits(minutes) + "h" + plainDigits(seconds) + "min";
    }

    /**
     * Pads a single digit to two: 7 becomes 07 and 12 stays 12.
     */
    public static String zeroPad(int n) {
        if (n >= 10) {
            return new StringBuilder().append(n).append("").toString();
        }
        return new StringBuilder().append("0").append(n).toString();
    }

    public static String plainDigits(int n) {
        if (n >= 10) {
            return new StringBuilder().append(n).append("").toString();
        }
        return new StringBuilder().append("").append(n).toString();
    }
}
