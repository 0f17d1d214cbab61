/*
 * Holds four public arrays of custom attribute resource ids from the app's R class, two or three
 * ids each, in fixed order.
 */
package util;

import com.pmx.pfhealthly.R;

public final class AttrIds {
    /**
     * The references are final, but array elements can still be changed by any caller.
     */
    public static final int[] ATTRS_PRIMARY = {
            R.attr.cmzTextStyle,
            R.attr.cmzUppercase
    };

    public static final int[] ATTRS_SECONDARY = {
            R.attr.cmzSecondaryTextStyle,
            R.attr.cmzSecondaryUppercase
    };

    public static final int[] ATTRS_TERNARY = {
            R.attr.cmzDurationStyle,
            R.attr.cmzSoundEffectsEnabled,
            R.attr.cmzHideDuration
    };

    public static final int[] ATTRS_QUATERNARY = {
            R.attr.cmzListDuration,
            R.attr.cmzLoopStyle,
            R.attr.cmzPlayBackState
    };
}
