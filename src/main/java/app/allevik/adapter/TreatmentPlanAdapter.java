/*
 * Shows treatment plans in a ListView, one row per ChooseTreatmentInfo, each with a name, an
 * optional summary line and a selection icon. mode decides when the summary appears: mode 0 hides
 * it for the doctor-order row, mode 2 always hides it, and modes 3 and 4 hide it for the custom
 * row. In mode 3, a doctor order with no total shows an input prompt instead. Callers fill
 * treatmentList, set selectedPosition and call notifyDataSetChanged to redraw.
 */
package app.allevik.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pmx.pfhealthly.R;
import com.vallabex.zdeerhealthy.main.db.bean.ChooseTreatmentInfo;

import java.util.ArrayList;
import java.util.List;

/**adapter list显示treatmentPlan*/
public class TreatmentPlanAdapter extends BaseAdapter {


    /**
     * Callers fill this list directly; getCount, getItem and getView all read it, so changes show
     * only after notifyDataSetChanged.
     */
    public List<ChooseTreatmentInfo> treatmentList = new ArrayList<>();// 填充数据的list
    public LayoutInflater inflater;// 视图容器
    public Context context;
    /**
     * Only 0, 2, 3 and 4 are handled in getView; any other value leaves the name and summary as
     * they were inflated or recycled.
     */
    public int mode;// ListView的模式   判断走哪个ui页面
    /**
     * Starts at 0, so the first row shows as selected until a caller changes it.
     */
    public int selectedPosition = 0;// 选中的位置

    public TreatmentPlanAdapter(Context context, int mode) {
        this.context = context;
        this.mode = mode;
        inflater = LayoutInflater.from(context);// 视图容器
    }

    @Override
    public int getCount() {
        return treatmentList.size();
    }

    @Override
    public Object getItem(int position) {
        return treatmentList.get(position);
    }

    @Override
    public long getItemId(int position) {

        // The position doubles as the row id, so ids are not stable when the list changes.
        return position;
    }


    @SuppressLint("StringFormatMatches")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Rows are recycled: a new view stores its holder in its tag, and a reused view takes the
        // holder back out, which avoids repeated findViewById calls.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_treatmentplan_list, null, false);
            holder.nameView = convertView.findViewById(R.id.tv_treatmentName);
            holder.planView = convertView.findViewById(R.id.tv_plan);
            holder.selectView = convertView.findViewById(R.id.iv_Select);
            convertView.setTag(holder);// 绑定ViewHolder对象
        } else {
            // 取出ViewHolder对象
            holder = (ViewHolder) convertView.getTag();
        }

        final ChooseTreatmentInfo treatmentInfo = treatmentList.get(position);

        //根据mode刷新ui
        switch (mode) {
            case 0:
                holder.nameView.setText(treatmentInfo.treatmentName);
                if (!treatmentInfo.treatmentName.equals(context.getString(R.string.pelvic_floor_treatment_plan_doctororder))) {
                    holder.planView.setVisibility(View.VISIBLE);
                    // The arguments follow the string's placeholder order: interval, treatmentNum,
                    // treatmentTotal, timeTotal.
                    holder.planView.setText(context.getString(R.string.pelvic_floor_treatment_numbertips_n, treatmentInfo.interval, treatmentInfo.treatmentNum, treatmentInfo.treatmentTotal, treatmentInfo.timeTotal));
                } else {
                    holder.planView.setVisibility(View.GONE);
                }
                break;
            case 3:
                holder.nameView.setText(treatmentInfo.treatmentName);
                // Visibility is reset to VISIBLE first, because a recycled row may still be GONE
                // from a custom or plan_f row.
                holder.planView.setVisibility(View.VISIBLE);
                if (treatmentInfo.treatmentName.equals(context.getString(R.string.pelvic_floor_treatment_plan_custom))) {
                    holder.planView.setVisibility(View.GONE);
                } else if (treatmentInfo.treatmentName.equals(context.getString(R.string.pelvic_floor_treatment_plan_doctororder))) {
                    // A doctor order with treatmentTotal 0 shows the input-plan prompt instead of
                    // counts.
                    if (treatmentInfo.treatmentTotal == 0) {
                        holder.planView.setText(context.getString(R.string.pelvic_floor_input_plan));
                    } else {
                        holder.planView.setText(context.getString(R.string.pelvic_floor_treatment_numbertips_s, treatmentInfo.interval, treatmentInfo.treatmentNum, treatmentInfo.treatmentTotal, treatmentInfo.timeTotal));
                    }
                } else {
                    holder.planView.setText(context.getString(R.string.pelvic_floor_treatment_numbertips_n, treatmentInfo.interval, treatmentInfo.treatmentNum, treatmentInfo.treatmentTotal, treatmentInfo.timeTotal));
                }


                break;

            case 2:
                holder.nameView.setText(treatmentInfo.treatmentName);
                holder.planView.setVisibility(View.GONE);
                break;
            case 4:
                holder.nameView.setText(treatmentInfo.treatmentName);
                holder.planView.setVisibility(View.VISIBLE);
                holder.planView.setText(context.getString(R.string.pelvic_floor_treatment_numbertips_n, treatmentInfo.interval, treatmentInfo.treatmentNum, treatmentInfo.treatmentTotal, treatmentInfo.timeTotal));
                if (treatmentInfo.treatmentName.equals(context.getString(R.string.pelvic_floor_treatment_plan_custom))) {
                    holder.planView.setVisibility(View.GONE);
                } else {
                    holder.planView.setVisibility(View.VISIBLE);
                }
                break;
        }
        // This runs after the switch, so the plan_f row's summary is hidden in every mode.
        if (treatmentInfo.treatmentName.equals(context.getString(R.string.pelvic_floor_treatment_plan_f))) {
            holder.planView.setVisibility(View.GONE);
        }


        //设置是否被选中
        if (selectedPosition == position) {
            holder.selectView.setImageResource(R.mipmap.me_ic_connect);
        } else {
            holder.selectView.setImageResource(R.mipmap.me_ic_ununited);
        }
        // The "other plans" rows always show the more arrow, even when their position equals
        // selectedPosition.
        if (treatmentInfo.treatmentName.equals(context.getString(R.string.pelvic_floor_treatment_plan_f)) || treatmentInfo.treatmentName.equals(context.getString(R.string.pelvic_floor_treatment_plan_f_1))) {
            holder.selectView.setImageResource(R.mipmap.commen_ic_more);
        }
        return convertView;
    }

    /**
     * Holds a row's three views, found once at inflation and reused through the view's tag.
     */
    public static class ViewHolder {
        public TextView nameView;
        public TextView planView;
        public ImageView selectView;

    }
}
