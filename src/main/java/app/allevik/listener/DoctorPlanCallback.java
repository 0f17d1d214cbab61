/*
 * Receives the doctor-plan request result. On code 0 it stores the plan on the activity and asks
 * the activity to display it; any error message is shown as a toast.
 */
package app.allevik.listener;

import com.alderel.bean.Result;
import com.vallabex.zdeerhealthy.monitor.allevik.activity.DoctorPlanActivity;
import com.vallabex.zdeerhealthy.monitor.allevik.bean.DoctorPlanInfoNew;

import app.net.ResultCallback;
import app.ui.toast.ToastUtil;

public class DoctorPlanCallback implements ResultCallback {
    public final DoctorPlanActivity activity;

    public DoctorPlanCallback(DoctorPlanActivity activity_) {
        activity = activity_;
    }

    @Override
    public void onSuccess(String type, Object obj) {
        Result result = (Result) obj;
        // Any non-zero code is dropped silently, so the previous plan and display stay as they
        // were.
        if (result.code == 0) {
            // The plan is stored before showPlan so the activity field matches what is shown. The
            // data must be a DoctorPlanInfoNew, or the cast throws.
            activity.doctorPlan = (DoctorPlanInfoNew) result.data;
            activity.showPlan(activity.doctorPlan);
        }
    }

    @Override
    public void onError(String type, String error) {
        ToastUtil.show(error);
    }
}
