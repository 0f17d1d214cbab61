/*
 * Fills a list view with one row per SleepInfo, showing its date and time, a report title and
 * icon, a read marker, a user number, timeLong and six oxygen and heart values. Rows change only
 * through updateData, which replaces or extends the adapter's list and then triggers a redraw.
 * getView wraps item_sleeprepor_list in a ZQView once per new row and caches its children in a
 * SleepRecordViewHolder kept as the view's tag. On every bind it fills those children from the
 * record at that position. A tap on a row's delete area passes that row's record to
 * deleteListener.
 */
package com.vallabex.zdeerhealthy.monitor.sleep.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pmx.pfhealthly.R;
import com.vallabex.zdeerhealthy.main.db.bean.SleepInfo;
import com.vallabex.zdeerhealthy.main.db.dao.DaoHelperSleepInfo;
import com.vallabex.zdeerhealthy.oxygen.widget.ZQView;

import util.CommonUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class DailyRecordAdapter extends BaseAdapter {
    public LayoutInflater inflater;
    public Context context;
    public List<SleepInfo> sleepInfos;
    /**
     * Pattern #00 pads to at least two digits: 3 prints as "03", 12 as "12", 123 as "123".
     */
    public DecimalFormat idFormat;

    public DailyRecordAdapter(Context context) {
        this.idFormat = new DecimalFormat("#00");
        this.context = context;
        inflater = LayoutInflater.from(context);
        sleepInfos = new ArrayList<>();
        new DaoHelperSleepInfo(this.context.getApplicationContext());
    }

    /**
     * With clear true the rows become exactly the given records; with clear false they are
     * appended, so 3 rows plus 2 records gives 5. Only element references are copied, so later
     * edits to the caller's list do not reach the adapter.
     */
    public void updateData(List<SleepInfo> sleepInfos, boolean clear) {
        if (clear) this.sleepInfos.clear();
        this.sleepInfos.addAll(sleepInfos);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return sleepInfos.size();
    }

    @Override
    public Object getItem(int position) {
        return sleepInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public interface OnDeleteClickListener{
        public void onDelete(SleepInfo sleepInfo);
    }

    /**
     * Read when a tap happens, not when a row is bound, so setting it after rows are shown still
     * applies.
     */
    public OnDeleteClickListener deleteListener;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ZQView view = (ZQView) convertView;
        SleepRecordViewHolder holder;
        if (view == null) {
            View root = inflater.inflate(R.layout.item_sleeprepor_list, null, false);
            view = new ZQView(this.context);
            view.setContentView(root);


            // These casts require contentView and deleteHolder to carry LinearLayout params. Both
            // get the same 165dp height, converted by dpToPx and truncated to whole pixels.
            LinearLayout.LayoutParams params= (LinearLayout.LayoutParams) view.contentView.getLayoutParams();
            params.height = (int) CommonUtils.dpToPx(view.context,165.0F);
            view.contentView.setLayoutParams(params);

            LinearLayout.LayoutParams deleteParams= (LinearLayout.LayoutParams) view.deleteHolder.getLayoutParams();
            deleteParams.height= (int) CommonUtils.dpToPx(view.context,165.0F);
            view.deleteHolder.setLayoutParams(deleteParams);


            holder = new SleepRecordViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (SleepRecordViewHolder) view.getTag();
        }

        final SleepInfo sleepInfo = sleepInfos.get(position);
        view.resetScroll();
        // The formatted text is split on spaces: the first piece goes to the date view and the
        // second to the time view. Null or empty text leaves both views unchanged.
        String textDate = CommonUtils.formatDateTime(sleepInfo.oxygenTimeTest);
        if (textDate != null && textDate.length() > 0) {
            String[] time = textDate.split(" ");
            holder.date.setText(time[0]);
            holder.textTime.setText(time[1]);
        }


        // SleepType 1 picks the sleep_watch_daily_repor title with watch_ic_daily; every other
        // value picks sleep_watch_sleep_repor with watch_sleep_icon, drawn to the left of the
        // text.
        if (sleepInfo.SleepType == 1) {
            holder.title.setText(R.string.sleep_watch_daily_repor);
            holder.title.setCompoundDrawablesWithIntrinsicBounds(context.getDrawable(R.mipmap.watch_ic_daily), null, null, null);
        } else {
            holder.title.setText(R.string.sleep_watch_sleep_repor);
            holder.title.setCompoundDrawablesWithIntrinsicBounds(context.getDrawable(R.mipmap.watch_sleep_icon), null, null, null);
        }


        // Only an isRead of exactly "0" shows commen_ic_remind. Both branches set an image, so a
        // recycled row never keeps the previous record's icon.
        if (sleepInfo.isRead.equals("0")) {
            holder.redIcon.setImageResource(R.mipmap.commen_ic_remind);
        } else {
            holder.redIcon.setImageResource(R.mipmap.commen_ic_more);
        }


        // The ID is deviceUserId plus one, padded by idFormat: 0 shows "ID:01" and 9 shows
        // "ID:10".
        holder.userId.setText(new StringBuilder("ID:").append(idFormat.format(sleepInfo.deviceUserId + 1)).toString());
        holder.timeLong.setText(sleepInfo.timeLong);
        // Appending an empty string turns each value into text; a bare int passed to setText would
        // be taken as a string resource id instead.
        holder.oxygenMax.setText(sleepInfo.oxygenMax + "");
        holder.heartMax.setText(sleepInfo.heartMax + "");
        holder.oxygenMini.setText(sleepInfo.oxygenMini + "");
        holder.heartMini.setText(sleepInfo.heartMini + "");
        holder.oxygenAverage.setText(sleepInfo.oxygenAverage + "");
        holder.heartAverage.setText(sleepInfo.heartAverage + "");
        // A fresh listener on each bind captures this position's record, so a recycled row deletes
        // its current record rather than the one it showed before.
        holder.deleteHolder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteListener.onDelete(sleepInfo);
            }
        });
        return view;
    }

    public static class SleepRecordViewHolder {
        public TextView title, timeLong, oxygenMax, heartMax, oxygenMini, heartMini, oxygenAverage, heartAverage, date, userId,textTime;
        public RelativeLayout deleteHolder;
        public ImageView redIcon;

        public SleepRecordViewHolder(View root) {
            title = (TextView) root.findViewById(R.id.tv_title);
            textTime = (TextView) root.findViewById(R.id.tv_textTime);
            timeLong = (TextView) root.findViewById(R.id.tv_timeLong);
            oxygenMax = (TextView) root.findViewById(R.id.tv_oxygenMax);
            heartMax = (TextView) root.findViewById(R.id.tv_heartMax);
            oxygenMini = (TextView) root.findViewById(R.id.tv_oxygenMini);
            heartMini = (TextView) root.findViewById(R.id.tv_heartMini);
            oxygenAverage = (TextView) root.findViewById(R.id.tv_oxygenAverage);
            heartAverage = (TextView) root.findViewById(R.id.tv_heartAverage);
            deleteHolder = (RelativeLayout) root.findViewById(R.id.rl_deleteHolder);
            date = (TextView) root.findViewById(R.id.tv_date);
            redIcon = (ImageView) root.findViewById(R.id.iv_red);
            userId = (TextView) root.findViewById(R.id.tv_userId);
        }
    }

}
