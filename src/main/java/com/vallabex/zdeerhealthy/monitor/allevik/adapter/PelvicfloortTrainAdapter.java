/*
 * Supplies rows for a list widget showing training records, with the last input element shown
 * first. replaceRecords copies and reverses the caller's list, then triggers a redraw; getView
 * reuses row views through a TrainHolder kept in the view tag. Each row shows start time,
 * duration, a "disease(plan)" label, and, depending on the plan text and TreatmentNumber, a count
 * and a stage label. Because rows are recycled, every visibility-dependent view is set in every
 * branch.
 */
package com.vallabex.zdeerhealthy.monitor.allevik.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pmx.pfhealthly.R;
import com.vallabex.zdeerhealthy.main.db.bean.AllevikRecord;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PelvicfloortTrainAdapter extends BaseAdapter {

    public Context context;
    public List<AllevikRecord> records;
    public LayoutInflater inflater;

    public PelvicfloortTrainAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
        this.records = new ArrayList<>();
        this.context = context;
    }

    /**
     * The reverse acts on the adapter's own copy only; input [A, B, C] is shown as C, B, A.
     */
    public void replaceRecords(List<AllevikRecord> records) {
        this.records.clear();
        this.records.addAll(records);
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
    public View getView(int position, View convertView, ViewGroup parent) {
        TrainHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_prlvicfloor_train_list, null, false);
            holder = new TrainHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (TrainHolder) convertView.getTag();
        }

        AllevikRecord record = records.get(position);

        // The pattern has no year, so records from different years with the same month and day
        // look alike.
        holder.testTimeView.setText(
                new SimpleDateFormat("MM/dd HH:mm:ss").format(record.StartTime));
        holder.timeLongView.setText(record.timeLong);

        // plan must be non-null: concatenation would print "null", but the contains call below
        // would throw.
        holder.planView.setText(record.disease + "(" + record.plan + ")");
        // Plans whose text contains "自由训练" or "自定义" hide the count; all others show
        // TreatmentNumber, and the visibility is set each time so a recycled row does not keep a
        // previous state.
        if (record.plan.contains("自由训练") || record.plan.contains("自定义")) {
            holder.numberView.setVisibility(View.GONE);
        } else {
            holder.numberView.setVisibility(View.VISIBLE);
            holder.numberView.setText(record.TreatmentNumber);
        }

        // No stage label without a TreatmentNumber or for plans containing "自由训练"; otherwise the
        // text before the first "/" must parse as an int, or parseInt throws.
        if (record.TreatmentNumber == null || record.TreatmentNumber.length() == 0) {
            holder.stageView.setVisibility(View.GONE);
        } else if (record.plan.contains("自由训练")) {
            holder.stageView.setText("");
            holder.stageView.setVisibility(View.GONE);
        } else {
            int num = Integer.parseInt(record.TreatmentNumber.split("/")[0]);
            // Bands are tested in order: 1 to 3 gives stage1; otherwise any value up to 9 gives
            // stage2, up to 15 stage3 and up to 21 stage4. For "12/21", num is 12, which fails the
            // first two tests and matches up to 15, giving stage3; values over 21 hide the label.
            if (num > 0 && num <= 3) {
                holder.stageView.setVisibility(View.VISIBLE);
                holder.stageView.setText(context.getString(R.string.pelvic_floor_stage1));
            } else if (num <= 9) {
                holder.stageView.setVisibility(View.VISIBLE);
                holder.stageView.setText(context.getString(R.string.pelvic_floor_stage2));
            } else if (num <= 15) {
                holder.stageView.setVisibility(View.VISIBLE);
                holder.stageView.setText(context.getString(R.string.pelvic_floor_stage3));
            } else if (num <= 21) {
                holder.stageView.setVisibility(View.VISIBLE);
                holder.stageView.setText(context.getString(R.string.pelvic_floor_stage4));
            } else {
                holder.stageView.setText("");
                holder.stageView.setVisibility(View.GONE);
            }
        }

        return convertView;
    }

    public class TrainHolder {

        public TextView testTimeView;
        public TextView timeLongView;
        public TextView planView;
        public TextView numberView;
        public TextView stageView;

        public TrainHolder(View view) {
            testTimeView = (TextView) view.findViewById(R.id.tv_testTime);
            timeLongView = (TextView) view.findViewById(R.id.tv_timeLong);
            planView = (TextView) view.findViewById(R.id.tv_plan);
            numberView = (TextView) view.findViewById(R.id.tv_number);
            stageView = (TextView) view.findViewById(R.id.tv_stage);
        }
    }
}
