package app.preview.listener;

import android.view.View;

import com.previewlibrary.view.BasePhotoFragment;

/**
 * Tap handler that ignores every tap.
 */
public class PhotoNoopTapListener implements k.a.a.a.d_2.h_2 {

	public PhotoNoopTapListener(BasePhotoFragment fragment) {
	}

	@Override
	public void a(View view, float x, float y) {
	}
}
