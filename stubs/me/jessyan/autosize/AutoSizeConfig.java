// Stand-in for AndroidAutoSize (me.jessyan.autosize, not served by any registry): only the
// global setting the app makes; this stand-in does no screen adaptation.
package me.jessyan.autosize;

public final class AutoSizeConfig {
    private static final AutoSizeConfig INSTANCE = new AutoSizeConfig();
    private boolean excludeFontScale;

    public static AutoSizeConfig getInstance() {
        return INSTANCE;
    }

    public AutoSizeConfig setExcludeFontScale(boolean excludeFontScale) {
        // Only stored here; in the library the flag keeps the system font scale out of the adapted
        // scaledDensity.
        this.excludeFontScale = excludeFontScale;
        return this;
    }

    public boolean isExcludeFontScale() {
        return excludeFontScale;
    }
}
