/*
 * Handles a tap on a media thumbnail in the picker. It rejects files over the size limit, toggles
 * the item in the static selection lists held by VideoSelectAdapter, and updates the hosting
 * PhotoSelectActivity's confirm button. Only one item can be selected at a time, so tapping a
 * second one shows a message instead.
 */
package app.message.adapter;

import android.graphics.Color;
import android.graphics.ColorFilter;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.pmx.pfhealthly.R;
import com.vallabex.zdeerhealthy.im.activity.PhotoSelectActivity;
import com.vallabex.zdeerhealthy.im.bean.PhotoInfo;

import app.ui.toast.ToastUtil;

import java.io.File;
import java.util.Objects;

public class PhotoItemClickListener implements View.OnClickListener {
    public final VideoSelectAdapter adapter;
    public final String path;
    public final ImageView imageView;
    public final PhotoInfo photoInfo;
    public final ImageButton selectButton;

    public void onClick(View view) {
        File file = new File(this.path);
        String str = "\u56fe\u7247\u4e0d\u80fd\u8d85\u8fc75M";
        // Sizes use decimal units and integer division. A video of 52,000,000 bytes gives 52 and
        // is rejected, while 51,999,999 gives 51 and passes. For other files 6,000,000 bytes gives
        // 6 and is rejected, while 5,999,999 passes.
        if (this.path.endsWith(".mp4") || this.path.endsWith(".avi")) {
            long length = file.length() / 1000;
            if (length / 1000 > 51) {
                ToastUtil.show("\u89c6\u9891\u4e0d\u80fd\u8d85\u8fc751M");
                return;
            }
        } else if (file.length() / 1000 / 1000 > 5) {
            ToastUtil.show(str);
            return;
        }

        if (VideoSelectAdapter.selectedPaths.contains(this.path)) {
            VideoSelectAdapter.selectedPaths.remove(this.path);
            this.imageView.setColorFilter((ColorFilter) null);
            VideoSelectAdapter.selectedPhotos.remove(this.photoInfo);
            this.imageView.setColorFilter((ColorFilter) null);
            this.selectButton.setColorFilter((ColorFilter) null);
            this.selectButton.setBackgroundResource(R.mipmap.xuanzhong_n);
        } else if (VideoSelectAdapter.selectedPaths.size() != 1) {
            VideoSelectAdapter.selectedPaths.add(this.path);
            VideoSelectAdapter.selectedPhotos.add(this.photoInfo);
            this.selectButton.setBackgroundResource(R.mipmap.xuanzhong);
            this.imageView.setColorFilter(Color.parseColor("#77000000"));
        } else {
            // The refusal message depends on whether the tapped file is a video (.mp4 or .avi) or
            // an image.
            if (!this.path.endsWith(".mp4")) {
                if (!this.path.endsWith(".avi")) {
                    str = "\u60a8\u6700\u591a\u53ea\u80fd\u9009\u62e91\u5f20\u56fe\u7247";
                    ToastUtil.show(str);
                    return;
                }
            }
            str = "\u60a8\u6700\u591a\u53ea\u80fd\u9009\u62e91\u4e2a\u89c6\u9891";
            ToastUtil.show(str);
            return;
        }
        // adapter.context must be a PhotoSelectActivity, otherwise this cast throws
        // ClassCastException.
        PhotoSelectActivity activity = (PhotoSelectActivity) this.adapter.context;
        Objects.requireNonNull(activity);
        int size = VideoSelectAdapter.selectedPaths.size();
        boolean clickable = true;
        // With nothing selected the button gets a fixed label and is made unclickable. Otherwise
        // its label formats the selected count and activity.pageType, so 1 and 1 give 1/1.
        if (size == 0) {
            activity.confirmButton.setText("\u5b8c\u6210");
            clickable = false;
        } else {
            activity.confirmButton.setText(String.format("\u53d1\u9001(%d/%d)", new Object[]{Integer.valueOf(size), Integer.valueOf(activity.pageType)}));
        }
        activity.confirmButton.setClickable(clickable);
    }

    public PhotoItemClickListener(VideoSelectAdapter adapter, String str, ImageView imageView, PhotoInfo photoInfo, ImageButton imageButton) {
        this.adapter = adapter;
        this.path = str;
        this.imageView = imageView;
        this.photoInfo = photoInfo;
        this.selectButton = imageButton;
    }

}
