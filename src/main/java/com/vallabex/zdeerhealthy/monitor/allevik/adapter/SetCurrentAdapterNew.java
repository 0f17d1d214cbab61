/*
 * Drives a RecyclerView of treatment stages, each showing a duration, a zero-padded strength and
 * add and reduce buttons. The caller sets listener and passes data through replaceStages, which
 * copies the list and redraws all rows. onBindViewHolder fills each SetCurrentNewHolder and
 * forwards button clicks to the listener with the direction, the stage and its position. The
 * adapter changes no strength itself; the listener is expected to update the stage and refresh the
 * rows.
 */
package com.vallabex.zdeerhealthy.monitor.allevik.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pmx.pfhealthly.R;
import com.vallabex.zdeerhealthy.monitor.allevik.bean.TreatmentDoctorStage;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class SetCurrentAdapterNew extends RecyclerView.Adapter<SetCurrentAdapterNew.SetCurrentNewHolder> {

    /**
     * isAdd is true for the add button and false for the reduce button; pos is the adapter
     * position at bind time.
     */
    public interface StrengthChangeListener{
        void onStrengthChanged(boolean isAdd,TreatmentDoctorStage stage,int pos);
    }

    /**
     * Must be set before any button is clicked, since the click handlers call it without a null
     * check.
     */
    public StrengthChangeListener listener;

    public Context context;

    public List<TreatmentDoctorStage> stages;

    public final LayoutInflater inflater;
    public DecimalFormat formatter = new DecimalFormat("#000");

    @Override
    public int getItemCount() {
        return stages.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public SetCurrentNewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        SetCurrentNewHolder holder = null;
        holder = inflateHolder(parent);
        return holder;
    }

    /**
     * attachToRoot is false because RecyclerView adds the item view itself; the parent still
     * supplies layout params.
     */
    public SetCurrentNewHolder inflateHolder(ViewGroup parent) {
        return new SetCurrentNewHolder(inflater.inflate(R.layout.item_set_current, parent, false));
    }

    @Override
    public void onBindViewHolder(SetCurrentNewHolder holder, int position) {
        SetCurrentNewHolder viewHolder = (SetCurrentNewHolder) holder;

        TreatmentDoctorStage stage = stages.get(position);
        viewHolder.timeView.setText(stage.sortTimeLong + "分钟");

        // The "#000" pattern pads to at least three digits: 5 becomes "005", 120 stays "120" and
        // 1234 prints as "1234".
        String strength = formatter.format(stage.strength);
        viewHolder.strengthView.setText(strength);

        // The stage and position are captured at bind time; replaceStages rebinds every row, so
        // these values follow the current data.
        viewHolder.addView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onStrengthChanged(true, stage, position);
            }
        });
        viewHolder.reduceView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onStrengthChanged(false, stage, position);
            }
        });
    }

    /**
     * Copies the given list into the adapter's own list, so later changes to the caller's list do
     * not show until the next call; a null list throws. The size and contents are logged at error
     * level before the redraw.
     */
    public void replaceStages(List<TreatmentDoctorStage> stage) {
        this.stages.clear();
        this.stages.addAll(stage);
        Log.e("@@@@@@",stage.size()+"=="+stage.toString());
        notifyDataSetChanged();
    }

    public SetCurrentAdapterNew(Context context) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        stages = new ArrayList<>();
    }
    /**
     * Like the other constructor, this starts with an empty stages list, so rows appear only after
     * replaceStages.
     */
    public SetCurrentAdapterNew(Context context,List<TreatmentDoctorStage> stages) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.stages =  new ArrayList<>();
    }
    /**
     * Caches the four row views once per inflated item so binding avoids repeated findViewById
     * calls.
     */
    public class SetCurrentNewHolder extends RecyclerView.ViewHolder {

        public TextView timeView;
        public TextView strengthView;
        public ImageView addView;
        public ImageView reduceView;

        public SetCurrentNewHolder(View view) {
            super(view);
            timeView = (TextView) view.findViewById(R.id.tv_time);
            addView = (ImageView) view.findViewById(R.id.iv_Add);
            reduceView = (ImageView) view.findViewById(R.id.iv_Reduce);
            strengthView = (TextView) view.findViewById(R.id.tv_strength);
        }
    }
}
