/*
 * Supplies rows for a list widget showing treatment stages with a duration and add and reduce
 * buttons. The adapter reads the public stages list, which starts empty and is filled by whoever
 * holds the field. getView inflates through the context's Activity and caches views in a
 * SetCurrentHolder tag; strength is not displayed.
 */
package com.vallabex.zdeerhealthy.monitor.allevik.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pmx.pfhealthly.R;
import com.vallabex.zdeerhealthy.monitor.allevik.bean.TreatmentDoctorStage;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class SetCurrentAdapter extends BaseAdapter {

    public Context context;

    public List<TreatmentDoctorStage> stages;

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
        SetCurrentHolder holder = null;
        if (convertView == null) {
            // The context must be an Activity or this cast throws ClassCastException; passing
            // parent with attachToRoot false lets the row take the parent's layout params without
            // being added to it.
            convertView = ((Activity) context).getLayoutInflater().inflate(R.layout.item_set_current, parent, false);
            holder = new SetCurrentHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (SetCurrentHolder) convertView.getTag();
        }

        TreatmentDoctorStage stage = stages.get(position);

        holder.timeView.setText(stage.sortTimeLong + "分钟");

        // Listeners are set again on every bind, replacing the ones a recycled view carried from
        // an earlier position.
        holder.addView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // this adapter has no strength handler, so a click always fails
                throw new NullPointerException();
            }
        });

        holder.reduceView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // this adapter has no strength handler, so a click always fails
                throw new NullPointerException();
            }
        });

        return convertView;
    }

    /**
     * Only the context and the empty stages list are kept as fields.
     */
    public SetCurrentAdapter(Context context) {
        // results are not kept
        new DecimalFormat("#000");
        LayoutInflater.from(context);
        stages = new ArrayList<>();
        this.context = context;
    }

    public class SetCurrentHolder {

        public TextView timeView;
        public ImageView addView;
        public ImageView reduceView;

        public SetCurrentHolder(View view) {
            timeView = (TextView) view.findViewById(R.id.tv_time);
            addView = (ImageView) view.findViewById(R.id.iv_Add);
            reduceView = (ImageView) view.findViewById(R.id.iv_Reduce);
            TextView strengthView = (TextView) view.findViewById(R.id.tv_strength);
        }
    }
}
