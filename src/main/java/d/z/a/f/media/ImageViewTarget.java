/*
 * Glide target for a bitmap load into a chat media holder: when the bitmap arrives it fades in the
 * holder's video button and shows the bitmap in the given ImageView.
 */
package d.z.a.f.media;

import android.graphics.Bitmap;
import android.widget.ImageView;

import app.preview.callback.ChatViewHolder;
import app.preview.listener.ImageViewHolder;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

public class ImageViewTarget extends SimpleTarget {
    public final ChatViewHolder holder;
    public final ImageView imageView;

    @Override
    public void onResourceReady(Object resource, Transition transition) {
        // The request must load a Bitmap or this cast throws; holder must be an ImageViewHolder.
        Bitmap bmp = (Bitmap) resource;

        ((ImageViewHolder) holder).fadeInVideoButton();

        imageView.setImageBitmap(bmp);
    }

    public ImageViewTarget(ImageLoadCallback imageViewHolder, ChatViewHolder holder, ImageView imageView) {
        this.holder = holder;
        this.imageView = imageView;
    }
}
