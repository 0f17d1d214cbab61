/*
 * Exposes one fixed array of five attribute resource ids, built once in a static initializer.
 */
package app.preview;

public final class StyleableIds {

    public static final int[] STYLEABLE_IDS;

    static {
        // Attribute resource ids
        final int[] styles = new int[5];
        styles[0] = 2130969275;
        styles[1] = 2130969276;
        styles[2] = 2130969301;
        styles[3] = 2130969502;
        styles[4] = 2130969503;
        STYLEABLE_IDS = styles;
    }
}
