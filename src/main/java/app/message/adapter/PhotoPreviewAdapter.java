/*
 * Shows chosen photos in a grid without selection controls: each cell loads the image file with
 * Glide, hides the select button and duration label, and opens the clip screen through
 * EditPhotoClickListener when the image is tapped.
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
import java.util.LinkedList;
import java.util.List;

public class PhotoPreviewAdapter extends ViewHolderAdapter {
    static {
        new LinkedList<>();
        new ArrayList<>();
    }

    public PhotoPreviewAdapter(Context context, List items, int layoutId) {
        super(context, items, layoutId);
    }


    @Override
    public void bindView(ViewHolder holder, Object item, int position) {
        PhotoInfo photoInfo = (PhotoInfo) item;

        String path = photoInfo.Path;

        //图片
        ImageView imageView = holder.findView(R.id.id_item_image);
        //选择按钮
        ImageButton selectButton = holder.findView(R.id.item_select);
        TextView tv_Time = holder.findView(R.id.tv_Time);

        Glide.with(context).asDrawable().load(new File(path)).into(imageView);
        // The layout carries a select button and a time label that previews do not use, so both
        // are hidden on every bind.
        selectButton.setVisibility(View.GONE);
        tv_Time.setVisibility(View.GONE);
        // A new listener replaces any earlier one on a recycled cell, so a tap always uses this
        // cell's current path.
        holder.findView(R.id.id_item_image).setOnClickListener(new EditPhotoClickListener(this, path));
    }

}
