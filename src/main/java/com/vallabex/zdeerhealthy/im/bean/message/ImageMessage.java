/*
 * Shows a picture message as a thumbnail inside the chat bubble and opens a full-screen preview
 * when the bubble is tapped. showMessage first empties the bubble, then loadImg adds an ImageView
 * and the click handler, and then the shared status indicators are updated.
 */
package com.vallabex.zdeerhealthy.im.bean.message;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;

import com.previewlibrary.GPreviewActivity;
import com.vallabex.zdeerhealthy.im.bean.ImgInfo;
import com.vallabex.zdeerhealthy.im.bean.Message;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import app.preview.IndicatorMode;
import app.message.adapter.MessageAdapter;

import java.util.ArrayList;
import java.util.List;

public class ImageMessage extends BaseMessage {
    public ImageMessage(Message message) {
        this.message = message;

    }

    @Override
    public void showMessage(MessageAdapter.ChatItemHolder holder, Context context) {
        clearView(holder);

        loadImg(context, holder);

        showStatus(holder);
    }

    /**
     * 加载图片缩略图，点击后预览
     */
    private void loadImg(Context context, MessageAdapter.ChatItemHolder holder) {
        ImageView imageView = new ImageView(context);
        getBubbleView(holder).addView(imageView);

        // The 100 dp target is scaled by screen density, so at density 2.0 the image is requested
        // at 200 by 200 pixels.
        DisplayMetrics dm = context.getResources().getDisplayMetrics();

        ((RequestBuilder) Glide.with(context).load(this.message.getContent())
                .override((int) (100 * dm.density), (int) (100 * dm.density))).into(imageView);


         // The message content is used as the image source and is wrapped once per showMessage
         // call, and the click handler captures this single instance.
         ImgInfo mImgInfo = new ImgInfo(this.message.getContent());
        //设置点击事件
        getBubbleView(holder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The context given to showMessage must be an Activity, or this cast throws when
                // the bubble is tapped.
                Activity activity = (Activity) context;
                Intent intent = new Intent();
                List<ImgInfo> imgInfoList = new ArrayList<ImgInfo>();
                imgInfoList.add(mImgInfo);
                intent.putParcelableArrayListExtra("imagePaths", (ArrayList<? extends Parcelable>) imgInfoList);
                // The preview gets a one-item list and starts at index 0, which is the only image.
                intent.putExtra("position", 0);
                intent.putExtra("isSingleFling", true);

                //设置是否可以 丢动
                intent.putExtra("isDrag", true);
                intent.putExtra("type", IndicatorMode.Number);
                intent.setClass(activity, GPreviewActivity.class);
                activity.startActivity(intent);
                //activity的进入和退出动画
                activity.overridePendingTransition(0, 0);

            }
        });

    }


}
