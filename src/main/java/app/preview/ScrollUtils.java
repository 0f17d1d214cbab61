/*
 * Gathers static helpers for touch scrolling checks, view measurement, leveled logging and parsing
 * of vector path strings into PathSegment commands. The scroll checks walk down from a view to the
 * visible child under a touch point. isPointInChild translates the point into that child's
 * coordinates, and the point is restored afterwards, so the caller's PointF ends unchanged. Path
 * parsing splits the string at command letters with nextStart. getFloats then cuts each segment
 * into numbers with extract and trims the array with copyOfRange.
 */
package app.preview;

import android.graphics.PointF;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.ScrollView;

import androidx.viewpager.widget.ViewPager;

import app.path.PathSegment;
import app.text.StringUtils;

import androidx.core.view.NestedScrollingChild;
import androidx.core.view.NestedScrollingParent;
import androidx.core.view.ScrollingView;

import java.util.ArrayList;

public final class ScrollUtils {
    public static void logByLevel(int level, String tag, String msg) {
        // Levels 1 to 6 map to verbose, debug, info, warn, error and wtf in that order; any other
        // level logs nothing.
        switch (level) {
            case 1:
                Log.v(tag, msg);
                return;
            case 2:
                Log.d(tag, msg);
                return;
            case 3:
                Log.i(tag, msg);
                return;
            case 4:
                Log.w(tag, msg);
                return;
            case 5:
                Log.e(tag, msg);
                return;
            case 6:
                Log.wtf(tag, msg);
                return;
            default:
                return;
        }
    }

    public static boolean canScrollUp(View view) {
        // A negative direction asks whether the view can still scroll toward its top.
        return view.canScrollVertically(-1);
    }

    public static boolean canChildScrollUp(View view, PointF touchPoint) {
        // A visible view that can still scroll up gives false at once, without looking at its
        // children.
        if (view.canScrollVertically(-1) && view.getVisibility() == View.VISIBLE) {
            return false;
        }
        if ((view instanceof ViewGroup) && touchPoint != null) {
            ViewGroup viewGroup = (ViewGroup) view;
            int childCount = viewGroup.getChildCount();
            PointF childOffset = new PointF();
            // Children are tried from last to first, so when children overlap, the one drawn on
            // top gets the point.
            while (childCount > 0) {
                View childAt = viewGroup.getChildAt(childCount - 1);
                if (isPointInChild(viewGroup, childAt, touchPoint.x, touchPoint.y, childOffset)) {
                    // The point is moved into the child's coordinates for the recursive call and
                    // moved back after it, so the caller's PointF is left as it was.
                    touchPoint.offset(childOffset.x, childOffset.y);
                    boolean canChildScrollUp = canChildScrollUp(childAt, touchPoint);
                    touchPoint.offset(-childOffset.x, -childOffset.y);
                    return canChildScrollUp;
                }
                childCount--;
            }
        }
        // Reached when the view is not a ViewGroup, touchPoint is null or no visible child holds
        // the point.
        return true;
    }

    public static boolean canChildScrollDown(View view, PointF touchPoint, boolean fallback) {
        if (view.canScrollVertically(1) && view.getVisibility() == View.VISIBLE) {
            return false;
        }
        // Views that isScrollableView accepts, such as lists and scroll views, are not entered;
        // only the check above decides for them.
        if ((view instanceof ViewGroup) && touchPoint != null && !isScrollableView(view)) {
            ViewGroup viewGroup = (ViewGroup) view;
            int childCount = viewGroup.getChildCount();
            PointF childOffset = new PointF();
            // Unlike the upward check, children are tried from first to last, so the lowest index
            // that holds the point is used.
            for (int i = 0; i < childCount; i++) {
                View childAt = viewGroup.getChildAt(i);
                if (isPointInChild(viewGroup, childAt, touchPoint.x, touchPoint.y, childOffset)) {
                    touchPoint.offset(childOffset.x, childOffset.y);
                    boolean canChildScrollDown = canChildScrollDown(childAt, touchPoint, fallback);
                    touchPoint.offset(-childOffset.x, -childOffset.y);
                    return canChildScrollDown;
                }
            }
        }
        // With fallback false, a view that cannot scroll down gives true only if it can scroll up,
        // e.g. a list resting at its bottom with content above it.
        return fallback || view.canScrollVertically(-1);
    }

    public static boolean isPointInChild(View parent, View child, float x, float y, PointF outOffset) {
        // Invisible and gone children never count as hit.
        if (child.getVisibility() != View.VISIBLE) {
            return false;
        }
        float[] point = {x, y};
        // Converts parent coordinates to child-local ones by adding the parent's scroll and
        // subtracting the child's position. E.g. x 120, scrollX 0 and child left 100 give 20.
        point[0] = point[0] + (parent.getScrollX() - child.getLeft());
        point[1] = point[1] + (parent.getScrollY() - child.getTop());
        // Right and bottom edges are exclusive: in a child 50 wide, local x from 0 up to but not
        // including 50 is inside.
        boolean inside = point[0] >= 0.0f && point[1] >= 0.0f && point[0] < ((float) child.getWidth()) && point[1] < ((float) child.getHeight());
        // outOffset is written only on a hit and keeps its old value after a miss. It holds the
        // shift to add to parent coordinates to get child ones.
        if (inside) {
            outOffset.set(point[0] - x, point[1] - y);
        }
        return inside;
    }

    /**
     * Adds NestedScrollingParent and ViewPager to the scrollable view types.
     */
    public static boolean isNestedScrollable(View view) {
        return isScrollableView(view)
                || (view instanceof NestedScrollingParent)
                || (view instanceof ViewPager);
    }

    /**
     * Matching is by type alone, so a view counts even when its content is too short to scroll.
     */
    public static boolean isScrollableView(View view) {
        return (view instanceof AbsListView)
                || (view instanceof ScrollingView)
                || (view instanceof NestedScrollingChild)
                || (view instanceof WebView)
                || (view instanceof ScrollView);
    }

    public static int measureHeight(View view) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // Without layout params, the view is measured as if its width were match-parent (-1) and
        // its height wrap-content (-2).
        if (layoutParams == null) {
            layoutParams = new ViewGroup.LayoutParams(-1, -2);
        }
        int width = layoutParams.width;
        // The width spec comes from an unspecified zero-size parent spec, so an exact width is
        // measured exactly and other widths become unspecified. A positive height uses mode
        // 1073741824, the value of View.MeasureSpec.EXACTLY; any other height uses mode 0 with
        // size 0.
        view.measure(
                ViewGroup.getChildMeasureSpec(0, 0, width),
                layoutParams.height > 0
                        ? View.MeasureSpec.makeMeasureSpec(layoutParams.height, 1073741824) :
                        View.MeasureSpec.makeMeasureSpec(0, 0));
        return view.getMeasuredHeight();
    }

    public static PathSegment[] parsePathData(String pathData) {
        // Null input gives null, and an empty string gives an empty array because the loop and the
        // tail check both fail.
        if (pathData == null) {
            return null;
        }
        int start = 0;
        int end = 1;
        ArrayList segments = new ArrayList();
        // E.g. "M1,2L3,4Z": nextStart from 1 finds 'L' at 4, giving "M1,2". From 5 it finds 'Z' at
        // 8, giving "L3,4". Then start is 8 and end is 9, which ends the loop.
        while (end < pathData.length()) {
            int nextStart = nextStart(pathData, end);
            String segment = pathData.substring(start, nextStart).trim();
            // Segments made only of whitespace, such as a leading space before the first command,
            // are dropped after trimming.
            if (segment.length() > 0) {
                segments.add(new PathSegment(segment.charAt(0), getFloats(segment)));
            }
            start = nextStart;
            end = nextStart + 1;
        }
        // Adds a trailing single-letter command, like the final "Z" above, which the loop stops
        // short of. A path ending in numbers leaves start at the length, so nothing is added.
        if (end - start == 1 && start < pathData.length()) {
            segments.add(new PathSegment(pathData.charAt(start), new float[0]));
        }
        return (PathSegment[]) segments.toArray(new PathSegment[segments.size()]);
    }

    private static float[] getFloats(String segment) {
        // The close commands z and Z carry no numbers and get an empty array.
        if (segment.charAt(0) != 'z' && segment.charAt(0) != 'Z') {
            try {
                // The array is sized to the segment length, which limits how many numbers it can
                // hold since each number takes at least one character; copyOfRange then cuts it to
                // count.
                float[] results = new float[segment.length()];
                int start = 1;
                int count = 0;
                while (start < segment.length()) {
                    int end = extract(segment, start, false);
                    // An empty run, such as between a comma and a space, adds no number.
                    if (start < end) {
                        results[count] = Float.parseFloat(segment.substring(start, end));
                        count++;
                    }
                    // A '-' or a second '.' already begins the next number, so it is not skipped
                    if (end < segment.length() && (segment.charAt(end) == '-' || segment.charAt(end) == '.')) {
                        start = end;
                    } else {
                        start = end + 1;
                    }
                }
                return copyOfRange(results, 0, count);
            } catch (NumberFormatException e) {
                // A malformed number becomes an unchecked exception that quotes the segment and
                // keeps the NumberFormatException as its cause.
                throw new RuntimeException(StringUtils.formatWithUnit(StringUtils.newBuilder("error in parsing \""), segment, "\""), e);
            }
        }
        return new float[0];
    }

    private static float[] copyOfRange(float[] source, int from, int to) {
        // Rejects a reversed range, then a start outside 0 to source length.
        if (from > to) {
            throw new IllegalArgumentException(from + " > " + to);
        }
        int length = source.length;
        if (from < 0 || from > length) {
            throw new ArrayIndexOutOfBoundsException();
        }
        float[] result = new float[to - from];
        // Copies no more than the source holds after from, so slots past its end stay 0. getFloats
        // passes to as count, which never exceeds the length.
        System.arraycopy(source, from, result, 0, Math.min(result.length, length - from));
        return result;
    }

    /**
     * Returns the index just past one number starting at start. A space, a comma, a second '.' or
     * a '-' that is neither first nor right after an exponent mark ends it. E.g. in "L-1.5.5",
     * from 1 it stops at 5, giving "-1.5", and from 5 it gives ".5".
     */
    private static int extract(String segment, int start, boolean afterExponent) {
        boolean seenDot = false;
        int end = start;
        for (; end < segment.length(); end++) {
            char charAt = segment.charAt(end);
            if (charAt == ' ' || charAt == ',') {
                break;
            }
            if (charAt == 'E' || charAt == 'e') {
                // The flag lets the very next character be a '-', so "1e-5" stays one number.
                afterExponent = true;
                continue;
            }
            if (charAt == '-' && end != start && !afterExponent) {
                break;
            }
            if (charAt == '.') {
                if (seenDot) {
                    break;
                }
                seenDot = true;
            }
            // Any other character clears the flag, so only the character right after e or E may be
            // a sign.
            afterExponent = false;
        }
        return end;
    }

    /**
     * Returns the first command letter at or after index, or the string length if there is none.
     */
    private static int nextStart(String pathData, int index) {
        while (index < pathData.length()) {
            char charAt = pathData.charAt(index);
            // A command is any letter except the exponent marks 'e' and 'E'
            if (((charAt - 'A') * (charAt - 'Z') <= 0 || (charAt - 'a') * (charAt - 'z') <= 0) && charAt != 'e' && charAt != 'E') {
                return index;
            }
            index++;
        }
        return index;
    }
}
