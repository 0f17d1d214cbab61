/*
 * Shows a video message as an inflated card with a circular cover frame and a duration label, and
 * opens the video player screen when the bubble is tapped. showMessage clears the bubble, fills
 * the card, loads the cover, adds the card and the click handler, and then updates the status
 * indicators. stringForTime turns the stored duration into the label text.
 */
package com.vallabex.zdeerhealthy.im.bean.message;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pmx.pfhealthly.R;
import com.vallabex.zdeerhealthy.im.activity.VideoActivity_;
import com.vallabex.zdeerhealthy.im.bean.Message;
import com.vallabex.zdeerhealthy.monitor.sleep.bean.FileUploadInfo;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;
import app.message.adapter.MessageAdapter;

import java.util.Formatter;
import java.util.List;
import java.util.Locale;

public class VideoMessage extends BaseMessage {

    /**
     * Both views are reassigned on each showMessage call, so they always point at the most
     * recently inflated card.
     */
    public ImageView iv_video;
    public TextView tv_Time;
    private Formatter mFormatter;
    private StringBuilder mFormatBuilder;

    public VideoMessage(Message message) {
        this.message = message;
    }

    @Override
    public void showMessage(MessageAdapter.ChatItemHolder holder, Context context) {
        clearView(holder);

        View videoView = View.inflate(context, R.layout.item_video_message, null);

        iv_video = videoView.findViewById(R.id.iv_video);
        tv_Time = videoView.findViewById(R.id.tv_Time);

        DisplayMetrics dm = context.getResources().getDisplayMetrics();

        // The message's own duration is used first. Otherwise the first attached file's duration
        // is used, and with no files the label keeps the text the inflated layout gives it.
        if (message.getTimeLen() > 0)
            tv_Time.setText(stringForTime(message.getTimeLen()));
        else {
            List<FileUploadInfo> files = message.getFiles();
            if (files != null)
                if (files.size() > 0)
                    tv_Time.setText(stringForTime(files.get(0).getTimeLen()));
        }

        // The cover is the frame at time 0 of the content URL, cropped to a circle and requested
        // at 100 dp square scaled by density.
        RequestManager requestManager = Glide.with(context);
        //设置封面加载选项
        RequestOptions options = new RequestOptions().frame(0L).circleCrop();

        ((RequestBuilder) requestManager.load(this.message.getContent()).apply(options).
                override((int) (100 * dm.density), (int) (100 * dm.density))).into(iv_video);
        getBubbleView(holder).addView(videoView);

        //设置点击事件
        getBubbleView(holder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //打开视频播放页
                VideoActivity_.IntentBuilder_ builder = new VideoActivity_.IntentBuilder_(context);
                // The player screen receives the message content as its video URL under the
                // videourl key.
                builder.get().putExtra("videourl", VideoMessage.this.message.getContent());
                builder.start();
            }
        });

        showStatus(holder);
    }

    /**
     * Treats its argument as whole seconds: 3725 gives 1 hour, 2 minutes and 5 seconds, printed as
     * "1:02:05", while 125 has no hours and prints as "02:05".
     */
    public String stringForTime(int timeMs) {
        int totalSeconds = timeMs % 60;
        int minutes = (timeMs / 60) % 60;
        int hours = timeMs / 3600;

        // A new builder on each call keeps earlier results from piling up in the returned string.
        mFormatBuilder = new StringBuilder();
        mFormatter = new Formatter(mFormatBuilder, Locale.getDefault());
        mFormatBuilder.setLength(0);
        return hours > 0 ? mFormatter.format("%d:%02d:%02d", hours, minutes, totalSeconds).toString()
                : mFormatter.format("%02d:%02d", minutes, totalSeconds).toString();
    }


}
