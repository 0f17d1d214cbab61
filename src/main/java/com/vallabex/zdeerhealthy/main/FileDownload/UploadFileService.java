/*
 * Handles upload requests that arrive as intents. For a video named in the string extra, it
 * creates an empty local file with a time-based name under an accurate/VIDEO folder. It then hands
 * both the extra and that path to a FileUploadTask. Extras ending in neither mp4 nor avi are
 * ignored. IntentService runs onHandleIntent on a worker thread, one intent at a time.
 */
package com.vallabex.zdeerhealthy.main.FileDownload;

import android.app.IntentService;
import android.content.Intent;
import android.os.Build;
import android.os.Environment;

import app.transfer.task.FileUploadTask;
import app.download.UploadRequest;

import java.io.File;
import java.io.IOException;

public class UploadFileService extends IntentService {

    public static UploadListener listener;

    @Override
    public void onHandleIntent(Intent intent) {
        // Callers must always supply this extra, because endsWith is called on it directly.
        String mStringExtra = intent.getStringExtra("extra_upload_file_info");


         // Only the trailing letters are matched, so both "a.mp4" and "clipmp4" pass.
         if (mStringExtra.endsWith("mp4") || mStringExtra.endsWith("avi")) {
            // 存放视频的目录
            String fileDir;
            // From Android 11 the app-specific external files folder is used; older releases write
            // under the root of shared external storage.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                fileDir = getExternalFilesDir(null).getPath()+File.separator+
                        "accurate"+File.separator+"VIDEO"+File.separator;
            } else {
                fileDir =  Environment.getExternalStorageDirectory() +
                        File.separator + "accurate" +
                        File.separator + "VIDEO" + File.separator;
            }

            File dir = new File(fileDir);
            // 目录不存在先创建目录
            if (!dir.exists()) {
                dir.mkdirs();
            }
            String fileName = "";
            if (mStringExtra.endsWith("mp4")) {
                // The name is the current time in milliseconds plus the extension that matched
                // above.
                fileName = System.currentTimeMillis() + ".mp4";
            } else {
                fileName = System.currentTimeMillis() + ".avi";
            }
            String filePath = fileDir + fileName;
            File file = null;
            try {
                // 创建文件
                file = new File(filePath);
                if (!file.exists()) {
                    file.createNewFile();
                }

                UploadRequest request = new UploadRequest(UploadFileService.this,
                        filePath);
                FileUploadTask task = new FileUploadTask(request, 1);
                task.execute(mStringExtra, filePath);

            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }

    public UploadFileService() {
        super("UploadFileService");
    }

    public interface UploadListener {
    }


}
