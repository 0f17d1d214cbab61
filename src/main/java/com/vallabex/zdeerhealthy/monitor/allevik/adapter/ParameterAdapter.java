/*
 * Shows rows of five parameter strings and colours the row at position 1 against the values in
 * report. That row gets a light background. When report is set, each of its columns turns red when
 * the value falls outside a threshold and black otherwise, except the fifth column, which turns
 * green instead of black.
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
import com.vallabex.zdeerhealthy.main.db.bean.AllevikReport;
import com.vallabex.zdeerhealthy.monitor.allevik.bean.ParameterData;

import java.util.ArrayList;
import java.util.List;

public class ParameterAdapter extends BaseAdapter {
    public Context context;
    public LayoutInflater inflater;
    /**
     * Optional; only the row at position 1 reads it, and when it is null that row keeps its
     * current text colours.
     */
    public AllevikReport report;
    /**
     * Starts empty; getView reads rows from it by position.
     */
    public List<ParameterData> items = new ArrayList();

    public static class ParameterViewHolder {
        public LinearLayout bgLayout;
        public TextView parameter1View;
        public TextView parameter2View;
        public TextView parameter3View;
        public TextView parameter4View;
        public TextView parameter5View;

        public ParameterViewHolder(View item) {
            this.parameter1View = (TextView) item.findViewById(R.id.tv_parameter1);
            this.parameter2View = (TextView) item.findViewById(R.id.tv_parameter2);
            this.parameter3View = (TextView) item.findViewById(R.id.tv_parameter3);
            this.parameter4View = (TextView) item.findViewById(R.id.tv_parameter4);
            this.parameter5View = (TextView) item.findViewById(R.id.tv_parameter5);
            this.bgLayout = (LinearLayout) item.findViewById(R.id.ll_bg);
        }
    }

    public ParameterAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return (long) position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ParameterViewHolder holder;
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.item_parameter, null, false);
            holder = new ParameterViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ParameterViewHolder) convertView.getTag();
        }
        ParameterData item = this.items.get(position);
        holder.parameter1View.setText(item.getParameter1());
        holder.parameter2View.setText(item.getParameter2());
        holder.parameter3View.setText(item.getParameter3());
        holder.parameter4View.setText(item.getParameter4());
        holder.parameter5View.setText(item.getParameter5());
        if (position == 1) {
            // Context.getColor(int) exists from API level 23.
            holder.bgLayout.setBackgroundColor(this.context.getColor(R.color.bg_EDF4FF));
            if (this.report != null) {
                // -65536, -16777216 and -16711936 equal Color.RED, Color.BLACK and Color.GREEN. A
                // GradeI of 2 is red and 3 or more is black; GradeII follows the same rule.
                if (this.report.GradeI < 3) {
                    holder.parameter1View.setTextColor(-65536);
                } else {
                    holder.parameter1View.setTextColor(-16777216);
                }
                if (this.report.GradeII < 3) {
                    holder.parameter2View.setTextColor(-65536);
                } else {
                    holder.parameter2View.setTextColor(-16777216);
                }
                // The Resting range depends on fillingState: with 1, 31 to 41 inclusive is black;
                // with any other value, 47 to 57 is. A Resting of 45 is red in both cases, while
                // 50 is red only when fillingState is 1.
                if (this.report.fillingState == 1) {
                    if (this.report.Resting > 41 || this.report.Resting < 31) {
                        holder.parameter3View.setTextColor(-65536);
                    } else {
                        holder.parameter3View.setTextColor(-16777216);
                    }
                } else if (this.report.Resting > 57 || this.report.Resting < 47) {
                    holder.parameter3View.setTextColor(-65536);
                } else {
                    holder.parameter3View.setTextColor(-16777216);
                }
                // Shrink must exceed 25 to be black, so exactly 25 is red.
                if (this.report.Shrink > 25) {
                    holder.parameter4View.setTextColor(-16777216);
                } else {
                    holder.parameter4View.setTextColor(-65536);
                }
                // AssessmentResults below 3 is red, and 3 or more is green.
                if (this.report.AssessmentResults < 3) {
                    holder.parameter5View.setTextColor(-65536);
                } else {
                    holder.parameter5View.setTextColor(-16711936);
                }
            }
        }
        return convertView;
    }
}
