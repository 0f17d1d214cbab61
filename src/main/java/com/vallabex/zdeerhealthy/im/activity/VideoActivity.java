/*
 * Plays a video from the URI in the "videourl" extra as soon as the screen is created, with the
 * platform MediaController providing pause and seek.
 */
package com.vallabex.zdeerhealthy.im.activity;

import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import com.alderel.base.BaseAtys;
import com.pmx.pfhealthly.R;

import app.message.listener.FinishVideoListener;

/**
 * Plays the chat video given as "videourl".
 */
public class VideoActivity extends BaseAtys {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video);
        findViewById(R.id.iv_back).setOnClickListener(new FinishVideoListener(this));
        VideoView videoView = findViewById(R.id.videoView);
        videoView.setMediaController(new MediaController(this));
        // Uri.parse needs a non-null string, so the "videourl" extra must be present.
        videoView.setVideoURI(Uri.parse(getIntent().getStringExtra("videourl")));
        videoView.start();
    }
}
