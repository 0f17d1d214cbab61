/*
 * Follows alpha changes of the smooth image transition. c0 is shown only at full alpha 255 and
 * only with a non-empty video URL. Z's background becomes black at the same alpha.
 */
package app.preview.listener;

import android.view.View;

import com.previewlibrary.view.BasePhotoFragment;
import com.previewlibrary.wight.SmoothImageView;

public class TransformAlphaListener implements SmoothImageView.a_2 {

	public final BasePhotoFragment fragment;

	public TransformAlphaListener(BasePhotoFragment fragment) {

		this.fragment = fragment;
	}

	public void onAlphaChanged(int alpha) {
		if(alpha == 255){
				String url = fragment.W.getVideoUrl();
				if (null == url || url.isEmpty()) {
					fragment.c0.setVisibility(View.GONE);
				}else{
					fragment.c0.setVisibility(View.VISIBLE);
				}
		}else{
			fragment.c0.setVisibility(View.GONE);
		}

		float rate = alpha / 255f;
		// Clamped to 0 through 255 and moved into the top byte with the colour bits left at zero.
		// E.g. alpha 255 gives 0xFF000000, opaque black, and 0 gives fully transparent.
		int alphaValue = Math.min(0xFF, Math.max(0, (int) (rate * 0xFF)));
		int colorValue = alphaValue << 24;
		fragment.Z.setBackgroundColor(colorValue);
	}
}
