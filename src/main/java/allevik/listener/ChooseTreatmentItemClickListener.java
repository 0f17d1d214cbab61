/*
 * Handles taps in the treatment plan list. The two "other plans" rows open PlanListActivity for a
 * disease title chosen by mode. The doctor-order row opens DoctorOrderActivity or shows the
 * low-power tip; in mode 0 with a bound device containing YTK-PC, it is selected in place instead.
 * Any other row becomes the fragment's selectedTreatment, is highlighted, announced with stage
 * command 6 and has its position saved, ready for ChooseTreatmentClickListener to act on.
 */
package allevik.listener;

import android.view.View;
import android.widget.AdapterView;

import com.pmx.pfhealthly.R;
import com.vallabex.zdeerhealthy.main.db.bean.ChooseTreatmentInfo;
import com.vallabex.zdeerhealthy.monitor.allevik.activity.DoctorOrderActivity_;
import com.vallabex.zdeerhealthy.monitor.allevik.activity.PlanListActivity_;
import com.vallabex.zdeerhealthy.monitor.allevik.fragment.ChooseTreatmentFragment;

import app.media.AlleVikTables;
import app.AppContextHolder;
import app.util.PrefsUtil;
import app.ui.toast.ToastUtil;

/**治疗方案列表的点击事件*/
public class ChooseTreatmentItemClickListener implements AdapterView.OnItemClickListener {

    public final ChooseTreatmentFragment chooseTreatmentFragment;

    public ChooseTreatmentItemClickListener(ChooseTreatmentFragment chooseTreatmentFragment) {
        this.chooseTreatmentFragment = chooseTreatmentFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The cast assumes that the adapter holds ChooseTreatmentInfo items, as
        // TreatmentPlanAdapter does.
        ChooseTreatmentInfo item = (ChooseTreatmentInfo) parent.getItemAtPosition(position);
        //其他方案跳转方案列表 医嘱跳转医嘱界面 否则选中该方案
        if (item.treatmentName.equals(chooseTreatmentFragment.activity.getString(R.string.pelvic_floor_treatment_plan_f)) || item.treatmentName.equals(chooseTreatmentFragment.activity.getString(R.string.pelvic_floor_treatment_plan_f_1))) {
            String disease;
            // Modes 0 and 2 share treatmentTitleIds, mode 3 uses extraTreatmentTitleIds and every
            // other mode uses secondaryTreatmentTitleIds; the row's treatmentType is the index
            // into the chosen table.
            switch (item.treatmentId) {
                case 0:
                case 2:
                    disease = chooseTreatmentFragment.getString(AlleVikTables.treatmentTitleIds[item.treatmentType]);
                    break;
                case 3:
                    disease = chooseTreatmentFragment.getString(AlleVikTables.extraTreatmentTitleIds[item.treatmentType]);
                    break;
                default:
                    disease = chooseTreatmentFragment.getString(AlleVikTables.secondaryTreatmentTitleIds[item.treatmentType]);
                    break;
            }
            PlanListActivity_.IntentBuilder_ planListActivity
                                    = new PlanListActivity_.IntentBuilder_(chooseTreatmentFragment.getActivity());
            planListActivity
                                            .get().putExtra("treatmentId", chooseTreatmentFragment.activity.treatmentId);
            planListActivity
                                             .get().putExtra("disease", disease);
            planListActivity.start();
        } else if (item.treatmentName.equals(chooseTreatmentFragment.activity.getString(R.string.pelvic_floor_treatment_plan_doctororder)) && item.treatmentId == 0) {
            // A missing "Power" preference defaults to 0 and so shows the tip.
            if (PrefsUtil.getIntPrefOrDefault(chooseTreatmentFragment.getActivity(), "Power", 0) <= 1) {
                ToastUtil.show( chooseTreatmentFragment.getString(R.string.pelvic_floor_tip1));
            } else if (PrefsUtil.getStringPref(AppContextHolder.appContext, "Device_binding").split("#")[0].contains("YTK-PC")) {
                // 绑定的设备为YTK-PC时直接选中医嘱方案
                chooseTreatmentFragment.selectedTreatment = item;
                // selectedIndex and the adapter's selectedPosition are both set to the position,
                // so the highlighted row and the index used on confirm stay the same. Unlike the
                // last branch, this selection is not saved to preferences.
                chooseTreatmentFragment.selectedIndex = position;
                chooseTreatmentFragment.treatmentAdapter.selectedPosition = position;
                chooseTreatmentFragment.treatmentAdapter.notifyDataSetChanged();

                // Selecting a plan sends stage command 6; confirming it in
                // ChooseTreatmentClickListener sends 7.
                chooseTreatmentFragment.sendStageCommand((byte) 6);
            } else {
                DoctorOrderActivity_.IntentBuilder_ five = new DoctorOrderActivity_.IntentBuilder_(chooseTreatmentFragment.getActivity());
                five.get().putExtra("mChooseTreatmentInfo", item);

                five
                        .start();
            }

        } else if (item.treatmentName.equals(chooseTreatmentFragment.activity.getString(R.string.pelvic_floor_treatment_plan_doctororder))) {
            // Outside mode 0, a doctor-order row always opens DoctorOrderActivity once power is
            // above 1.
            if (PrefsUtil.getIntPrefOrDefault(chooseTreatmentFragment.getActivity(), "Power", 0) > 1) {
                DoctorOrderActivity_.IntentBuilder_ six
                            = new DoctorOrderActivity_.IntentBuilder_(chooseTreatmentFragment.getActivity());
                six.get().putExtra("mChooseTreatmentInfo", item);

                six
                        .start();

            } else {
                ToastUtil.show( chooseTreatmentFragment.getString(R.string.pelvic_floor_tip1));
            }
        } else {
            chooseTreatmentFragment.selectedTreatment = item;
            chooseTreatmentFragment.selectedIndex = position;
            chooseTreatmentFragment.treatmentAdapter.selectedPosition = position;
            chooseTreatmentFragment.treatmentAdapter.notifyDataSetChanged();
            // Stage command 6 is sent after the fields are updated. The position is then stored
            // under the key pageTitle-treatmentId; for example page 1 in mode 3 gives "1-3".
            chooseTreatmentFragment.sendStageCommand((byte) 6);
            // 保存当前页面选中的方案位置
            PrefsUtil.putIntPref(chooseTreatmentFragment.activity, chooseTreatmentFragment.pageTitle + "-" + chooseTreatmentFragment.selectedTreatment.treatmentId, chooseTreatmentFragment.selectedIndex);
        }
    }
}
