/*
 * Shows oxygen measurement records in the reverse of the order they were given, wrapping each
 * inflated row in a ZQView and passing delete taps to an OnDeleteListener. setRecords copies and
 * reverses the list. getView reuses the ZQView and its RecordViewHolder, resets the row's scroll,
 * and fills in the time, duration, maximum, minimum and average values and a read/unread icon.
 */
package com.vallabex.zdeerhealthy.oxygen.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import util.CommonUtils;

import com.pmx.pfhealthly.R;
import com.vallabex.zdeerhealthy.main.db.bean.OxygenData;
import com.vallabex.zdeerhealthy.oxygen.widget.ZQView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class OxygenRecordAdapter extends BaseAdapter {

    /**
     * Receives the record whose row delete area was tapped.
     */
    public interface OnDeleteListener {
        void onDelete(OxygenData oxygenData);
    }

    public LayoutInflater inflater;
    public List<OxygenData> records;

    public Context context;

    /**
     * Assigned by the owner; the click handler set in getView calls it directly.
     */
    public OnDeleteListener deleteListener;

    public OxygenRecordAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        records = new ArrayList<>();
    }

    public void setRecords(List<OxygenData> records) {
        // Refills the adapter's own list instead of keeping the caller's, so later changes to the
        // argument list do not reach the adapter.
        this.records.clear();
        this.records.addAll(records);
        // For example, input [A, B, C] becomes [C, B, A], so getItem(0) returns C.
        Collections.reverse(this.records);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return records.size();
    }

    @Override
    public Object getItem(int position) {
        return records.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        RecordViewHolder holder = null;
        // Rows are the ZQView wrappers returned below, so a recycled convertView is cast back to
        // ZQView, and the inflated layout becomes its content.
        ZQView parentView = (ZQView) convertView;
        if (parentView == null) {
            convertView = inflater.inflate(R.layout.item_oxygen_list, null, false);
            parentView = new ZQView(context);
            parentView.setContentView(convertView);
            parentView.setItemHeight(120.0f);
            holder = new RecordViewHolder(parentView);
            // The holder is built from the wrapper, and its lookups find the ids inside the
            // inflated content.
            parentView.setTag(holder);
        } else {
            holder = (RecordViewHolder) parentView.getTag();
        }

        final OxygenData record = records.get(position);
        // A recycled wrapper may still be scrolled from its previous record, so it is reset before
        // it is filled.
        parentView.resetScroll();
        String isRead = record.isRead;
        // "0" marks unread and shows the remind icon; any other value shows the more icon.
        if (isRead.equals("0")) {
            holder.redIcon.setImageResource(R.mipmap.commen_ic_remind);
        } else {
            holder.redIcon.setImageResource(R.mipmap.commen_ic_more);
        }

        holder.timeText.setText(CommonUtils.formatDateTime(record.oxygenTimeTest));

        // Records flagged "1" show a fixed "10s" duration instead of timeLong.
        if (record.isException.equals("1")) {
            holder.durationText.setText("10s");
        } else {
            holder.durationText.setText(record.timeLong);
        }

        holder.oxygenMaxText.setText(record.oxygenMax + "");
        holder.heartMaxText.setText(record.heartMax + "");
        holder.oxygenMinText.setText(record.oxygenMini + "");
        holder.heartMinText.setText(record.heartMini + "");
        holder.oxygenAverageText.setText(record.oxygenAverage + "");
        holder.heartAverageText.setText(record.heartAverage + "");

        // A new listener is set on each bind so it captures the record now at this position, not
        // the one the recycled row showed before.
        holder.deleteHolder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteListener.onDelete(record);
            }
        });

        // Returns the wrapper rather than the inflated content, so the list recycles ZQView rows.
        return parentView;
    }

    public static class RecordViewHolder {

        public TextView timeText, durationText;
        public TextView oxygenMaxText, heartMaxText;
        public TextView oxygenMinText, heartMinText;
        public TextView oxygenAverageText, heartAverageText;
        public RelativeLayout deleteHolder;
        public ImageView redIcon;

        public RecordViewHolder(View convertView) {
            timeText = (TextView) convertView.findViewById(R.id.tv_textTime);
            durationText = (TextView) convertView.findViewById(R.id.tv_timeLong);
            oxygenMaxText = (TextView) convertView.findViewById(R.id.tv_oxygenMax);
            heartMaxText = (TextView) convertView.findViewById(R.id.tv_heartMax);
            oxygenMinText = (TextView) convertView.findViewById(R.id.tv_oxygenMini);
            heartMinText = (TextView) convertView.findViewById(R.id.tv_heartMini);
            oxygenAverageText = (TextView) convertView.findViewById(R.id.tv_oxygenAverage);
            heartAverageText = (TextView) convertView.findViewById(R.id.tv_heartAverage);
            deleteHolder = (RelativeLayout) convertView.findViewById(R.id.rl_deleteHolder);
            redIcon = (ImageView) convertView.findViewById(R.id.iv_red);
        }
    }

}
