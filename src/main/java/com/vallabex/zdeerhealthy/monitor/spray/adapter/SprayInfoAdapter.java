/*
 * Shows saved spray records as list rows, each wrapped in a ZQView with its own delete area. The
 * owner fills the public items list directly and then calls refresh(). Each row is bound from one
 * SprayInfo: end time, duration, mode and speed. A click on a row's delete area passes that record
 * to deleteTarget.
 */
package com.vallabex.zdeerhealthy.monitor.spray.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pmx.pfhealthly.R;
import com.vallabex.zdeerhealthy.monitor.spray.bean.SprayInfo;
import com.vallabex.zdeerhealthy.oxygen.widget.ZQView;

import app.util.TimeFormatter;
import util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class SprayInfoAdapter extends BaseAdapter {
    public Context context;
    public LayoutInflater inflater;
    /**
     * Public and mutable; the owning fragment clears and appends to it in place, so every list
     * change must be followed by refresh() or notifyDataSetChanged().
     */
    public List<SprayInfo> items;
    public TimeFormatter timeFormatter = new TimeFormatter();

    public interface DeleteTarget {
        /**
         * Called with the exact SprayInfo bound to the clicked row; deleteTarget must be assigned
         * before any row's delete area is clicked.
         */
        void deleteSprayHistoryRecord(SprayInfo item);
    }

    public DeleteTarget deleteTarget;
    public SprayInfoAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        items = new ArrayList<>();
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
        // The id is just the position, so it changes whenever items are added or removed.
        return position;
    }

    public void refresh(){
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // The cast assumes recycled views are rows this adapter built, which holds because every
        // row returned here is a ZQView.
        ZQView zqView = (ZQView) convertView;

        // A new row inflates the item layout, wraps it in a ZQView 100 high and caches a
        // ViewHolder in its tag, so recycled rows skip the findViewById lookups.
        if (zqView == null) {
            View view = inflater.inflate(R.layout.item_spray_list, null, false);
            zqView = new ZQView(context);
            zqView.setContentView(view);
            zqView.setItemHeight(100f);
            viewHolder = new ViewHolder(zqView);
            zqView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) zqView.getTag();
        }
        final SprayInfo spray = items.get(position);
        // Runs for new and recycled rows alike, so a reused row does not keep the scroll state of
        // the record it showed before.
        zqView.resetScroll();

        // endTime is stored in seconds and is scaled to milliseconds for formatting; for example
        // 1,000 becomes 1,000,000.
        viewHolder.timeText.setText(CommonUtils.formatDateTime(spray.endTime*1000));
        viewHolder.timeLongText.setText(context.getString(R.string.oxygen_time_Long) + timeFormatter.formatMs( spray.timeLong));
        // Values 0 and 1 select the first two labels; every other value, including negatives,
        // falls through to the third.
        if(spray.sprayMode==0){
            viewHolder.modeText.setText("喷雾模式：低速");
        }else if(spray.sprayMode==1){
            viewHolder.modeText.setText("喷雾模式：全速");
        }else{
            viewHolder.modeText.setText("喷雾模式：脉冲");
        }
        viewHolder.speedText.setText("喷雾速度：" + spray.spraySpeed + "ml/min");

        // The listener is replaced on every bind and captures the current record, so a recycled
        // row deletes the record it now shows.
        viewHolder.deleteHolder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteTarget.deleteSprayHistoryRecord(spray);
            }
        });

        return zqView;
    }
    public static class ViewHolder {
        public TextView timeText;
        public TextView timeLongText;
        public TextView modeText;
        public TextView speedText;
        public RelativeLayout deleteHolder;

        public ViewHolder(View itemView) {
            timeText = (TextView) itemView.findViewById(R.id.tv_textTime);
            timeLongText = (TextView) itemView.findViewById(R.id.tv_timeLong);
            modeText = (TextView) itemView.findViewById(R.id.tv_mode);
            speedText = (TextView) itemView.findViewById(R.id.tv_speed);
            deleteHolder = (RelativeLayout) itemView.findViewById(R.id.rl_deleteHolder);
        }


    }
}
