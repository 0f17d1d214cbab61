/*
 * On a tap on the preview photo, calls A() on the hosting GPreviewActivity when the fragment's Y
 * returns true from e().
 */
package app.preview.listener;

import android.view.View;

import com.previewlibrary.GPreviewActivity;
import com.previewlibrary.view.BasePhotoFragment;

public class PhotoTapListener implements uk.co.senab.photoview.PhotoViewAttacher.OnViewTapListener {

	public final BasePhotoFragment fragment;

	public PhotoTapListener(BasePhotoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void a(View view, float x, float y) {
		if (fragment.Y.e()) {
			((GPreviewActivity) fragment.getActivity()).A();
		}
	}
}
