package app.text;

import android.graphics.Paint;
import android.graphics.Path;
import android.util.Log;
import android.widget.TextView;

import java.util.List;

/**
 * Small static helpers shared by the screens and chart views: reading numbers from text fields,
 * building label strings, and the paint/path steps the charts repeat.
 */
public class StringUtils {

    public static StringBuilder newBuilder(String start) {
        return new StringBuilder(start);
    }

    /** Length of the text shown in the field. */
    public static int textLength(TextView view) {
        return view.getText().toString().length();
    }

    /** The field's text read as an int. */
    public static int parseIntText(TextView view) {
        return Integer.parseInt(view.getText().toString());
    }

    /** The text read as an int, or 0 when it is not a number that fits an int. */
    public static int parseIntOrZero(String text) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The n-th item counted from the end of the list (1 = last). */
    public static <T> T getFromEnd(List<T> list, int n) {
        return list.get(list.size() - n);
    }

    /** Appends value and suffix to sb and returns the whole text. */
    public static String formatWithUnit(StringBuilder sb, Object value, String suffix) {
        sb.append(value);
        sb.append(suffix);
        return sb.toString();
    }

    /** Appends list item i and suffix to sb and returns the whole text. */
    public static String formatValue(List<?> list, int i, StringBuilder sb, String suffix) {
        return formatWithUnit(sb, list.get(i), suffix);
    }

    /** Shows sb + value + suffix in the view. */
    public static void setNumberText(StringBuilder sb, Object value, String suffix, TextView view) {
        view.setText(formatWithUnit(sb, value, suffix));
    }

    public static StringBuilder appendAll(StringBuilder sb, String a, String b, String c, String d) {
        sb.append(a);
        sb.append(b);
        sb.append(c);
        sb.append(d);
        return sb;
    }

    public static void logError(Exception e, StringBuilder tag, String msg) {
        Log.e(tag.toString(), msg, e);
    }

    /** Adds a * b to the list and returns c + d (the next loop index). */
    public static int addProductAndSum(int a, int b, List<Integer> list, int c, int d) {
        list.add(a * b);
        return c + d;
    }

    /** Sets the color on paint and returns a fresh Paint for the next use. */
    public static Paint setColorAndNewPaint(Paint paint, int color) {
        paint.setColor(color);
        return new Paint();
    }

    /** Sets the style on paint and returns a fresh Paint for the next use. */
    public static Paint setStyleAndNewPaint(Paint paint, Paint.Style style) {
        paint.setStyle(style);
        return new Paint();
    }

    /** Sets the color on paint and returns a new empty Path to draw with it. */
    public static Path setColorAndNewPath(Paint paint, int color) {
        paint.setColor(color);
        return new Path();
    }

    /** Starts the path at x, height - scaled / max. */
    public static void moveToValue(float scaled, int max, float height, Path path, float x) {
        path.moveTo(x, height - scaled / max);
    }

    /** Lines the path to x, height - scaled / max and returns i + step. */
    public static int lineToValue(float scaled, int max, float height, Path path, float x, int i, int step) {
        path.lineTo(x, height - scaled / max);
        return i + step;
    }
}
