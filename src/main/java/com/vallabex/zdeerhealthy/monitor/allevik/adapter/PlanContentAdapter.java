/*
 * Supplies rows for a list widget showing the steps of a treatment plan. The adapter reads the
 * public stages list directly and offers no replace method, so holders of the field fill it and
 * trigger redraws. getView reuses row views through a PlanContentHolder tag and picks an icon from
 * doType and a time or status text from state.
 */
package com.vallabex.zdeerhealthy.monitor.allevik.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pmx.pfhealthly.R;
import com.vallabex.zdeerhealthy.monitor.allevik.bean.TreatmentDoctorStage;

import java.util.ArrayList;
import java.util.List;

public class PlanContentAdapter extends BaseAdapter {

    public List<TreatmentDoctorStage> stages;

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
        PlanContentHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_plan_content, null, false);
            holder = new PlanContentHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (PlanContentHolder) convertView.getTag();
        }

        final TreatmentDoctorStage stage = stages.get(position);

        // doType 1 or 4 shows the probe1 image; every other value shows probe2.
        if (stage.doType == 1 || stage.doType == 4) {
            holder.iconView.setImageResource(R.mipmap.probe1);
        } else {
            holder.iconView.setImageResource(R.mipmap.probe2);
        }
        holder.nameView.setText(stage.sortName);
        // Only state 0 shows a duration, e.g. sortTimeLong 10 gives "10分钟"; state 1 shows "已完成"
        // and any other state shows "未完成".
        if (stage.state == 0) {
            holder.timeView.setText(stage.doType == 1 ? stage.sortTimeLong + "分钟" : stage.sortTimeLong + "分钟");
        } else {
            holder.timeView.setText(stage.state == 1 ? "已完成" : "未完成");
        }

        return convertView;
    }

    /**
     * The context is used only to get the inflater and is not kept.
     */
    public PlanContentAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
        stages = new ArrayList<>();
    }

    public class PlanContentHolder {

        public ImageView iconView;
        public TextView nameView;
        public TextView timeView;

        public PlanContentHolder(View view) {
            nameView = (TextView) view.findViewById(R.id.tv_contentName);
            timeView = (TextView) view.findViewById(R.id.tv_contentTime);
            iconView = (ImageView) view.findViewById(R.id.iv_icon);
        }
    }
}
