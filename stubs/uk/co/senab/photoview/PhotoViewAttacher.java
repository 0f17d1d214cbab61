// Stand-in for the PhotoView copy bundled in the preview library (ZoomPreviewPicture, not served
// by any registry): the tap listener types of the photo view. The short member name a() is the
// one the app's listeners implement.
package uk.co.senab.photoview;

import android.view.View;

public final class PhotoViewAttacher {
    private PhotoViewAttacher() {
    }

    /** Told about a tap on the view, with the tap position. */
    public interface OnViewTapListener {
        void a(View view, float x, float y);
    }

    /** Listener kept by the photo; the app's implementation overrides nothing. */
    public interface OnPhotoTapListener {
    }
}
