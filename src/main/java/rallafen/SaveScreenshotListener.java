/*
 * Click handler that renders the share activity's head layout into a bitmap and writes it as an
 * image file under an app or external storage folder. It then registers the file with the media
 * store, deletes it and broadcasts a media-scan request. The bitmap's width is the layout's width,
 * and its height is the sum of the children's heights rather than the layout's own height. A write
 * failure shows a failure toast and returns before the scan broadcast.
 */
package rallafen;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.View;
import android.widget.LinearLayout;

import com.pmx.pfhealthly.R;
import com.vallabex.zdeerhealthy.monitor.highoxygen.activity.PlateauShareActivity;

import app.text.StringUtils;
import app.ui.toast.ToastUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Objects;

public class SaveScreenshotListener implements View.OnClickListener {
    public final PlateauShareActivity activity;

    public SaveScreenshotListener(PlateauShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        PlateauShareActivity share= activity;
        LinearLayout linearLayout = share.headLayout;
        Objects.requireNonNull(share);
        int height = 0;
        // Summing the child heights sizes the bitmap to the stacked content; with no children the
        // height is 0, and Bitmap.createBitmap throws IllegalArgumentException for a zero height.
        for (int i = 0; i < linearLayout.getChildCount(); i++) {
            height += linearLayout.getChildAt(i).getHeight();
        }
        Bitmap bitmap = Bitmap.createBitmap(linearLayout.getWidth(), height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The background colour is set before drawing, so areas the children leave empty are
        // filled instead of staying transparent in the ARGB bitmap.
        linearLayout.setBackgroundColor(share.getColor(R.color.bg_FBFBFB));
        linearLayout.draw(canvas);
        if (bitmap != null) {
            String name = SystemClock.currentThreadTimeMillis() + ".png";
            StringBuilder sb;
            // On API 30 and up the image goes inside the app-specific external files directory;
            // older releases use the shared external storage root.
            if (Build.VERSION.SDK_INT >= 30) {
                sb = new StringBuilder();
                sb.append(share.getExternalFilesDir(null).getPath());
            } else {
                sb = new StringBuilder();
                sb.append(Environment.getExternalStorageDirectory());
            }
            String separator = File.separator;
            // The separator and folder parts are added in order and the name follows "img"
            // directly, e.g. <root>/accurate/img1234.png.
            StringUtils.appendAll(sb, separator, "accurate", separator, "img");
            sb.append(name);
            String sb_path = sb.toString();
            File file = new File(sb_path);
            try {
                try {
                    // Parent folders are created first because FileOutputStream throws
                    // FileNotFoundException when the directory does not exist.
                    file.getParentFile().mkdirs();
                    FileOutputStream fos = new FileOutputStream(file);
                    // The flush, close, success toast and media-store insert all happen only when
                    // compress reports success at quality 90.
                    if (bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos)) {
                        fos.flush();
                        fos.close();
                        ToastUtil.show("已保存至相册");
                        // insertImage copies the file's content into the gallery, which is why the
                        // file can be deleted afterwards.
                        MediaStore.Images.Media.insertImage(share.getContentResolver(), file.getAbsolutePath(), name, (String) null);
                    }
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    ToastUtil.show("保存失败");
                    return;
                } catch (IOException e2) {
                    e2.printStackTrace();
                    // On a write error the partial file is removed so no broken image stays on
                    // disk.
                    if (file.exists()) {
                        file.delete();
                    }
                    ToastUtil.show("保存失败");
                    return;
                }
            } catch (Throwable th) {
                // Any other throwable also removes the file, then propagates unchanged.
                if (file.exists()) {
                    file.delete();
                }
                throw th;
            }
            // the temporary file is removed once it has been copied into the gallery
            if (file.exists()) {
                file.delete();
            }
            // The scan broadcast asks the media scanner to index the path built above.
            Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
            intent.setData(Uri.parse("file://" + sb_path));
            share.sendBroadcast(intent);
        }
    }
}
