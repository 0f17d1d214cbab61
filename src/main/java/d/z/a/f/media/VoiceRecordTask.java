/*
 * Runs one half of a voice recording, picked by start. A start run shows the recording dialog,
 * builds a timestamped output path, (re)creates a MediaRecorder writing AAC audio in an MPEG-4
 * container and saves morePanel's top edge as cancelThreshold. A stop run stops the recorder and,
 * unless voiceCancelled is set, turns a long enough, non-empty file into a local AUDIO message and
 * uploads it with an AudioUploadCallback. Both runs share the activity's AudioRecorder, imClient,
 * so a start run must come first to set outputPath.
 */
package d.z.a.f.media;

import android.media.MediaRecorder;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import app.net.RetrofitClient;
import app.media.AudioRecorder;
import d.z.a.f.chat.AudioUploadCallback;
import d.z.a.f.chat.MessageSender;
import sleep.api.SleepApi;
import app.log.error.ErrorLogger;
import app.ui.toast.ToastUtil;
import com.vallabex.zdeerhealthy.im.activity.ChatBaseActivity;
import com.vallabex.zdeerhealthy.im.bean.Message;
import com.vallabex.zdeerhealthy.im.widget.ChatInput;
import com.vallabex.zdeerhealthy.monitor.sleep.bean.FileUploadInfo;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import java.io.File;

public class VoiceRecordTask implements Runnable {
    public final ChatInput chatInput;
    public final boolean start;

    @Override
    public void run() {
        if (start) {
            // The dialog and texts change before any recorder setup, so they show even when
            // imClient is null or setup fails.
            chatInput.loadingDialog.show();
            chatInput.loadingDialog.tipText.setText("上滑取消");
            chatInput.voiceText.setText("松开 发送");

            // With no recorder no recording starts, but the dialog still shows and cancelThreshold
            // is still set.
            AudioRecorder audioRecorder = ((ChatBaseActivity) chatInput.chatAction).imClient;
            File f;
            if (audioRecorder != null) {
                String path;
                // API 30 and up use the app's own external files directory; older versions use the
                // shared external storage root.
                if (Build.VERSION.SDK_INT >= 30) {
                    path = ((ChatBaseActivity) chatInput.chatAction).getExternalFilesDir(null).getPath();
                } else {
                    path = Environment.getExternalStorageDirectory() + "";
                }
                // Example: a root of /sdcard gives the directory /sdcard/accurate/VOICE/.
                path += File.separator + "accurate" + File.separator + "VOICE";
                audioRecorder.outputPath = path + File.separator;

                // The directory is created while outputPath still ends at the separator; the file
                // name is added only afterwards.
                f = new File(audioRecorder.outputPath);
                if (!f.exists()) {
                    f.mkdirs();
                }
                // The name is the current time in milliseconds plus .wav, as in
                // .../VOICE/<millis>.wav, so each start run writes a new file.
                audioRecorder.outputPath = audioRecorder.outputPath + System.currentTimeMillis() + ".wav";
                if (audioRecorder.outputPath != null) {
                    //如果其状态是录制，则关闭后重新创建实例
                    if (audioRecorder.recording) {
                        audioRecorder.recorder.release();
                        audioRecorder.recorder = null;
                    }
                    // Create an instance of the media recorder
                    audioRecorder.recorder = new MediaRecorder();
                    //设置声音来源，麦克风
                    audioRecorder.recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
                    //编码器的输出格式，MPEG-4
                    audioRecorder.recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
                    //录音保存的路径
                    audioRecorder.recorder.setOutputFile(audioRecorder.outputPath);
                    //音频编码，AAC
                    audioRecorder.recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
                    audioRecorder.startTime = System.currentTimeMillis();
                    // If prepare() or start() throws, the exception is only logged and this block
                    // leaves the recording flag untouched.
                    try {
                        audioRecorder.recorder.prepare();
                        audioRecorder.recorder.start();
                        //修改录音状态
                        audioRecorder.recording = true;
                    } catch (Exception e) {
                        Log.e("RecorderUtil", "prepare() failed");
                    }
                }
            }

            // getLocationOnScreen fills x and y; p[1], the panel's top on screen in pixels,
            // becomes cancelThreshold.
            int[] p = new int[2];

            chatInput.morePanel.getLocationOnScreen(p);
            chatInput.cancelThreshold = p[1];
        } else {
            // A cancelled recording is only stopped; no message is made and nothing is uploaded.
            if (chatInput.voiceCancelled) {
                AudioRecorder iw = ((ChatBaseActivity) chatInput.chatAction).imClient;
                if (iw != null) {
                    iw.stopRecording();
                }
            } else {
                // 发送语音
                ChatBaseActivity activity = (ChatBaseActivity) chatInput.chatAction;

                if (activity.imClient == null) {
                    ToastUtil.show("录音出错");
                } else {
                    activity.imClient.stopRecording();
                    // Integer division truncates: a duration of 999 gives 0 and is rejected, 1999
                    // gives 1.
                    long duringTime = activity.imClient.duration / 1000;
                    if (duringTime < 1) {
                        ToastUtil.show("录音过短，请重试");
                    } else {

                        String voiceFile = activity.imClient.outputPath;
                        Log.e(ErrorLogger.tag, voiceFile);

                        File filr = new File(activity.imClient.outputPath);
                        // A missing or empty file ends the run without a message or toast.
                        if (filr.exists() && filr.length() > 0) {

                            MessageSender sender = activity.chatHelper;

                            int timeLen = (int)(activity.imClient.duration / 1000);

                            // Content and file url hold the local absolute path until
                            // AudioUploadCallback swaps in the server's file info.
                            Message message = new Message();
                            message.setMessageType("AUDIO");
                            message.setContent(filr.getAbsolutePath());
                            message.setTimeLen(timeLen);
                            message.setUserType("PERSON");

                            FileUploadInfo fileInfo = new FileUploadInfo();
                            fileInfo.setTimeLen(timeLen);
                            fileInfo.setFileType("AUDIO");
                            fileInfo.setUrl(filr.getAbsolutePath());

                            // The message is added to the list before the upload starts, so it
                            // shows at once and is later marked sent or failed.
                            message.setFile(fileInfo);
                            ((ChatBaseActivity) sender.view).addMessage(message);

                            //实例化上传接口
                            SleepApi sleepApi = RetrofitClient.getInstance().getService(SleepApi.class);
                            //构建文件请求体
                            RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), filr);
                            //文件包装信息  filePart
                            MultipartBody.Part body = MultipartBody.Part.createFormData("file", filr.getName(), requestFile);

                            //调用上传方法
                            RetrofitClient.subscribeResult(sleepApi.uploadAttachment("IMAGE", body), "/rest/common/attach/upload", new AudioUploadCallback(sender, timeLen, message));
                        }
                    }
                }
            }
            // Every stop run, whether cancelled, rejected or sent, resets the voice button text
            // and closes the dialog.
            chatInput.voiceText.setText("按住 说话");
            chatInput.loadingDialog.cancel();
        }
    }

    public VoiceRecordTask(ChatInput chatInput, boolean start) {
        this.chatInput = chatInput;
        this.start = start;
    }
}
