/*
 * Confirms the treatment settings and starts monitoring. A click within one second of the
 * activity's lastResumeTime is ignored. When no electrode uses remain, a toast asks for the probe
 * to be replaced. Otherwise bytes 4 to 7 of the activity's command array are filled in and the
 * packet is sent. The monitor screen then opens with the plan and treatment info, and this screen
 * closes.
 */
package app.allevik.listener;

import android.view.View;

import com.vallabex.zdeerhealthy.main.db.bean.ChooseTreatmentInfo;
import com.vallabex.zdeerhealthy.monitor.allevik.activity.DoctorMoniterActivity_;
import com.vallabex.zdeerhealthy.monitor.allevik.activity.SetCurrentActivity;
import com.vallabex.zdeerhealthy.monitor.allevik.bean.DoctorPlanInfoNew;

import app.ui.toast.ToastUtil;

public class SetCurrentConfirmClick implements View.OnClickListener {
    public final SetCurrentActivity activity;

    public SetCurrentConfirmClick(SetCurrentActivity activity_) {
        activity = activity_;
    }

    @Override
    public void onClick(View v) {
        // 距 lastResumeTime 不足1秒时忽略点击
        long currentTs = System.currentTimeMillis();
        if (currentTs - activity.lastResumeTime < 1000) {
            return;
        }
        if (!activity.usageRemaining) {
            ToastUtil.show("电极探头使用次数已满，请更换");
            return;
        }
        // Each value is cast to a byte, so a treatment type or detail count above 127 wraps
        // around; for example, 200 details would be sent as -56.
        activity.commandBytes[4] = (byte) activity.treatmentInfo.treatmentType;
        activity.commandBytes[5] = (byte) 0x00;
        activity.commandBytes[6] = (byte) 0x00;
        activity.commandBytes[7] = (byte) activity.needDoStage.details.size();
        // The array is changed in place, so later sends of commandBytes reuse these values.
        activity.manager.sendPacket(activity.commandBytes);
        // Extras are added to the builder's intent before start(), and finish() follows so
        // pressing back does not return here.
        DoctorMoniterActivity_.IntentBuilder_ builder = new DoctorMoniterActivity_.IntentBuilder_(activity);
        builder.get().putExtra("mDoctorPlanInfoNew", activity.planInfo);
        builder.get().putExtra("mChooseTreatmentInfo", activity.treatmentInfo);
        builder.start();
        activity.finish();
    }
}
