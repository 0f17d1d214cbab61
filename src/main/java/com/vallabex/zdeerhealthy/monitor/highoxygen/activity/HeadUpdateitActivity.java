/*
 * Avatar screen. onCreate shows the current avatar through Glide, picks a man or woman placeholder
 * from the logged-in user's sex, and sends clicks on the image to HeadShareClickListener. A picked
 * image comes back in onActivityResult, is kept in imageFile and sent as a multipart upload, and
 * HeadUploadCallback handles the reply. saveBitmap writes a bitmap into the media store and shows
 * a toast saying whether that worked.
 */
package com.vallabex.zdeerhealthy.monitor.highoxygen.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.ImageView;

import com.alderel.base.TopBaseActivity;
import com.alderel.bean.LoginUserInfo;
import com.bumptech.glide.Glide;
import com.pmx.pfhealthly.R;
import com.vallabex.zdeerhealthy.share.HeadActionDialog;

import app.UserSession;
import app.net.RetrofitClient;
import app.ui.toast.ToastUtil;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import rallafen.HeadShareClickListener;
import rallafen.HeadUploadCallback;
import sleep.api.SleepApi;

import java.io.File;

/**
 * 修改头像：点击头像弹出选择/保存/取消，选好的图片上传后设为头像
 */
public class HeadUpdateitActivity extends TopBaseActivity implements HeadActionDialog.HeadActionCallback {
    public HeadActionDialog actionDialog;
    /** The picked (clipped) image being uploaded; deleted once the upload ends. */
    public File imageFile;
    public ImageView headImage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_head_updateit);
        showBackButton();
        showTitle("头像");
        headImage = findViewById(R.id.iv_head);
        LoginUserInfo userInfo = UserSession.getInstance().getLoginUserInfo();
        // Only sex 1 gets the man placeholder; any other value, or no logged-in user, gets the
        // woman one.
        int placeholder = (userInfo != null && userInfo.sex == 1) ? R.mipmap.user_man : R.mipmap.user_woman;
        Glide.with(this).load(userInfo != null ? userInfo.avatar : null).placeholder(placeholder).into(headImage);
        headImage.setOnClickListener(new HeadShareClickListener(this));
    }

    /**
     * The photo picker (started with request code 666) returns the clipped image path as
     * "selImageList"; it is uploaded, then HeadUploadCallback makes it the avatar.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code, a null intent or a missing extra leaves path null, and then
        // nothing is uploaded.
        String path = (requestCode == 666 && data != null) ? data.getStringExtra("selImageList") : null;
        if (path != null) {
            imageFile = new File(path);
            // The file is sent under the form field "file" with its own name and "IMAGE" as the
            // attachment type. The upload path string is passed to subscribeResult along with the
            // callback.
            RequestBody body = RequestBody.create(MediaType.parse("multipart/form-data"), imageFile);
            RetrofitClient.subscribeResult(RetrofitClient.getInstance().getService(SleepApi.class)
                            .uploadAttachment("IMAGE", MultipartBody.Part.createFormData("file", imageFile.getName(), body)),
                    "/rest/common/attach/upload", new HeadUploadCallback(this));
        }
    }

    /**
     * 保存图片到相册
     */
    public void saveBitmap(Bitmap bitmap, String name) {
        // insertImage returns the new image's URI string, or null when the insert fails; that
        // result picks the toast.
        String uri = MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, name, null);
        ToastUtil.show(uri != null ? "保存成功" : "保存失败");
    }

    @Override
    public boolean isOptionEnabled() {
        return false;
    }
}
