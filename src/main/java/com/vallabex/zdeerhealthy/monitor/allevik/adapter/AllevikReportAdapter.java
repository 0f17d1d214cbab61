/*
 * Supplies rows for a list widget showing assessment reports, newest input element first. A caller
 * passes a full list to replaceReports, which copies and reverses it into the adapter's own list
 * and triggers a redraw. The widget then calls getCount and getView; getView reuses row views
 * through a ReportHolder kept in each view's tag, then writes a formatted start time and a result
 * label chosen from the record's numeric result.
 */
package com.vallabex.zdeerhealthy.monitor.allevik.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pmx.pfhealthly.R;
import com.vallabex.zdeerhealthy.main.db.bean.AllevikReport;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AllevikReportAdapter extends BaseAdapter {

    public Context context;

    public List<AllevikReport> reports;
    public LayoutInflater inflater;

    public AllevikReportAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
        this.reports = new ArrayList<>();
        this.context = context;
    }

    /**
     * Only the adapter's list is reversed, so the caller's list keeps its order; for input [A, B,
     * C] the rows show C, B, A. A null argument makes addAll throw.
     */
    public void replaceReports(List<AllevikReport> reports) {
        this.reports.clear();
        this.reports.addAll(reports);
        Collections.reverse(this.reports);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return reports.size();
    }

    @Override
    public Object getItem(int position) {
        return reports.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an id names a different report after replaceReports reorders the
        // data.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ReportHolder holder = null;
        // Views are inflated only when the widget has none to recycle; recycled rows get their
        // cached holder back from the tag, so findViewById runs once per row view.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_prlvicfloor_report_list, null, false);
            holder = new ReportHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ReportHolder) convertView.getTag();
        }

        AllevikReport record = reports.get(position);

        // A new formatter is built on every bind, using the default locale and time zone.
        holder.timeText.setText(
                new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(record.StartTime));
        // Result codes 0 to 5 pick one of six string resources; any other value, such as -1 or 6,
        // shows "--".
        switch (record.AssessmentResults) {
            case 0:
                holder.resultText.setText(context.getString(R.string.pelvic_floor_appraise1));
                break;
            case 1:
                holder.resultText.setText(context.getString(R.string.pelvic_floor_appraise2));
                break;
            case 2:
                holder.resultText.setText(context.getString(R.string.pelvic_floor_appraise3));
                break;
            case 3:
                holder.resultText.setText(context.getString(R.string.pelvic_floor_appraise4));
                break;
            case 4:
                holder.resultText.setText(context.getString(R.string.pelvic_floor_appraise5));
                break;
            case 5:
                holder.resultText.setText(context.getString(R.string.pelvic_floor_appraise6));
                break;
            default:
                holder.resultText.setText("--");
                break;
        }

        return convertView;
    }

    public class ReportHolder {

        public TextView timeText;
        public TextView resultText;

        public ReportHolder(View view) {
            timeText = (TextView) view.findViewById(R.id.tv_Time);
            resultText = (TextView) view.findViewById(R.id.tv_Results);
        }
    }
}
