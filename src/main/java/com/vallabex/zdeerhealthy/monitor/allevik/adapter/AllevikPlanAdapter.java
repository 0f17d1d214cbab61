/*
 * Shows each PlanInfo as a row with its disease name and its Number followed by the
 * pelvic_floor_times string, reusing recycled rows through PlanViewHolder.
 */
package com.vallabex.zdeerhealthy.monitor.allevik.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pmx.pfhealthly.R;
import com.vallabex.zdeerhealthy.monitor.allevik.bean.PlanInfo;

import java.util.ArrayList;
import java.util.List;

public class AllevikPlanAdapter extends BaseAdapter {

    /**
     * Starts empty, and every adapter method reads it directly by position.
     */
    public List<PlanInfo> plans;
    public Context context;
    public LayoutInflater inflater;

    public class PlanViewHolder {
        public TextView numberView;
        public TextView planView;

        /**
         * Runs once per inflated row; the holder is then stored as the row tag.
         */
        public PlanViewHolder(View view) {
            this.planView = (TextView) view.findViewById(R.id.tv_Plan);
            this.numberView = (TextView) view.findViewById(R.id.tv_number);
        }
    }

    public AllevikPlanAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
        this.plans = new ArrayList();
        this.context = context;
    }

    @Override
    public int getCount() {
        return this.plans.size();
    }

    @Override
    public Object getItem(int position) {
        return this.plans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return (long) position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PlanViewHolder viewHolder;
        if (convertView == null) {
            // Inflated without a parent, so the item root's layout params are not applied.
            convertView = this.inflater.inflate(R.layout.item_prlvicfloor_plan, null, false);
            viewHolder = new PlanViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (PlanViewHolder) convertView.getTag();
        }
        PlanInfo plan = this.plans.get(position);
        viewHolder.planView.setText(plan.disease);
        // Number is concatenated with the resource text, so a Number of 5 shows as "5" followed by
        // that string.
        viewHolder.numberView.setText(plan.Number + this.context.getString(R.string.pelvic_floor_times));
        return convertView;
    }
}
