/*
 * Holds one lazily created shared DownloadManager with a single OkHttpClient and a Context.
 * DownloadCallback reads this Context to find the download directory. Callers set the context with
 * setContext.
 */
package app.download;

import android.content.Context;

import okhttp3.OkHttpClient;

public class DownloadManager {
    public Context context;
    public static DownloadManager instance;
    public final OkHttpClient httpClient = new OkHttpClient();

    /**
     * The first call creates the instance and every later call returns the same object, which is
     * kept in the static field.
     */
    public static DownloadManager getInstance() {
        if (instance == null) {
            instance = new DownloadManager();
        }
        return instance;
    }

    public void setContext(Context context) {
        this.context = context;
    }


    /**
     * Receives the saved file's absolute path when a download finishes. During the download it
     * receives a percentage, computed in DownloadCallback from bytes read over content length.
     */
    public interface DownloadListener {
        void onDownloadComplete(String filePath);

        void onDownloadProgress(int progress);
    }
}
