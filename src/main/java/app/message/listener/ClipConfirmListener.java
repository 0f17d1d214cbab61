/*
 * Confirms an image crop: it snapshots the clip screen's window, cuts out the square clip area,
 * writes it as a JPEG and returns the file path to the caller. The path goes back under the extra
 * "selImageList" with result code 666, and then the clip screen finishes.
 */
package app.message.listener;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Build;
import android.os.Environment;
import android.view.View;

import com.vallabex.zdeerhealthy.im.activity.ImgClipActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Objects;

public class ClipConfirmListener implements View.OnClickListener {
    public final ImgClipActivity activity;

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        ImgClipActivity imgClipActivity = this.activity;
        int unused = ImgClipActivity.MODE_NONE;
        Objects.requireNonNull(imgClipActivity);
        Rect rect = new Rect();
        imgClipActivity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        // startX takes the top of the visible display frame and startY the top bar's height; the
        // crop below adds both.
        imgClipActivity.startX = rect.top;
        imgClipActivity.startY = imgClipActivity.topBar.getHeight();
        View decorView = imgClipActivity.getWindow().getDecorView();
        decorView.setDrawingCacheEnabled(true);
        decorView.buildDrawingCache();
        Bitmap drawingCache = decorView.getDrawingCache();
        // For example, a snapshot 1080 pixels wide with bandHeight 600 gives a crop 600 pixels
        // square starting at x 240.
        int i = imgClipActivity.clipView.bandHeight;
        // Crops a square of bandHeight, centred horizontally. The top edge is status bar plus top
        // bar plus one clip size, and the crop must stay inside the cached window bitmap.
        Bitmap clipBitmap = Bitmap.createBitmap(drawingCache, (drawingCache.getWidth() - i) / 2, imgClipActivity.startX + imgClipActivity.startY + i, i, i);
        FileOutputStream fileOutputStream;
        String str = null;
        // Below API 30 the file goes under the shared external storage root; from API 30 on, it
        // goes under the app's own external files directory.
        if (Build.VERSION.SDK_INT < 30) {
            str = Environment.getExternalStorageDirectory() + File.separator + "accurate" + File.separator + "img";
        } else {
            str = imgClipActivity.getExternalFilesDir(null).getPath() + File.separator + "accurate" + File.separator + "img";
        }
        File file = new File(str);
        if (!file.exists()) {
            file.mkdirs();
        }
        // Naming by the current time in milliseconds keeps successive crops from overwriting one
        // another, and any file with the same name is deleted first.
        String str2 = str + "/" + System.currentTimeMillis() + ".jpg";
        File file2 = new File(str2);
        try {
            if (file2.exists()) {
                file2.delete();
            }

            file2.createNewFile();
            fileOutputStream = new FileOutputStream(file2);
            clipBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }

        String path = file2.getAbsolutePath();
        Intent intent = new Intent();
        intent.putExtra("selImageList", path);
        this.activity.setResult(666, intent);
        this.activity.finish();
    }

    public ClipConfirmListener(ImgClipActivity activity) {
        this.activity = activity;
    }

}
