package app.transform;

import androidx.viewpager.widget.ViewPager;

/**
 * Base of the banner page animations: each subclass places, scales or turns a page for its
 * position (-1 left, 0 centre, 1 right) in transformPage.
 */
public abstract class AbstractPageTransformer implements ViewPager.PageTransformer {

    /**
     * True when the animation applies from the first page on; both animations here return true.
     */
    public abstract boolean isPagerStarted();
}
