// Stand-in for com.google.android.material.color.DynamicColors (material 1.6+; the material 1.0.0 this
// build links lacks it). Dynamic colours only recolour Material 3 colour roles on Android 12+; the
// app's themes (Theme.AppCompat) have none, so applying them changes nothing here. Drop this file if
// the build moves to material 1.6 or later.
package com.google.android.material.color;

import android.app.Application;

public final class DynamicColors {
    private DynamicColors() {
    }

    /**
     * Empty here; the Material library's version registers activity callbacks that apply the
     * colours.
     */
    public static void applyToActivitiesIfAvailable(Application application) {
    }
}
