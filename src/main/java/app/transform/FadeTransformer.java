/*
 * Makes a page fade out and shrink as it moves off to the right. Pages at or left of centre are
 * reset to full opacity, zero shift and normal size. Pages beyond position 1 are not touched.
 */
package app.transform;

import android.view.View;

/**
 * 淡入淡出
 */
public class FadeTransformer extends AbstractPageTransformer {

    @Override
    public boolean isPagerStarted() {
        return true;
    }

    @Override
    public void transformPage(View view, float position) {

        if (position <= 0f) {
            view.setAlpha(1f);
            view.setTranslationX(0f);
            view.setScaleX(1f);
            view.setScaleY(1f);
        } else if (position <= 1f) {
            // scale from 1.0 down to 0.75 as the page moves away
            final float scaleFactor = (1 - Math.abs(position)) * 0.25f + 0.75f;
            // Opacity and scale both fall as position rises. At position 0.5 on a 1000 px wide
            // page, alpha is 0.5, the scale is 0.5 * 0.25 + 0.75 = 0.875, and translationX is
            // -500.
            view.setAlpha(1 - position);
            view.setPivotY(0.5f * view.getHeight());
            view.setTranslationX(view.getWidth() * -position);
            view.setScaleX(scaleFactor);
            view.setScaleY(scaleFactor);
        }
    }

}
