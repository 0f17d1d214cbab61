/*
 * Turns pages around their vertical axis by 90 degrees per unit of position. Pages left of centre
 * pivot on their right edge, all others on their left edge.
 */
package app.transform;

import android.view.View;

/**
 * 3D翻转
 */
public class FlipTransformer extends AbstractPageTransformer {

    @Override
    public boolean isPagerStarted() {
        return true;
    }

    @Override
    public void transformPage(View view, float position) {
        view.setPivotX(position < 0 ? view.getWidth() : 0);
        view.setPivotY(view.getHeight() * 0.5f);
        // At position -1, 0 and 1 the rotation is -90, 0 and 90 degrees, so a page is edge-on at
        // either end.
        view.setRotationY(90f * position);
    }
}
