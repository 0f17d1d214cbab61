/*
 * Shows a voice message as a row holding an animated speaker icon and the duration, and plays the
 * audio through the shared AudioPlayer.INSTANCE when the bubble is tapped. The playing flag is
 * kept for each message object and decides whether a tap stops playback or starts it. paly sets
 * the flag, and the stop listener it installs clears the flag and rewinds the animation. The icon
 * drawable and the order of icon and text depend on whether userType is "SYS".
 */
package com.vallabex.zdeerhealthy.im.bean.message;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pmx.pfhealthly.R;
import com.vallabex.zdeerhealthy.im.bean.Message;

import app.media.AudioPlayer;
import app.media.MediaCompletionListener;
import app.message.adapter.MessageAdapter;

import java.io.IOException;

public class VoiceMessage extends BaseMessage {

    /**
     * True from the start of paly until the player's stop listener runs or a tap stops playback.
     */
    private boolean playing;

    public VoiceMessage(Message message) {
        this.message = message;
    }

    //播放音频
    private void paly(final AnimationDrawable frameAnimatio, String path) {
        playing = true;
        AudioPlayer player = AudioPlayer.INSTANCE;
//设置播放监听
        AudioPlayer.OnStopListener Listener = new AudioPlayer.OnStopListener() {
            @Override
            public void onStop() {
                playing = false;
                frameAnimatio.stop();
                frameAnimatio.selectDrawable(0);
            }
        };
        try {
            // Any clip already playing, which may belong to another message since the player is
            // shared, is stopped before the player is reused.
            player.stopPlayback();
            MediaPlayer mediaPlayer = player.mediaPlayer;
            if (mediaPlayer != null) {
                mediaPlayer.setOnCompletionListener(new MediaCompletionListener(player));
            }
            // Assigning the listener replaces the previous one, so only the most recently played
            // message receives the onStop callback that rewinds its icon.
            player.stopListener = Listener;
            player.mediaPlayer.setAudioStreamType(AudioManager.STREAM_SYSTEM);
            // reset clears the previous source so that setDataSource can be called again. prepare
            // runs synchronously, so start only runs once the source is ready.
            player.mediaPlayer.reset();
            player.mediaPlayer.setDataSource(path);
            player.mediaPlayer.prepare();
            player.mediaPlayer.start();
        } catch (IOException e) {
            // If the source cannot be loaded, the player is stopped and the error is logged.
            player.stopPlayback();
            Log.e("MediaUtil", "play error:" + e);
        }

//真正开始播放动画
        frameAnimatio.start();
    }

    private void playAudio(Context context, AnimationDrawable frameAnimatio) {

        // The message content is passed unchanged as the player's data source.
        paly(frameAnimatio, message.getContent());

    }

    @Override
    public void showMessage(MessageAdapter.ChatItemHolder holder, Context context) {
        //布局
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);

        LinearLayout playLayout = new LinearLayout(context);
        playLayout.setOrientation(LinearLayout.HORIZONTAL);
        playLayout.setGravity(Gravity.CENTER);
        //音频动画
        ImageView play_ic = new ImageView(context);
        // Both this and the branch below compare userType null-safely, so a null type takes the
        // left-side layout.
        play_ic.setBackgroundResource("SYS".equals(message.getUserType()) ? R.drawable.ic_right_voice : R.drawable.ic_left_voice);
        // The background is cast to AnimationDrawable, so both icon resources must be animation
        // drawables.
        final AnimationDrawable frameAnimatio = (AnimationDrawable) play_ic.getBackground();
        //音频时长
        TextView sec = new TextView(context);
        sec.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        sec.setTextColor(context.getResources().getColor(R.color.black));
        // The raw timeLen is shown followed by a double-quote mark, for example 12" for a value of
        // 12.
        sec.setText(message.getTimeLen() + "\"");
        //dp -- > px
        int dp18 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 18, context.getResources().getDisplayMetrics());
        // The icon is 14 dp wide and 18 dp tall, which is 28 by 36 pixels at density 2.0.
        int dp10 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, context.getResources().getDisplayMetrics());
        //动画布局参数
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(dp10, dp18);

        //设置参数
        if ("SYS".equals(message.getUserType())) {
            //调整 音频时间 靠中
            int dpmargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, context.getResources().getDisplayMetrics());
            sec.setPadding(0, 0, dpmargin, 0);

            // For "SYS" the duration comes first and the icon sits to its right with a 10 pixel
            // margin; the else branch reverses the order and puts the margin on the text.
            playLayout.addView(sec);
            //动画 靠右
            linearParams.setMargins(10, 0, 0, 0);
            play_ic.setLayoutParams(linearParams);
            playLayout.addView(play_ic);
        } else {
            //调整 音频时间 靠中
            int dpmargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, context.getResources().getDisplayMetrics());
            sec.setPadding(dpmargin, 0, 0, 0);

            //动画 靠左
            play_ic.setLayoutParams(linearParams);
            playLayout.addView(play_ic);
            //音频时间 靠右
            layoutParams.setMargins(10, 0, 0, 0);
            sec.setLayoutParams(layoutParams);
            playLayout.addView(sec);

        }

        //清除View
        clearView(holder);

        //添加View
        layout.addView(playLayout);
        // clearView above has already emptied the bubble and removed the old click handler, and
        // getBubbleView chooses the side from userType.
        getBubbleView(holder).addView(layout);
        //设置点击事件
        getBubbleView(holder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap while audio is playing stops the shared player and clears the flag;
                // otherwise paly starts playback from the beginning.
                if (playing) {
                    AudioPlayer.INSTANCE.stopPlayback();
                    playing = false;
                } else playAudio(context, frameAnimatio);

            }
        });

        showStatus(holder);
    }
}
