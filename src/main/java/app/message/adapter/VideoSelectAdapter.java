/*
 * Binds picker cells for photos and videos. Each cell loads the file's thumbnail, shows a
 * formatted duration for .mp4 and .avi files, and installs a PhotoItemClickListener that manages
 * selection. The static selectedPaths and selectedPhotos lists are shared by every adapter
 * instance, and that listener keeps them in step.
 */
package app.message.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.pmx.pfhealthly.R;
import com.vallabex.zdeerhealthy.im.bean.PhotoInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Formatter;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

public class VideoSelectAdapter extends ViewHolderAdapter {

    /**
     * Both are rebuilt on each video bind and hold no state from one cell to the next.
     */
    public StringBuilder timeBuilder;
    public Formatter timeFormatter;
    public static List<String> selectedPaths = new LinkedList<>();//需传递给界面的图片地址集合
    public static ArrayList<PhotoInfo> selectedPhotos = new ArrayList<>();//需传递给界面的图片信息集合


    public VideoSelectAdapter(Context context, List items, int layoutId) {
        super(context, items, layoutId);
    }


    @Override
    public void bindView(ViewHolder holder, Object item, int position) {

        PhotoInfo photoInfo = (PhotoInfo) item;
        String path = photoInfo.Path;
        long duration = photoInfo.time;

        // photoInfo.time is divided by 1000 with the fraction dropped, so 125,900 becomes 125
        // seconds.
        int time = (int) (duration / 1000);


        ImageView imageView = holder.findView(R.id.id_item_image);
        ImageButton selectButton = holder.findView(R.id.item_select);
        TextView tv_Time = holder.findView(R.id.tv_Time);

        Glide.with(context).asDrawable().load(new File(path)).into(imageView);

        if (path.endsWith(".mp4") || path.endsWith(".avi")) {
            tv_Time.setVisibility(View.VISIBLE);
            timeBuilder = new StringBuilder();
            timeFormatter = new Formatter(timeBuilder, Locale.getDefault());
            int elapsedSeconds = time % 60;
            int elapsedMinutes = time / 60 % 60;
            int elapsedHours = time / 3600;
            timeBuilder.setLength(0);
            Formatter timeText;
            // An hour field appears only when needed: 3725 seconds gives 1:02:05, while 125
            // seconds gives 02:05.
            if (elapsedHours > 0) {
                timeText = timeFormatter.format("%d:%02d:%02d", elapsedHours, elapsedMinutes, elapsedSeconds);
            } else {
                timeText = timeFormatter.format("%02d:%02d", elapsedMinutes, elapsedSeconds);
            }
            String timeStr = timeText.toString();
            tv_Time.setText(timeStr);
        } else {
            tv_Time.setVisibility(View.GONE);
        }

        // Each bind attaches a fresh listener tied to this cell's path, image, item and select
        // button.
        holder.findView(R.id.id_item_image).setOnClickListener(new PhotoItemClickListener(this, path, imageView, photoInfo, selectButton));
    }

}
