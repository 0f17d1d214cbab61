/*
 * Supplies rows for a list widget showing plan stages, each with a 1-based number, the names of
 * its steps on separate lines and a colored status. The adapter reads the public stages list
 * directly; it has no replace method. getView reuses row views through a PlanDetailsHolder tag and
 * uses the kept context to load status drawables.
 */
package com.vallabex.zdeerhealthy.monitor.allevik.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pmx.pfhealthly.R;
import com.vallabex.zdeerhealthy.monitor.allevik.bean.DistinctTreatmentDoctorStage;

import java.util.ArrayList;
import java.util.List;

public class PlanDetailsAdapter extends BaseAdapter {

    public Context context;

    public List<DistinctTreatmentDoctorStage> stages;

    public LayoutInflater inflater;

    @Override
    public int getCount() {
        return stages.size();
    }

    @Override
    public Object getItem(int position) {
        return stages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        PlanDetailsHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_plan_details, null, false);
            holder = new PlanDetailsHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (PlanDetailsHolder) convertView.getTag();
        }

        final DistinctTreatmentDoctorStage stage = stages.get(position);
        // Java evaluates this left to right, so the int addition happens before the string
        // conversion: stage 0 displays "1", not "01".
        holder.idView.setText(stage.stage + 1 + "");
        // Step names are joined with "\n" between them and none after the last; ["A", "B", "C"]
        // gives "A\nB\nC", and an empty list gives "". A null details list throws.
        String details = "";
        for (int i = 0; i < stage.details.size(); i++) {
            details += i == stage.details.size() - 1 ? (stage.details.get(i).sortName) : (stage.details.get(i).sortName + "\n");
        }
        holder.detailsView.setText(details);
        // state 0 shows "未开始" on red, 1 shows "已完成" on green, and any other value shows "未完成" on
        // orange. Context.getDrawable needs API level 21 or later.
        if (stage.state == 0) {
            holder.statusView.setText("未开始");
            holder.statusColorView.setBackground(context.getDrawable(R.drawable.shape_oval_red));
        } else if (stage.state == 1) {
            holder.statusView.setText("已完成");
            holder.statusColorView.setBackground(context.getDrawable(R.drawable.shape_oval_green));
        } else {
            holder.statusView.setText("未完成");
            holder.statusColorView.setBackground(context.getDrawable(R.drawable.shape_oval_orange));
        }

        return convertView;
    }

    /**
     * The context is kept because getView loads drawables through it.
     */
    public PlanDetailsAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
        stages = new ArrayList<>();
        this.context = context;
    }

    public class PlanDetailsHolder {

        public TextView idView;
        public TextView detailsView;
        public TextView statusColorView;
        public TextView statusView;

        public PlanDetailsHolder(View view) {
            idView = (TextView) view.findViewById(R.id.tv_Id);
            detailsView = (TextView) view.findViewById(R.id.tv_details);
            statusColorView = (TextView) view.findViewById(R.id.tv_statueColor);
            statusView = (TextView) view.findViewById(R.id.tv_status);
        }
    }
}
