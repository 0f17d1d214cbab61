/*
 * Shows high-oxygen measurement records as rows that can be scrolled sideways, each with a delete
 * button. addAll fills or replaces the shared items list and tells the list to redraw. getView
 * reuses a ZQView row with its ViewHolder tag, resets its scroll, then fills in time, duration,
 * altitude, place, a training badge and the min and max heart and oxygen values. heartColor and
 * oxygenColor pick a text color for each value by its range. The delete button sends a delete
 * request through RetrofitClient and passes the result to a HistoryDeleteCallback, which gets the
 * listener and that row's record. The listener is read when the button is clicked, not when the
 * row is filled.
 */
package com.vallabex.zdeerhealthy.monitor.highoxygen.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pmx.pfhealthly.R;
import com.vallabex.zdeerhealthy.main.db.bean.HighOxygenData;
import com.vallabex.zdeerhealthy.monitor.highoxygen.fragment.HighWelroLixFragment;
import com.vallabex.zdeerhealthy.oxygen.widget.ZQView;

import util.CommonUtils;
import app.net.RetrofitClient;
import welrolix.HistoryDeleteCallback;
import sleep.api.SleepApi;

import java.util.ArrayList;
import java.util.List;

public class HighOxygenRecordAdapter extends BaseAdapter {
    public Context context;
    public LayoutInflater inflater;
    public List<HighOxygenData> items;
    /**
     * Must be a HighWelroLixFragment: the delete click casts it to that type, so any other
     * implementation throws ClassCastException.
     */
    public HistoryCallback listener;
    /**
     * Starts with an empty list, so no rows show until addAll is called.
     */
    public HighOxygenRecordAdapter(Context context) {
        super();
        this.context = context;
        inflater = LayoutInflater.from(context);
        items = new ArrayList<>();
    }
    public static class ViewHolder {
        public TextView textTime;
        public TextView timeLong;
        public TextView oxygenMax;
        public TextView heartMax;
        public TextView oxygenMini;
        public TextView heartMini;
        public RelativeLayout deleteHolder;
        public ImageView redDot;
        public TextView altitude;
        public TextView locale;
        public TextView training;
        public ViewHolder(View itemView) {
            textTime = itemView.findViewById(R.id.tv_textTime);
            timeLong = itemView.findViewById(R.id.tv_timeLong);
            oxygenMax = itemView.findViewById(R.id.tv_oxygenMax);
            heartMax = itemView.findViewById(R.id.tv_heartMax);
            oxygenMini = itemView.findViewById(R.id.tv_oxygenMini);
            heartMini = itemView.findViewById(R.id.tv_heartMini);
            deleteHolder = itemView.findViewById(R.id.rl_deleteHolder);
            redDot = itemView.findViewById(R.id.iv_red);
            altitude = itemView.findViewById(R.id.tv_Altitude);
            locale = itemView.findViewById(R.id.tv_Locale);
            training = itemView.findViewById(R.id.tv_Training);
        }

    }
    /**
     * Adds a page of records; with replace set the earlier records are dropped first.
     */
    public void addAll(List<HighOxygenData> records, boolean replace) {
        if (replace) {
            items.clear();
        }
        // records must not be null, because ArrayList.addAll throws NullPointerException for a
        // null collection.
        items.addAll(records);
        // Without this call the list keeps the old count and rows until it redraws for some other
        // reason.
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
    public long getItemId(int i) {
        // The id is just the position, so it changes when addAll replaces the list.
        return i;
    }
    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        // A recycled view must be a ZQView that this method returned earlier, or the cast fails.
        ZQView itemView = (ZQView) view;
        ViewHolder holder;
        if (itemView == null) {
            // The layout is inflated without a parent because it is placed inside the ZQView
            // wrapper and not added to the list directly.
            View view1 = inflater.inflate(R.layout.item_highoxygen_list, null, false);
            itemView = new ZQView(context);
            itemView.setContentView(view1);
            itemView.setItemHeight(120.0F);
            // The holder is built after setContentView so that its findViewById calls can reach
            // the views of the item layout inside the wrapper.
            holder = new ViewHolder(itemView);
            itemView.setTag(holder);
        } else {
            holder = (ViewHolder) itemView.getTag();
        }
        final HighOxygenData entity = items.get(i);
        // A recycled row may keep the scroll state of the record it showed before, so the scroll
        // is reset before the new record is shown.
        itemView.resetScroll();
        // Only the string "0" shows the remind icon. Any other value shows the more icon.
        if (entity.isRead.equals("0")) {
            holder.redDot.setImageResource(R.mipmap.commen_ic_remind);
        } else {
            holder.redDot.setImageResource(R.mipmap.commen_ic_more);
        }
        holder.textTime.setText(CommonUtils.formatDateTime(entity.oxygenTimeTest));
        holder.timeLong.setText(entity.timeLong);
        // For example, an Altitude of 3500 shows as "海拔  3500m".
        holder.altitude.setText(new StringBuilder("海拔  ").append(entity.Altitude).append("m").toString());
        // A null city or the text "null" shows the placeholder. Otherwise a city of Xining and a
        // district of Chengzhong show as "Xining(Chengzhong)".
        if (entity.city != null && !entity.city.equals("null")) {
            holder.locale.setText(new StringBuilder().append(entity.city).append("(").append(entity.district).append(")").toString());
        } else {
            holder.locale.setText("...(...)");
        }
        // Only modes 1 and 2 show the badge, with one character per line. Any other mode uses
        // INVISIBLE, so the badge still takes up its space in the layout.
        switch (entity.trainingMode) {
            default:
                holder.training.setVisibility(View.INVISIBLE);
                break;
            case 1:
                holder.training.setVisibility(View.VISIBLE);
                holder.training.setBackgroundResource(R.mipmap.youxiyang);
                holder.training.setText("+\n呼\n吸\n训\n练");
                break;
            case 2:
                holder.training.setVisibility(View.VISIBLE);
                holder.training.setBackgroundResource(R.mipmap.youhuxi);
                holder.training.setText("+\n吸\n氧\n测\n量");
                break;
        }
        // A new listener is set on every bind, so a recycled row deletes the record it shows now
        // through the final entity it captured.
        holder.deleteHolder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // deletes the record on the server; the fragment handles the result
                HighWelroLixFragment fragment = (HighWelroLixFragment) listener;
                RetrofitClient.subscribeResult(RetrofitClient.getInstance().getService(SleepApi.class).deleteData(entity.delete_id),
                        "/rest/mobile/measure/deleteData", new HistoryDeleteCallback(fragment, entity));
            }
        });
        // Each number is turned into text and colored by its own range, so min and max values can
        // have different colors.
        holder.heartMini.setTextColor(heartColor(entity.heartMini));
        holder.heartMini.setText(new StringBuilder("").append(entity.heartMini).append("").toString());
        holder.heartMax.setTextColor(heartColor(entity.heartMax));
        holder.heartMax.setText(new StringBuilder("").append(entity.heartMax).append("").toString());
        holder.oxygenMax.setTextColor(oxygenColor(entity.oxygenMax));
        holder.oxygenMax.setText(new StringBuilder("").append(entity.oxygenMax).append("").toString());
        holder.oxygenMini.setTextColor(oxygenColor(entity.oxygenMini));
        holder.oxygenMini.setText(new StringBuilder("").append(entity.oxygenMini).append("").toString());
        return itemView;
    }

    /**
     * Heart rate ranges: 0 or less gives text_198EFF, 1 to 50 gives bg_EA5050, 51 to 59 gives
     * text_FF8000, 60 to 100 gives text_198EFF, 101 to 120 gives text_FF8000, and anything higher
     * gives bg_EA5050. For example, 55 and 110 both give text_FF8000, and 130 gives bg_EA5050.
     * Context.getColor(int) needs API level 23 or higher.
     */
    public int heartColor(int heart) {
        if (heart <= 0) {
            return context.getColor(R.color.text_198EFF);
        } else if (heart <= 50) {
            return context.getColor(R.color.bg_EA5050);
        } else if (heart < 60) {
            return context.getColor(R.color.text_FF8000);
        } else if (heart <= 100) {
            return context.getColor(R.color.text_198EFF);
        } else if (heart <= 120) {
            return context.getColor(R.color.text_FF8000);
        } else {
            return context.getColor(R.color.bg_EA5050);
        }
    }

    /**
     * Oxygen ranges: 0 or less gives text_198EFF, 1 to 80 gives bg_EA5050, 81 to 89 gives
     * text_FF8000, and 90 or more gives text_198EFF. For example, 85 gives text_FF8000 and 95
     * gives text_198EFF.
     */
    public int oxygenColor(int oxygen) {
        int color;
        if (oxygen <= 0) {
            color = R.color.text_198EFF;
        } else if (oxygen <= 80) {
            color = R.color.bg_EA5050;
        } else if (oxygen < 90) {
            color = R.color.text_FF8000;
        } else {
            color = R.color.text_198EFF;
        }
        return context.getColor(color);
    }

    /**
     * Declares no methods. It only sets the type of the listener field.
     */
    public interface HistoryCallback {
    }
}
