/*
 * Serves as the SmoothImageView transform callback set by GlobalLayoutEnterListener. It paints the
 * fragment's Z background opaque black, whatever state is reported.
 */
package app.preview.listener;

import android.graphics.Color;

import com.previewlibrary.view.BasePhotoFragment;
import com.previewlibrary.wight.SmoothImageView;

public class TransformEndListener implements SmoothImageView.e_2 {

	public final BasePhotoFragment fragment;

	public TransformEndListener(BasePhotoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void a(SmoothImageView.c_2 state) {
		fragment.Z.setBackgroundColor(Color.BLACK);
	}
}
