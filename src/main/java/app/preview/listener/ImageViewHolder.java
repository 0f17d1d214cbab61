/*
 * Switches a preview fragment's views. a0 is always hidden, and c0 is shown and faded in over one
 * second only when the media W has a non-empty video URL; otherwise c0 is hidden.
 */
package app.preview.listener;

import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;

import app.preview.callback.ChatViewHolder;

import com.previewlibrary.view.BasePhotoFragment;

public class ImageViewHolder implements ChatViewHolder {

	public final BasePhotoFragment fragment;

	public ImageViewHolder(BasePhotoFragment fragment) {

		this.fragment = fragment;
	}

	public void fadeInVideoButton() {
		fragment.a0.setVisibility(View.GONE);
		String url  =fragment.W.getVideoUrl();
		// A null URL and an empty URL both count as having no video.
		if(url==null||url.isEmpty()){
			fragment.c0.setVisibility(View.GONE);
		}else{
			fragment.c0.setVisibility(View.VISIBLE);
			ViewPropertyAnimatorCompat animator = ViewCompat.animate(fragment.c0);
			animator.alpha(1.0f);
			// The fade runs for 1000 ms to full opacity from whatever alpha c0 had.
			animator.setDuration(1000L);
			animator.start();
		}
	}
}
