/*
 * When clicked, opens GPVideoPlayerActivity for the fragment's video URL, passed as the "url"
 * extra. A null or empty URL makes the click do nothing.
 */
package app.preview.listener;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.previewlibrary.GPVideoPlayerActivity;
import com.previewlibrary.view.BasePhotoFragment;

public class VideoClickListener implements View.OnClickListener {

	public final BasePhotoFragment fragment;

	public VideoClickListener(BasePhotoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		String url = fragment.W.getVideoUrl();
		if (null == url || url.isEmpty()) {
			return;
		}
		int fragmentValue = BasePhotoFragment.d0;
		Context context = fragment.getContext();
		int playerValue = GPVideoPlayerActivity.b;
		// An explicit intent, so it starts only that activity class, launched from the fragment's
		// context.
		Intent intent = new Intent(context, GPVideoPlayerActivity.class);
		intent.putExtra("url", url);
		context.startActivity(intent);
	}
}
