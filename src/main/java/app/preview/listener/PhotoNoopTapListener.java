/*
 * Implements the PhotoView view-tap callback as a no-op; the fragment passed in is not kept.
 */
package app.preview.listener;

import android.view.View;

import com.previewlibrary.view.BasePhotoFragment;

public class PhotoNoopTapListener implements uk.co.senab.photoview.PhotoViewAttacher.OnViewTapListener {

	public PhotoNoopTapListener(BasePhotoFragment fragment) {
	}

	@Override
	public void a(View view, float x, float y) {
	}
}
