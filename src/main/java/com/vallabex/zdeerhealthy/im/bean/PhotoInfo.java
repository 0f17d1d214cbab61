/*
 * Filled by PhotoSelectActivity.queryMedia; time stays 0 for pictures.
 */
package com.vallabex.zdeerhealthy.im.bean;

/**
 * One picture or video in the media picker: its file path and, for a video, its length in
 * milliseconds.
 */
public class PhotoInfo {

    public String Path;
    public long time;
}
