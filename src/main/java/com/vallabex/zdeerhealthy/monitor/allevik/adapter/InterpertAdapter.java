/*
 * Shows a fixed table of seven rows built in the constructor from string resources. The first row
 * holds four tip strings. The next six hold the labels "0" to "5" in the first column, each paired
 * with its own appraise and tip string and a shared closing tip. getView copies the four strings
 * of a row into the four text views of a reused or new item view.
 */
package com.vallabex.zdeerhealthy.monitor.allevik.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pmx.pfhealthly.R;
import com.vallabex.zdeerhealthy.monitor.allevik.bean.InerpertData;

import java.util.ArrayList;
import java.util.List;

public class InterpertAdapter extends BaseAdapter {
    public Context context;
    public LayoutInflater inflater;
    /**
     * Created with the adapter; the constructor clears it and adds the seven rows, and nothing
     * else here changes it.
     */
    public List<InerpertData> items = new ArrayList();

    public static class InterpertViewHolder {
        public TextView inerpert1View;
        public TextView inerpert2View;
        public TextView inerpert3View;
        public TextView inerpert4View;

        /**
         * Looks up the four text views once per inflated item.
         */
        public InterpertViewHolder(View item) {
            this.inerpert1View = (TextView) item.findViewById(R.id.tv_inerpert1);
            this.inerpert2View = (TextView) item.findViewById(R.id.tv_inerpert2);
            this.inerpert3View = (TextView) item.findViewById(R.id.tv_inerpert3);
            this.inerpert4View = (TextView) item.findViewById(R.id.tv_inerpert4);
        }
    }

    public InterpertAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.items.clear();
        // The first row carries tips31, tips6, tips7 and tips8, so position 0 shows four tips
        // instead of a label.
        InerpertData inerpertData = new InerpertData();
        inerpertData.setInerpert1(context.getString(R.string.pelvic_floor_tips31));
        inerpertData.setInerpert2(context.getString(R.string.pelvic_floor_tips6));
        inerpertData.setInerpert3(context.getString(R.string.pelvic_floor_tips7));
        inerpertData.setInerpert4(context.getString(R.string.pelvic_floor_tips8));
        this.items.add(inerpertData);
        // Each following row pairs label N with appraise N+1 and tips N+12, so label "2" gets
        // appraise3 and tips14.
        inerpertData = new InerpertData();
        inerpertData.setInerpert1("0");
        inerpertData.setInerpert2(context.getString(R.string.pelvic_floor_appraise1));
        inerpertData.setInerpert3(context.getString(R.string.pelvic_floor_tips12));
        // Labels "0" to "2" share tips9 in the last column, "3" uses tips10, and "4" and "5" share
        // tips11.
        inerpertData.setInerpert4(context.getString(R.string.pelvic_floor_tips9));
        this.items.add(inerpertData);
        inerpertData = new InerpertData();
        inerpertData.setInerpert1("1");
        inerpertData.setInerpert2(context.getString(R.string.pelvic_floor_appraise2));
        inerpertData.setInerpert3(context.getString(R.string.pelvic_floor_tips13));
        inerpertData.setInerpert4(context.getString(R.string.pelvic_floor_tips9));
        this.items.add(inerpertData);
        inerpertData = new InerpertData();
        inerpertData.setInerpert1("2");
        inerpertData.setInerpert2(context.getString(R.string.pelvic_floor_appraise3));
        inerpertData.setInerpert3(context.getString(R.string.pelvic_floor_tips14));
        inerpertData.setInerpert4(context.getString(R.string.pelvic_floor_tips9));
        this.items.add(inerpertData);
        inerpertData = new InerpertData();
        inerpertData.setInerpert1("3");
        inerpertData.setInerpert2(context.getString(R.string.pelvic_floor_appraise4));
        inerpertData.setInerpert3(context.getString(R.string.pelvic_floor_tips15));
        inerpertData.setInerpert4(context.getString(R.string.pelvic_floor_tips10));
        this.items.add(inerpertData);
        inerpertData = new InerpertData();
        inerpertData.setInerpert1("4");
        inerpertData.setInerpert2(context.getString(R.string.pelvic_floor_appraise5));
        inerpertData.setInerpert3(context.getString(R.string.pelvic_floor_tips16));
        inerpertData.setInerpert4(context.getString(R.string.pelvic_floor_tips11));
        this.items.add(inerpertData);
        inerpertData = new InerpertData();
        inerpertData.setInerpert1("5");
        inerpertData.setInerpert2(context.getString(R.string.pelvic_floor_appraise6));
        inerpertData.setInerpert3(context.getString(R.string.pelvic_floor_tips17));
        inerpertData.setInerpert4(context.getString(R.string.pelvic_floor_tips11));
        this.items.add(inerpertData);
        notifyDataSetChanged();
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
        InterpertViewHolder holder;
        if (convertView == null) {
            // Inflated without a parent, so the item root's layout params are not applied; the
            // holder is kept in the tag for reuse.
            convertView = this.inflater.inflate(R.layout.item_inerpert, null, false);
            holder = new InterpertViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (InterpertViewHolder) convertView.getTag();
        }
        // Position 3, for example, shows "2", appraise3, tips14 and tips9.
        InerpertData item = this.items.get(position);
        holder.inerpert1View.setText(item.getInerpert1());
        holder.inerpert2View.setText(item.getInerpert2());
        holder.inerpert3View.setText(item.getInerpert3());
        holder.inerpert4View.setText(item.getInerpert4());
        return convertView;
    }
}
