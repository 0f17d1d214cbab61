/*
 * OkHttp callback that saves an APK download to a new timestamped file under an "accurate/apk"
 * directory. It reports percent progress and the finished path through the listener, which is cast
 * to ApkDownloadListener. Both a network failure and an exception while saving send a message with
 * what == 2 to the listener's dialog progressHandler. On API 30 and up, the manager's context must
 * have been set before the response arrives.
 */
package app.download;

import android.os.Build;
import android.os.Environment;
import android.os.Message;
import android.util.Log;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import app.update.ApkDownloadListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class DownloadCallback implements Callback {

    public final DownloadManager manager;
    public final DownloadManager.DownloadListener listener;

    @Override
    public void onFailure(Call call, IOException e) {
        Log.e("@@@@@@@@@11@", e.toString());
        Message message = new Message();
        // what == 2 is the failure signal for the progress handler. The catch block in onResponse
        // sends the same code, so the handler treats both cases alike.
        message.what = 2;
        ((ApkDownloadListener) listener).dialog.progressHandler.sendMessage(message);
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {

        InputStream is = null;
        byte[] buf = new byte[2048];
        int len = 0;
        FileOutputStream fos = null;
        String path = null;
        // From Android R onward, the app-specific external files directory of manager.context is
        // used. Older versions write under the shared external storage root.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            path = manager.context.getExternalFilesDir(null).getPath()
                    + File.separator + "accurate" + File.separator + "apk";
        } else {
            path = Environment.getExternalStorageDirectory() + File.separator + "accurate" + File.separator + "apk";
        }
        File file = new File(path);
        if (!file.mkdirs()) {
            file.createNewFile();
        }
        String savePath = file.getAbsolutePath();
        try {
            is = response.body().byteStream();
            // A non-2xx status throws into the catch below, so an HTTP error is reported through
            // the same what == 2 message as an I/O error.
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code());
            }
            long fileSize = response.body().contentLength();
            long sum = 0;
            // The name comes from the current time in milliseconds, so each download gets a new
            // file and never overwrites an earlier one.
            File file1 = new File(savePath, System.currentTimeMillis() + ".apk");
            fos = new FileOutputStream(file1);
            while ((len = is.read(buf)) != -1) {
                fos.write(buf, 0, len);
                sum += len;
                // Float division keeps small fractions. For example, sum 1024 of fileSize 4096
                // gives 0.25 * 100, which is 25. Integer division would give 0.
                int progress = (int) (sum * 1.0f / fileSize * 100);
                ((ApkDownloadListener) listener).onDownloadProgress(progress);
            }
            // The data is flushed before onDownloadComplete, so the reported path refers to a file
            // with all bytes written.
            fos.flush();
            ((ApkDownloadListener) listener).onDownloadComplete(file1.getAbsolutePath());

        } catch (Exception e) {
            Message message = new Message();
            message.what = 2;
            ((ApkDownloadListener) listener).dialog.progressHandler.sendMessage(message);
            Log.e("@@@@@@@@@22@", e.toString());
        } finally {
            // Each stream is closed in its own try, so an error closing the input still lets the
            // output be closed. Close errors are ignored.
            try {
                if (is != null)
                    is.close();
            } catch (IOException e) {
            }
            try {
                if (fos != null)
                    fos.close();
            } catch (IOException e) {
            }
        }

    }


    /**
     * 构造方法
     */
    public DownloadCallback(DownloadManager manager
            , DownloadManager.DownloadListener listener) {

        this.manager = manager;
        this.listener = listener;
    }
}
