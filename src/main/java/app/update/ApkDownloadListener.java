/*
 * Relays download events from DownloadManager to the update dialog's progressHandler. Progress
 * becomes a message with what 1 carrying the percent, and completion a message with what 3
 * carrying the file path. The dialog then updates its views on the handler's thread rather than on
 * the download thread.
 */
package app.update;

import android.os.Message;

import app.download.DownloadManager;

public class ApkDownloadListener implements DownloadManager.DownloadListener {

    public final ApkUpdateDialog dialog;

    public ApkDownloadListener(final ApkUpdateDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onDownloadComplete(String filePath) {
        Message message = new Message();
        message.what = 3;
        message.obj = filePath;
        this.dialog.progressHandler.sendMessage(message);
    }

    @Override
    public void onDownloadProgress(int progress) {
        Message message = new Message();
        message.obj = progress;
        message.what = 1;
        this.dialog.progressHandler.sendMessage(message);
    }
}
