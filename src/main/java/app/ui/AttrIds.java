/*
 * Holds constant arrays of attribute ids, grouped by widget kind. Each array is a lookup list
 * whose positions become indexes into the returned attribute values. Every array here is in
 * ascending order, which obtainStyledAttributes expects. Reordering or inserting ids shifts the
 * index of every later entry.
 */
package app.ui;

/**
 * Attribute id arrays used to read styled attributes.
 */
public final class AttrIds {
    /**
     * Index 0 and 1 of the styled result map to these two ids in this order. The second id here is
     * also the first entry of switchAttrs.
     */
    public static final int[] buttonAttrs = new int[]{
            16843033,
            16843087};

    /**
     * Seven ids, so valid result indexes are 0 to 6.
     */
    public static final int[] tabLayoutAttrs = new int[]{
            2130968577,
            2130968755,
            2130968756,
            2130968757,
            2130968758,
            2130968759,
            2130968760
    };
    public static final int[] chipAttrs = new int[]{
            2130968620,
            2130968628
    };
    public static final int[] seekBarAttrs = new int[]{
            2130968619,
            2130968627
    };
    public static final int[] radioAttrs = new int[]{
            2130968614,
            2130968625,
            2130968626
    };
    /**
     * Eleven ids; callers read indexes 0 to 10, and the list must stay sorted for those indexes to
     * line up.
     */
    public static final int[] spinnerAttrs = new int[]{
            2130968950,
            2130968951,
            2130968952,
            2130968953,
            2130968954,
            2130968955,
            2130968956,
            2130968957,
            2130968958,
            2130968959,
            2130968960
    };
    /**
     * Mixes one id from the lower range with two from the higher one; the lower value must stay
     * first to keep ascending order.
     */
    public static final int[] switchAttrs = new int[]{
            16843087,
            2130969008,
            2130969291
    };
    public static final int[] textAttrs = new int[]{
            2130969307,
            2130969308,
            2130969309,
            2130969310,
            2130969311,
            2130969312
    };
    /**
     * Twelve ids; positions 0 to 11 match result indexes.
     */
    public static final int[] toolbarAttrs = new int[]{
            2130968576,
            2130968639,
            2130968677,
            2130968992,
            2130969001,
            2130969006,
            2130969009,
            2130969112,
            2130969556,
            2130969558,
            2130969560,
            2130969562
    };
    /**
     * Ten ids, still ascending; adding one in the middle renumbers all later indexes.
     */
    public static final int[] viewAttrs = new int[]{
            2130968634,
            2130968678,
            2130968993,
            2130969002,
            2130969007,
            2130969113,
            2130969557,
            2130969559,
            2130969561,
            2130969563
    };
}
