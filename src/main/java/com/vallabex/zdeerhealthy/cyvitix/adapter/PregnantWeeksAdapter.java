/*
 * Turns a list of pregnancy-week records into list rows, inflating one item layout per entry. The
 * adapter owns its own list, which starts empty, so getCount is zero until reload is called.
 * reload replaces the whole list and asks the view to redraw. getView recycles rows by keeping a
 * ViewHolder in each row's tag, so the five findViewById lookups run only once per inflated row,
 * not once per bind.
 */
package com.vallabex.zdeerhealthy.cyvitix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pmx.pfhealthly.R;
import com.vallabex.zdeerhealthy.cyvitix.bean.PregnantWeeks;

import java.util.ArrayList;
import java.util.List;

public class PregnantWeeksAdapter extends BaseAdapter {

    public LayoutInflater inflater;
    public List<PregnantWeeks> items;

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int arg0) {
        return items.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        // The position doubles as the id, so an id names a slot rather than a record and changes
        // meaning after reload.
        return arg0;
    }

    @Override
    public View getView(int arg0, View arg1, ViewGroup arg2) {

        ViewHolder holder;

        if (arg1 == null) {
            arg1 = inflater.inflate(R.layout.item_pregnantweeks_info, null, false);
            holder = new ViewHolder(arg1);
            arg1.setTag(holder);
        } else {
            holder = (ViewHolder) arg1.getTag();
        }

        PregnantWeeks pregnantWeeks = items.get(arg0);

        // Appending to "" makes a String; passing the bare int to setText would be read as a
        // string resource id.
        holder.idText.setText(pregnantWeeks.id + "");
         holder.weeksTimeText.setText(pregnantWeeks.WeeksTime);
        holder.weeksText.setText(pregnantWeeks.Weeks);
        // The label is cleared explicitly in the else branch so a recycled row cannot keep the
        // overdue text of an earlier item.
        if (pregnantWeeks.isOverdue){
            holder.overdueText.setText("已过期");
        }else {
            holder.overdueText.setText("");
        }
        holder.keynoteText.setText(pregnantWeeks.Keynote);

        return arg1;
    }

    public void reload(List<PregnantWeeks> list) {
        // The caller's elements are copied into the adapter's own list, so later changes to the
        // passed list do not reach the adapter until the next reload.
        items.clear();
        items.addAll(list);
        notifyDataSetChanged();
    }

    public PregnantWeeksAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        items = new ArrayList<>();
    }

    public static class ViewHolder {
        public TextView idText;
        public TextView weeksTimeText;
        public TextView weeksText;
        public TextView overdueText;
        public TextView keynoteText;

        public ViewHolder(View view) {
            idText = view.findViewById(R.id.tv_Id);
            weeksTimeText = view.findViewById(R.id.tv_WeeksTime);
            weeksText = view.findViewById(R.id.tv_Weeks);
            overdueText = view.findViewById(R.id.tv_isOverdue);
            keynoteText = view.findViewById(R.id.tv_Keynote);
        }
    }
}
