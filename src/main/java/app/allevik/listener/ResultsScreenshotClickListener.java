/*
 * Saves the results screen as an image. getBitmap renders the whole ScrollView, including the part
 * scrolled off screen, into one bitmap. onClick writes that bitmap to a file under an "accurate"
 * folder, compressed as JPEG at quality 90. It then registers the file with MediaStore, shows a
 * toast, and broadcasts a media scan for the path.
 */
package app.allevik.listener;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.ScrollView;

import com.vallabex.zdeerhealthy.monitor.allevik.activity.AssessmentResultsActivity;

import app.ui.toast.ToastUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 结果页面截图保存点击监听器
 */
public class ResultsScreenshotClickListener implements View.OnClickListener {

    private final AssessmentResultsActivity resultsActivity;

    public ResultsScreenshotClickListener(AssessmentResultsActivity resultsActivity) {
        this.resultsActivity = resultsActivity;
    }

    @Override
    public void onClick(View v) {
        ScrollView scrollView = resultsActivity.scrollView;
        Bitmap bitmap = getBitmap(scrollView);
        if (bitmap != null) {
            final String s = SystemClock.currentThreadTimeMillis() + ".png";
            String mSaveFilePath;
            // From Android 11 (API 30) the app-specific external files directory is used; earlier
            // versions write under the root of shared external storage.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) { // Android 11 及以上：保存到私有目录
                // "img" is a file-name prefix, not a folder: a name of "1234.png" gives
                // ".../accurate/img1234.png".
                mSaveFilePath = resultsActivity.getExternalFilesDir(null).getPath() + File.separator + "accurate" + File.separator + "img" + s;
            } else {
                mSaveFilePath = Environment.getExternalStorageDirectory() + File.separator + "accurate" + File.separator + "img" + s;
            }
            File f = new File(mSaveFilePath);
            try {
                // Parent folders are created before the file. An IOException from createNewFile is
                // only printed, and execution continues to the stream below.
                if (!f.getParentFile().exists()) {
                    f.getParentFile().mkdirs();
                }
                if (!f.exists()) {
                    f.createNewFile();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            FileOutputStream os = null;
            try {
                os = new FileOutputStream(f);
                // The stream is flushed and closed, and the toast and MediaStore insert happen,
                // only when compress reports success.
                if (bitmap.compress(Bitmap.CompressFormat.JPEG, 90, os)) {
                    os.flush();
                    os.close();
                    ToastUtil.show("已保存至相册");
                    MediaStore.Images.Media.insertImage(resultsActivity.getContentResolver(), f.getAbsolutePath(), s, null);
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                Log.e("@@@@@@@@@@22", "======" + e.toString());
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (f.exists()) {
                    f.delete();
                }
            }

            // 通知图库更新
            resultsActivity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + mSaveFilePath)));
        }
    }

    /**
     * Height is the sum of the children's heights rather than the ScrollView's own height, so
     * content below the visible area is included. For example, one child 3000 px tall inside a
     * 1200 px view gives a bitmap 3000 px tall, with the view's width.
     */
    private static Bitmap getBitmap(ScrollView scrollView) {
        int count = scrollView.getChildCount();
        int height = 0;

        for (int i = 0; i < count; i++) {
            height += scrollView.getChildAt(i).getHeight();
        }

        Bitmap bitmap = Bitmap.createBitmap(scrollView.getWidth(), height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Drawing the ScrollView onto this full-height canvas paints its children at their full
        // extent.
        scrollView.draw(canvas);
        return bitmap;
    }
}
