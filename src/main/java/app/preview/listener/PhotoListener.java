/*
 * Keeps a preview fragment reference for use as a PhotoView photo-tap listener.
 */
package app.preview.listener;

import com.previewlibrary.view.BasePhotoFragment;

public class PhotoListener implements uk.co.senab.photoview.PhotoViewAttacher.OnPhotoTapListener {

	public final BasePhotoFragment fragment;

	public PhotoListener(BasePhotoFragment fragment) {
		this.fragment = fragment;
	}

}
