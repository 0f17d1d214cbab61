/*
 * Wraps a single image location as a PreviewMedia so it can travel in a Parcel or Intent to a
 * preview screen.
 */
package com.vallabex.zdeerhealthy.im.bean;

import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;

import app.preview.media.PreviewMedia;

/**
 * One image handed to the preview screen: its path or URL, with no video and no start bounds.
 */
public class ImgInfo implements PreviewMedia {

    private String url;

    public ImgInfo(String url) {
        this.url = url;
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public String getVideoUrl() {
        return null;
    }

    @Override
    public Rect getBounds() {
        return null;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so there are no special content flags.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only url is written, and createFromParcel reads that one string back. Any field added
        // later needs a matching write here and a read there, in the same order.
        dest.writeString(url);
    }

    public static final Parcelable.Creator<ImgInfo> CREATOR = new Parcelable.Creator<ImgInfo>() {
        @Override
        public ImgInfo createFromParcel(Parcel source) {
            return new ImgInfo(source.readString());
        }

        @Override
        public ImgInfo[] newArray(int size) {
            return new ImgInfo[size];
        }
    };
}
