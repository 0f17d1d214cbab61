/*
 * Lists the device's pictures in a grid through PhotoPreviewAdapter, using queryMedia with video
 * false, and relays a clip result back to its own caller. A reply is passed on, with its Intent
 * unchanged, only when both its request code and result code are 666; this screen then closes. Any
 * other result leaves it open.
 */
package com.vallabex.zdeerhealthy.im.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.GridView;

import com.alderel.base.BaseAtys;
import com.pmx.pfhealthly.R;

import app.message.adapter.PhotoPreviewAdapter;
import app.message.listener.FinishPhotoSelectListener;

/**
 * 选择头像: tapping a picture opens the clip screen (request 666); its clipped path
 * ("selImageList") is handed back to the caller with the same code.
 */
public class PhotoSelectActivityNew extends BaseAtys {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_select_new);
        findViewById(R.id.iv_back).setOnClickListener(new FinishPhotoSelectListener(this));
        GridView gridView = findViewById(R.id.gv_photo);
        gridView.setAdapter(new PhotoPreviewAdapter(this, PhotoSelectActivity.queryMedia(this, false), R.layout.item_photo_select));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 666 && resultCode == 666) {
            setResult(666, data);
            finish();
        }
    }
}
