// Stand-in for the preview library (ZoomPreviewPicture, com.previewlibrary, not served by any
// registry): the pager of the preview screen, with the short members the app's page listener uses.
package com.previewlibrary.wight;

import android.content.Context;

import androidx.viewpager.widget.ViewPager;

public class PhotoViewPager extends ViewPager {
    /** Set while a page change waits to be laid out. */
    public boolean x;

    public PhotoViewPager(Context context) {
        super(context);
    }

    /** Moves to the page. */
    public void y(int item, boolean smoothScroll, boolean always, int velocity) {
        if (always || getCurrentItem() != item) {
            setCurrentItem(item, smoothScroll);
        }
    }
}
