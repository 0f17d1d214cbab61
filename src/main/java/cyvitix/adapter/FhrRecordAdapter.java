/*
 * Binds FhrData records to list rows, each inflated from item_fhr_list and wrapped in a ZQView.
 * setData copies the caller's list into its own items, reverses that copy and refreshes the list.
 * getView then reuses row views through a ViewHolder kept as the view's tag. A click on a row's
 * delete holder passes that row's record to the OnDetailClickListener, which must be assigned
 * before any row is clicked.
 */
package cyvitix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pmx.pfhealthly.R;
import com.vallabex.zdeerhealthy.main.db.bean.FhrData;
import com.vallabex.zdeerhealthy.oxygen.widget.ZQView;

import util.CommonUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FhrRecordAdapter extends BaseAdapter {

    /**
     * This list belongs to the adapter; setData clears and refills it, so the caller's list is
     * never reordered.
     */
    public List<FhrData> items;
    public LayoutInflater inflater;
    public Context context;

    public interface OnDetailClickListener{
        void onDetailClick(FhrData fhrData);
    }
    /**
     * The constructor does not set this; the click handler in getView calls it with no null check,
     * so it must be assigned before any delete holder is clicked.
     */
    public OnDetailClickListener listener;

    /**
     * When true, every bound row hides both the movement count and its title.
     */
    public boolean movementHidden = false;

    public FhrRecordAdapter(Context context, boolean is ) {
        items = new ArrayList<>();
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.movementHidden = is;
    }


    public void setData(List<FhrData> data) {
        this.items.clear();
        this.items.addAll(data);
        // The copy is reversed in place, so input [A, B, C] shows C in row 0, B in row 1 and A in
        // row 2.
        Collections.reverse(items);
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an id names a different record after setData replaces or reorders
        // the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is cast with no type check, so any view recycled into this list must be one
        // that this method created.
        ZQView zqView = (ZQView) convertView;
        ViewHolder viewHolder;
        // For a new row, the wrapper and holder are built once and the holder is stored in the
        // tag, so later binds skip findViewById.
        if (zqView == null) {
            View view = inflater.inflate(R.layout.item_fhr_list, null, false);
            zqView = new ZQView(context);
            zqView.setContentView(view);
            zqView.setItemHeight(100f);
            viewHolder = new ViewHolder(zqView);
            zqView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) zqView.getTag();
        }
        final FhrData item = items.get(position);
        // This runs for new and recycled rows alike, before the fields are bound again.
        zqView.resetScroll();

        // isRead is compared as a string: "0" shows the remind icon and any other value shows the
        // more icon. A null isRead throws a NullPointerException here.
        if (item.isRead.equals("0")){
            viewHolder.statusIcon.setImageResource(R.mipmap.commen_ic_remind);
        }else {
            viewHolder.statusIcon.setImageResource(R.mipmap.commen_ic_more);
        }


        // Views are only hidden here and never made visible again, so a hidden state stays with a
        // recycled row.
        if (this.movementHidden){
            viewHolder.movementText.setVisibility(View.INVISIBLE);
            viewHolder.movementTitleText.setVisibility(View.INVISIBLE);
        }
        viewHolder.timeText.setText(CommonUtils.formatDateTime(item.StartTime));
        viewHolder.durationText.setText(item.timeLong);
        // Each numeric field becomes text by concatenating it with an empty string.
        viewHolder.maxText.setText(item.fhrMax + "");
        viewHolder.minText.setText(item.fhrMini + "");
        viewHolder.averageText.setText(item.fhrAverage + "");
        viewHolder.movementText.setText(item.fetal_move_count + "");
        // A new listener is attached on every bind, so a click always carries the record now shown
        // in this row rather than the one it held first.
        viewHolder.deleteHolder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onDetailClick(item);
            }
        });


        return zqView;
    }


    /**
     * Caches the row's child views. The lookups run against the wrapper, so the inflated content
     * must already be set into it before this holder is built.
     */
    public static class ViewHolder {

        public TextView timeText, durationText, maxText, minText, averageText, movementText, movementTitleText;
        public ImageView statusIcon ;
        public RelativeLayout deleteHolder;

        public ViewHolder(View zqView) {
            timeText = (TextView) zqView.findViewById(R.id.tv_textTime);
            durationText = (TextView) zqView.findViewById(R.id.tv_timeLong);
            maxText = (TextView) zqView.findViewById(R.id.tv_fhrMax);
            minText = (TextView) zqView.findViewById(R.id.tv_heartMini);
            averageText = (TextView) zqView.findViewById(R.id.tv_fhrAverage);
            movementText = (TextView) zqView.findViewById(R.id.tv_movement);
            movementTitleText = (TextView)zqView.findViewById(R.id.tv_movement_title);
            statusIcon = (ImageView)zqView.findViewById(R.id.iv_red);
            deleteHolder = (RelativeLayout) zqView.findViewById(R.id.rl_deleteHolder);

        }
    }
}
