/*
 * Shows a fixed table of three rows and four columns in a list view, with the rows built once in
 * the constructor; no method of the adapter changes them afterwards. The first row's cells come
 * from the string resources sleep_watch_knowledge_ox4 to ox7, and the second and third from
 * hard-coded range labels. getView inflates item_oxygen_distribution_new only for new rows and
 * keeps an OxygenContextViewHolder as the view's tag. It then copies the four strings of the row's
 * OxygenContext into the four text views.
 */
package com.vallabex.zdeerhealthy.monitor.sleep.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pmx.pfhealthly.R;
import com.vallabex.zdeerhealthy.monitor.sleep.bean.OxygenContext;

import java.util.ArrayList;
import java.util.List;

public class OxyContextAdapter extends BaseAdapter {
    public LayoutInflater inflater;
    public Context context;
    public List<OxygenContext> contexts;

    /**
     * Reports the size of contexts, which the constructor fills with three rows.
     */
    @Override
    public int getCount() {
        return contexts.size();
    }

    @Override
    public Object getItem(int position) {
        return contexts.get(position);
    }

    /**
     * The position serves as the id, so with the three constructor rows, ids 0 to 2 map to them in
     * order.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    public OxyContextAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        contexts = new ArrayList<>();
        OxygenContext context1 = new OxygenContext();
        context1.setContext1(this.context.getString(R.string.sleep_watch_knowledge_ox4));
        context1.setContext2(this.context.getString(R.string.sleep_watch_knowledge_ox5));
        context1.setContext3(this.context.getString(R.string.sleep_watch_knowledge_ox6));
        context1.setContext4(this.context.getString(R.string.sleep_watch_knowledge_ox7));
        contexts.add(context1);
        // Column order matters: each row's context1 to context4 land in tv_context1 to
        // tv_context4, so the labels in rows two and three line up under the matching cell of row
        // one.
        OxygenContext context2 = new OxygenContext();
        context2.setContext1("<5");
        context2.setContext2("5-15");
        context2.setContext3("15-30");
        context2.setContext4(">30");
        contexts.add(context2);
        OxygenContext context3 = new OxygenContext();
        context3.setContext1(">=90%");
        context3.setContext2("85%-90%");
        context3.setContext3("80%-85%");
        context3.setContext4("<80%");
        contexts.add(context3);
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        OxygenContextViewHolder holder;
        if (view == null) {
            view = inflater.inflate(R.layout.item_oxygen_distribution_new, null, false);
            holder = new OxygenContextViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (OxygenContextViewHolder) view.getTag();
        }
        OxygenContext context = contexts.get(position);
        holder.context1View.setText(context.context1);
        holder.context2View.setText(context.context2);
        holder.context3View.setText(context.context3);
        holder.context4View.setText(context.context4);
        return view;
    }

    public static class OxygenContextViewHolder {
        public TextView context1View, context2View, context3View, context4View;

        /**
         * The four lookups run once per inflated row, and the cached views are reused for every
         * later bind of that row.
         */
        public OxygenContextViewHolder(View root) {
            context1View = (TextView) root.findViewById(R.id.tv_context1);
            context2View = (TextView) root.findViewById(R.id.tv_context2);
            context3View = (TextView) root.findViewById(R.id.tv_context3);
            context4View = (TextView) root.findViewById(R.id.tv_context4);
        }
    }
}
