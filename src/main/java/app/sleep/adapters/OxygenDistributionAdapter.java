/*
 * Backs a list view of oxygen distribution rows. setData replaces the contents with a header row
 * built from string resources, followed by the caller's rows. getView binds each row's range,
 * percentage and time strings into a recycled item layout through ViewHolder. The mode given at
 * construction only decides which range caption the header row uses.
 */
package app.sleep.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pmx.pfhealthly.R;
import com.vallabex.zdeerhealthy.monitor.sleep.bean.OxygenDistribution;

import java.util.ArrayList;
import java.util.List;

public class OxygenDistributionAdapter extends BaseAdapter {

    public Context context;

    public LayoutInflater inflater;

    /**
     * Selects the header's range caption: 1 uses sleep_watch_range and any other value uses
     * sleep_watch_pr_range.
     */
    public  int mode;

    public List<OxygenDistribution> items;



    public OxygenDistributionAdapter(Context context,int mode) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.items = new ArrayList<OxygenDistribution>();
        this.mode=mode;
    }

    /**
     * Rebuilds the list so that position 0 is the header and the rows of data follow it; for data
     * of 3 rows getCount becomes 4. data must be non-null because addAll is called on it, and an
     * empty list leaves just the header.
     */
    public void setData(List<OxygenDistribution> data) {
        items.clear();
        OxygenDistribution item1 = new OxygenDistribution();
        if(mode==1){
            item1.setRange(this.context.getString(R.string.sleep_watch_range));
        }else{
            item1.setRange(this.context.getString(R.string.sleep_watch_pr_range));
        }

        item1.setPercentage(this.context.getString(R.string.sleep_watch_percentage));
        item1.setTime(this.context.getString(R.string.sleep_watch_longtime));
        items.add(item1);
        items.addAll(data);
        // Makes the attached list view ask again for getCount and getView, so the replaced rows
        // are drawn.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so an id names a different row after setData changes the
        // list.
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A recycled row already carries its ViewHolder as its tag, so findViewById runs only when
        // a new row is inflated.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_oxygen_distribution, null, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // 数据准备
        OxygenDistribution item = items.get(position);
        holder.rangeView.setText(item.Range);
        holder.percentageView.setText(item.percentage);
        holder.timeView.setText(item.time);
        return convertView;
    }

    /**
     * Caches the three TextViews of item_oxygen_distribution so recycled rows skip the lookups.
     */
    public static class ViewHolder {
        public TextView timeView;
        public TextView percentageView;
        public TextView rangeView;


        public ViewHolder(View view) {
            timeView = (TextView) view.findViewById(R.id.tv_Time);
            percentageView = (TextView) view.findViewById(R.id.tv_Percentage);
            rangeView = (TextView) view.findViewById(R.id.tv_tange);
        }
    }

}
