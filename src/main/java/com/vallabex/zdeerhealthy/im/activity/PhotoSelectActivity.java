/*
 * Shows the device's pictures or videos in a grid for multiple choice. onCreate reads "PhotoType"
 * (1 means videos, any other value means pictures). It then empties VideoSelectAdapter's static
 * selectedPaths and selectedPhotos so no earlier choice carries over, and gives the adapter the
 * list that queryMedia returns. The confirm button only sets RESULT_OK and finishes, so the caller
 * reads the choice from those static lists.
 */
package com.vallabex.zdeerhealthy.im.activity;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;

import com.alderel.base.TopBaseActivity;
import com.pmx.pfhealthly.R;
import com.vallabex.zdeerhealthy.im.bean.PhotoInfo;

import app.message.adapter.VideoSelectAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择图片/视频 for the chat: "PhotoType" 0 lists the pictures, 1 the videos; confirming returns
 * RESULT_OK, the choice staying in VideoSelectAdapter.selectedPhotos.
 */
public class PhotoSelectActivity extends TopBaseActivity {

    public Button confirmButton;
    public int pageType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_select);
        showBackButton();
        pageType = getIntent().getIntExtra("PhotoType", 0);
        showTitle(pageType == 1 ? "视频" : "图片");
        confirmButton = findViewById(R.id.bt_confirm);

        VideoSelectAdapter.selectedPaths.clear();
        VideoSelectAdapter.selectedPhotos.clear();
        confirmButton.setText("完成");
        confirmButton.setClickable(false);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_OK);
                finish();
            }
        });
        GridView gridView = findViewById(R.id.gv_photo);
        gridView.setAdapter(new VideoSelectAdapter(this, queryMedia(this, pageType == 1), R.layout.item_photo_select));
    }

    /** The device's pictures or videos, newest first; a video carries its length in ms. */
    public static List<PhotoInfo> queryMedia(Context context, boolean video) {
        List<PhotoInfo> list = new ArrayList<>();
        // The projection asks only for the file path, plus DURATION for videos. Column 0 is
        // therefore always DATA and column 1 is DURATION.
        Uri uri = video ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        String[] projection = video ? new String[]{MediaStore.MediaColumns.DATA, MediaStore.Video.VideoColumns.DURATION}
                : new String[]{MediaStore.MediaColumns.DATA};
        Cursor cursor = context.getContentResolver().query(uri, projection, null, null,
                MediaStore.MediaColumns.DATE_MODIFIED + " DESC");
        // ContentResolver.query can return null, for example when the provider is unavailable; the
        // empty list is returned then.
        if (cursor == null) {
            return list;
        }
        while (cursor.moveToNext()) {
            PhotoInfo info = new PhotoInfo();
            info.Path = cursor.getString(0);
            if (video) {
                // MediaStore gives DURATION in milliseconds. Pictures keep the default 0.
                info.time = cursor.getLong(1);
            }
            list.add(info);
        }
        cursor.close();
        return list;
    }

    @Override
    public boolean isOptionEnabled() {
        return false;
    }
}
