/*
 * Keeps a preview fragment reference as a SmoothImageView b_2 callback, and adds no methods of its
 * own.
 */
package app.preview.listener;

import com.previewlibrary.view.BasePhotoFragment;
import com.previewlibrary.wight.SmoothImageView;

public class TransformExitListener implements SmoothImageView.b_2 {

	public final BasePhotoFragment fragment;

	public TransformExitListener(BasePhotoFragment fragment) {
		this.fragment = fragment;
	}
}
