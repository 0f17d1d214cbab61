/*
 * Lists AllevikRecord entries in the reverse of the order given to setRecords. Each row shows the
 * start time, duration, treatment number, disease with plan, and strength. Two checks on the plan
 * text decide whether the number and strength lines are shown.
 */
package com.vallabex.zdeerhealthy.monitor.allevik.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pmx.pfhealthly.R;
import com.vallabex.zdeerhealthy.main.db.bean.AllevikRecord;

import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AllevikRecordAdapter extends BaseAdapter {

    public Context context;
    public LayoutInflater inflater;
    /**
     * Starts empty; setRecords replaces its content.
     */
    public List<AllevikRecord> records;

    public class RecordViewHolder {
        public TextView numberView;
        public TextView planView;
        public TextView strengthView;
        public TextView testTimeView;
        public TextView timeLongView;

        public RecordViewHolder(View view) {
            this.testTimeView = (TextView) view.findViewById(R.id.tv_testTime);
            this.timeLongView = (TextView) view.findViewById(R.id.tv_timeLong);
            this.planView = (TextView) view.findViewById(R.id.tv_plan);
            this.numberView = (TextView) view.findViewById(R.id.tv_number);
            this.strengthView = (TextView) view.findViewById(R.id.tv_strength);
            LinearLayout layout = (LinearLayout) view.findViewById(R.id.ll_list);
        }
    }

    public AllevikRecordAdapter(Context context) {
        new Gson();
        this.inflater = LayoutInflater.from(context);
        this.records = new ArrayList();
        this.context = context;
    }

    @Override
    public int getCount() {
        return this.records.size();
    }

    @Override
    public Object getItem(int position) {
        return this.records.get(position);
    }

    @Override
    public long getItemId(int position) {
        return (long) position;
    }

    /**
     * The input is copied before reversing, so the caller's list keeps its order: given A, B, C,
     * the rows read C, B, A.
     */
    public void setRecords(List<AllevikRecord> items) {
        this.records.clear();
        this.records.addAll(items);
        Collections.reverse(this.records);
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RecordViewHolder viewHolder;
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.item_prlvicfloor_list, null, false);
            viewHolder = new RecordViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (RecordViewHolder) convertView.getTag();
        }
        AllevikRecord record = this.records.get(position);
        // A new formatter for each row gives month/day and 24-hour time; DateFormat.format accepts
        // a Date or a Number of milliseconds.
        viewHolder.testTimeView.setText(new SimpleDateFormat("MM/dd HH:mm:ss").format(record.StartTime));
        viewHolder.timeLongView.setText(record.timeLong);
        viewHolder.numberView.setText(record.TreatmentNumber);
        // The number line is hidden when the number is null or empty or when the plan contains the
        // given literal. Both branches set visibility, so a recycled row does not keep the
        // previous row's state.
        if (record.TreatmentNumber == null || record.TreatmentNumber.length() == 0 || record.plan.contains("自定义")) {
            viewHolder.numberView.setVisibility(View.GONE);
        } else {
            viewHolder.numberView.setVisibility(View.VISIBLE);
        }
        // A disease X with plan Y shows as X(Y); plan is read here without a null check, so it
        // must be non-null.
        viewHolder.planView.setText(record.disease + "(" + record.plan + ")");
        // When the plan contains this literal, the strength line is hidden; otherwise it shows the
        // label, a space and the strength value.
        if (record.plan.contains("医嘱")) {
            viewHolder.strengthView.setVisibility(View.GONE);
        } else {
            viewHolder.strengthView.setVisibility(View.VISIBLE);
            viewHolder.strengthView.setText(context.getString(R.string.pelvic_floor_treatment_strength_) + " " + record.strength);
        }
        return convertView;
    }
}
