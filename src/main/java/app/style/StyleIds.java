package app.style;

import com.pmx.pfhealthly.R;

/**
 * Attribute id arrays for obtaining styled attributes. The result indexes follow the order of each
 * array, so reordering entries shifts the indexes.
 */
public final class StyleIds {
    /** WareformView: 0 fill alpha, 1 line color. */
    public static final int[] widgetAttrs = {
            R.attr.waveFillAlpha,
            R.attr.waveLineColor
    };
}
