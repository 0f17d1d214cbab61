// Stand-in for the preview library (ZoomPreviewPicture, com.previewlibrary, not served by any
// registry): one page of the preview screen. It shows the picture of its media item (loaded with
// Glide) over a black background, a loading spinner until the picture is there, and a play
// button for items with a video; the app's preview listeners handle taps, opacity and the play
// button. It keeps the short member names the app's preview code uses.
package com.previewlibrary.view;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.previewlibrary.wight.SmoothImageView;

import app.preview.listener.ImageViewHolder;
import app.preview.listener.PhotoTapListener;
import app.preview.listener.TransformAlphaListener;
import app.preview.listener.VideoClickListener;
import app.preview.media.PreviewMedia;

public class BasePhotoFragment extends Fragment {
    private static final String KEY_ITEM = "key_item";
    /** Read by the app's video button listener; this stand-in gives it no meaning. */
    public static int d0;

    /** The media item shown. */
    public PreviewMedia W;
    /** The picture. */
    public SmoothImageView Y;
    /** The page's root view, whose background is the dimmed backdrop. */
    public View Z;
    /** The loading spinner. */
    public View a0;
    /** The play button, shown for items with a video. */
    public View c0;

    public static BasePhotoFragment getInstance(PreviewMedia item) {
        BasePhotoFragment fragment = new BasePhotoFragment();
        Bundle args = new Bundle();
        args.putParcelable(KEY_ITEM, item);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        W = getArguments().getParcelable(KEY_ITEM);
        FrameLayout root = new FrameLayout(inflater.getContext());
        root.setBackgroundColor(Color.BLACK);
        Y = new SmoothImageView(inflater.getContext());
        root.addView(Y, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        a0 = new ProgressBar(inflater.getContext());
        root.addView(a0, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        ImageView play = new ImageView(inflater.getContext());
        play.setImageResource(android.R.drawable.ic_media_play);
        play.setVisibility(View.GONE);
        play.setAlpha(0f);
        c0 = play;
        root.addView(c0, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        Z = root;
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Y.setOnViewTapListener(new PhotoTapListener(this));
        Y.setAlphaChangeListener(new TransformAlphaListener(this));
        c0.setOnClickListener(new VideoClickListener(this));
        Glide.with(this).load(W.getUrl()).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                a0.setVisibility(View.GONE);
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                new ImageViewHolder(BasePhotoFragment.this).fadeInVideoButton();
                return false;
            }
        }).into(Y);
    }
}
