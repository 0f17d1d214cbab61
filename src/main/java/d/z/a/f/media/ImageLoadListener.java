/*
 * Glide request listener for a chat media holder, which must be an ImageViewHolder. A failed load
 * fades in the holder's video button; a ready resource, which must be a GifDrawable, hides two
 * views on the holder's fragment.
 */
package d.z.a.f.media;

import android.view.View;

import app.preview.callback.ChatViewHolder;
import app.preview.listener.ImageViewHolder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public class ImageLoadListener implements RequestListener {
    public final ChatViewHolder holder;

    public ImageLoadListener(ImageLoadCallback imageViewHolder, ChatViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
        ((ImageViewHolder) holder).fadeInVideoButton();

        // Returning false leaves Glide's default handling in place, so the target still receives
        // the failure or the resource.
        return false;
    }

    @Override
    public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
        GifDrawable drawable = (GifDrawable) resource;

        ((ImageViewHolder) holder).fragment.a0.setVisibility(View.GONE);
        ((ImageViewHolder) holder).fragment.Y.setVisibility(View.GONE);

        return false;
    }
}
